package com.project.gottago.ui.widget;

/**
 * Tells the list whether more can be fetched.
 */
public interface LoadMoreChecker {
	/**
	 * @return 是否可以继续拉取owner内容
	 */
	public boolean canLoadMore();
}
