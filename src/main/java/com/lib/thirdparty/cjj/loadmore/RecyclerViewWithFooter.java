/*
 * A RecyclerView that wraps every adapter it is given in a RecyclerAdapterWithHF carrying its own
 * footer TextView. Two flags drive load-more: loading is set when the footer is reached and more
 * is asked for, and end stops further asking. setEnd, setLoading and finishLoadMore clear loading.
 * The layout manager has to be a GridLayoutManager set before setAdapter for the footer to span
 * all columns.
 */
package com.lib.thirdparty.cjj.loadmore;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF;

/**
 * RecyclerView with a footer row below the adapter's rows (across all columns of a grid). The
 * footer says "loading" and, when scrolled to, asks the listener for more once until the load is
 * finished; after setEnd it shows the end text and asks no more.
 */
public class RecyclerViewWithFooter extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading = false;
    private boolean end = false;
    private TextView footer;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One footer view for the list's whole life; each setAdapter adds it to a new wrapper.
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setText("正在加载…");
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the end text; no more is asked for until setLoading. */
    public void setEnd(CharSequence text) {
        end = true;
        loading = false;
        footer.setText(text);
    }

    /** Shows "loading" again and lets the next scroll to the footer ask for more. */
    public void setLoading() {
        end = false;
        loading = false;
        footer.setText("正在加载…");
    }

    /** Ends the running load, leaving the footer as it is. */
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy > 0 limits this to scrolling down, and canScrollVertically(1) being false means the
        // bottom, where the footer sits, has been reached.
        if (dy > 0 && !end && !loading && loadMoreListener != null && !canScrollVertically(1)) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // The span lookup is set only if the grid manager is already present at this call.
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The wrapper has no headers, so the footer's position equals the wrapped
                    // adapter's row count: with 10 rows, position 10 takes every span and each row
                    // takes one.
                    return position == adapter.getItemCount() ? grid.getSpanCount() : 1;
                }
            });
        }
        RecyclerAdapterWithHF withFooter = null;
        // A null adapter clears the list without a wrapper.
        if (adapter != null) {
            withFooter = new RecyclerAdapterWithHF(adapter);
            withFooter.addFooter(footer);
        }
        super.setAdapter(withFooter);
    }
}
