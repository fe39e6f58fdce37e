/*
 * One call per started load; the next call waits for loadMoreComplete.
 */
package com.lib.thirdparty.a.a.a.a;

/** Told by SwipeRefreshHelper when the list has been scrolled to its end. */
public interface OnLoadMoreListener {
    void loadMore();
}
