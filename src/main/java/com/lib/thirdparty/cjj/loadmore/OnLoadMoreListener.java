/*
 * One call per load; the list waits for finishLoadMore, setEnd or setLoading.
 */
package com.lib.thirdparty.cjj.loadmore;

/** Told by RecyclerViewWithFooter when the list has been scrolled to its footer. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
