/*
 * The callback that SwipeRefreshListView hands to its helper for pull-down refresh.
 */
package com.lib.thirdparty.pulltorefresh.swipe.list.listener;

/** Told when the list is pulled down to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
