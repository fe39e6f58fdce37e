/*
 * Puts a vertical RecyclerView inside a SwipeRefreshLayout and forwards the refresh and load-more
 * calls to a SwipeRefreshHelper built on this layout. setAdapter wraps the caller's adapter in
 * RecyclerAdapterWithHF, and that wrapper is what the list actually holds.
 */
package com.lib.thirdparty.pulltorefresh.swipe.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper;
import com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF;
import com.lib.thirdparty.pulltorefresh.swipe.list.listener.OnLoadMoreListener;
import com.lib.thirdparty.recycler.headtail.HeadTailAdapter;

/**
 * A list that refreshes when pulled down and loads more at its end (through SwipeRefreshHelper).
 * A HeadTailAdapter's default holder is shown above its rows (bound as position 0) and below them
 * (position 1). (The refresh listener is named in full: the layout has its own OnRefreshListener.)
 */
public class SwipeRefreshListView extends SwipeRefreshLayout {
    private final RecyclerView list;
    private final SwipeRefreshHelper helper;

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is created here and added as this layout's child, so a layout file does not
        // need to declare one.
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list);
        helper = new SwipeRefreshHelper(this);
    }

    public RecyclerView getList() {
        return list;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // getList().getAdapter() returns this wrapper, not the adapter passed in.
        RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(adapter);
        if (adapter instanceof HeadTailAdapter) {
            HeadTailAdapter headTail = (HeadTailAdapter) adapter;
            // Head and tail both come from createDefaultHolder and differ only in the position
            // they are bound with, 0 or 1. Each is bound once here, not again on scroll.
            RecyclerView.ViewHolder head = headTail.createDefaultHolder(list);
            headTail.bindHolder(head, 0);
            wrapper.addHeader(head.itemView);
            RecyclerView.ViewHolder tail = headTail.createDefaultHolder(list);
            headTail.bindHolder(tail, 1);
            wrapper.addFooter(tail.itemView);
        }
        list.setAdapter(wrapper);
    }

    public void setOnRefreshListener(com.lib.thirdparty.pulltorefresh.swipe.list.listener.OnRefreshListener listener) {
        // This overloads SwipeRefreshLayout.setOnRefreshListener rather than overriding it,
        // because the parameter type differs; the method reference adapts the listener to the
        // helper's type.
        helper.setOnSwipeRefreshListener(listener::onRefresh);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        helper.setOnLoadMoreListener(listener::onLoadMore);
    }

    public void autoRefresh() {
        helper.autoRefresh();
    }

    public void stopRefresh() {
        helper.refreshComplete();
    }

    public void stopLoadMore(boolean hasMore) {
        helper.loadMoreComplete(hasMore);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        helper.setLoadMoreEnable(enabled);
    }
}
