/*
 * Presents one list of headers, then the wrapped adapter's rows, then footers, splitting positions
 * by subtracting the header count. Header and footer rows get view types made from fixed negative
 * bases plus their index, and onCreateViewHolder maps these back to the stored views. The wrapped
 * adapter's change events are passed on shifted by the header count; adding or removing header and
 * footer views, and item moves, cause a full refresh.
 */
package com.lib.thirdparty.a.a.a.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views above its rows and footer views below them. Changes
 * of the wrapped adapter are passed on, shifted past the headers.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // view types of headers and footers: far below any type of the wrapped adapter
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Half of Integer.MIN_VALUE, so header types and footer types stay apart as long as there are
     * fewer than 2^30 headers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Ranges from the wrapped adapter count from its own first row, so they move down
                // by the header count: a change at 0 with 2 headers is reported at 2.
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View view) {
        // A view that is already in the list is ignored, so the same view never appears twice.
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        // List.remove returns false for a view that is absent, and then no refresh is sent.
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - headers.size();
        if (inner < 0) {
            // Header i gets TYPE_HEADER + i: with 2 headers, positions 0 and 1 give MIN_VALUE and
            // MIN_VALUE + 1.
            return TYPE_HEADER + position;
        }
        if (inner >= adapter.getItemCount()) {
            // Footer j gets TYPE_FOOTER + j: with 2 headers and 5 rows, position 7 is footer 0 (7
            // - 2 - 5).
            return TYPE_FOOTER + inner - adapter.getItemCount();
        }
        return adapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // A type in either range maps back to the view at that index; any other type goes to the
        // wrapped adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            view = headers.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            view = footers.get(viewType - TYPE_FOOTER);
        }
        if (view == null) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // Each header or footer is a single view, so if an earlier holder left it attached to a
        // parent it is detached before a new holder takes it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
        // Header and footer rows need no binding because their views are shown as they are.
        if (inner >= 0 && inner < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }
}
