/*
 * Wires up a SwipeRefreshLayout and the RecyclerView among its direct children. The refresh
 * gesture is forwarded to the refresh listener, and scrolling down to the bottom of the list
 * starts a load-more. Three flags hold the state: loadMoreEnable from the caller, loading set by
 * startLoadMore and cleared by loadMoreComplete, and hasMore from the last loadMoreComplete. The
 * footer only appears when the list's adapter is a RecyclerAdapterWithHF at the time it changes.
 */
package com.lib.thirdparty.a.a.a.a;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF;

/**
 * Adds load-more to a SwipeRefreshLayout whose content is a RecyclerView: pulling down calls the
 * refresh listener; scrolling to the end, while load-more is enabled and no load is running,
 * shows a footer and calls the load-more listener once, until loadMoreComplete.
 */
public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onRefresh();
    }

    private final SwipeRefreshLayout refreshLayout;
    private OnSwipeRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable = false;
    private boolean loading = false;
    private boolean hasMore = true;
    private RecyclerView list;
    private TextView footer;

    public SwipeRefreshHelper(SwipeRefreshLayout layout) {
        refreshLayout = layout;
        // The listener is read at each pull, so setOnSwipeRefreshListener can come after
        // construction.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        // If several children are RecyclerViews the last one wins; with none, list and footer stay
        // null and load-more never starts.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) layout.getChildAt(i);
            }
        }
        if (list != null) {
            footer = new TextView(layout.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // dy > 0 limits this to scrolling down, and canScrollVertically(1) being false
                    // means the bottom is reached.
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        // Disabling also removes the footer, including the no-more text; enabling adds nothing.
        if (!enable) {
            showFooter(null);
        }
    }

    /** Shows the refresh spinner and refreshes, as a pull down would. */
    public void autoRefresh() {
        // setRefreshing(true) only shows the spinner and does not call the layout's refresh
        // listener, so the listener is called here directly.
        refreshLayout.setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
    }

    /** Ends a load; without more to come the footer says so, and no load starts until this is called with true. */
    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        // With more to come the footer is removed; otherwise it keeps the no-more text until
        // load-more is disabled or a later call passes true.
        showFooter(hasMore ? null : "没有更多了");
    }

    private void startLoadMore() {
        // A running pull-down refresh blocks load-more, and loading blocks a repeat while the
        // bottom keeps being hit.
        if (loadMoreEnable && hasMore && !loading && loadMoreListener != null && !refreshLayout.isRefreshing()) {
            loading = true;
            // The footer is set before the call, so a listener that calls loadMoreComplete from
            // inside loadMore still ends with the right footer.
            showFooter("正在加载…");
            loadMoreListener.loadMore();
        }
    }

    /** Shows the footer with the text, or takes it away for null. */
    private void showFooter(CharSequence text) {
        // footer is null only when no RecyclerView child was found, so list is never read while
        // null.
        if (footer == null || !(list.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return;
        }
        RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) list.getAdapter();
        if (text == null) {
            adapter.removeFooter(footer);
        } else {
            footer.setText(text);
            // addFooter ignores a view that is already present, so repeated calls only change the
            // text.
            adapter.addFooter(footer);
        }
    }
}
