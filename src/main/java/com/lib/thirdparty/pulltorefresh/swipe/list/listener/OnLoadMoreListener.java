/*
 * The callback that SwipeRefreshListView hands to its helper for loading more.
 */
package com.lib.thirdparty.pulltorefresh.swipe.list.listener;

/** Told when the list has reached its end and wants the next items. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
