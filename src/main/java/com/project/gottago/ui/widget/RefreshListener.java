/*
 * Routes pull-to-refresh gestures to a SharingListPresenter: pulling down calls loadList and
 * pulling up calls loadMore.
 */
package com.project.gottago.ui.widget;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final SharingListPresenter sharingList;

	RefreshListener(SharingListPresenter sharingList) {
		this.sharingList = sharingList;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		sharingList.loadList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		sharingList.loadMore();
	}
}
