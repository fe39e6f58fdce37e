/*
 * Binds a SharingFilter to a pull-to-refresh grid through ImageGridAdapter2 and keeps the two in
 * step. Gestures reach loadList or loadMore through RefreshListener. The filter then reports back
 * through onNotify, which redraws the adapter and ends any running refresh animation. When no
 * filter is passed in, the presenter registers one for userId with the sharing manager and names
 * itself as the notifier. release removes this.controller from the manager, whether it was passed
 * in or created here.
 */
package com.project.gottago.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.SharingFilter;

public class SharingListPresenter implements Notifier {

	private PullToRefreshGridView listView = null;
	private SharingFilter controller = null;
	private ImageGridAdapter2 adapter = null;

	Notifier listener = null;

	public SharingListPresenter(SharingFilter controller,
			PullToRefreshGridView view, Notifier notifyer,
			LayoutInflater inflater, View.OnClickListener listener, String userId) {
		this.controller = controller;
		this.listView = view;
		this.listener = notifyer;

		if (this.controller == null) { // my sharing list;
			this.controller = AppModel.getInstance().getSharingManager()
					.addSharingFilter(userId, this);
		}

		if (this.listView != null) {
			this.adapter = new ImageGridAdapter2(this.controller, inflater,
					listener);
			this.listView.setAdapter(this.adapter);			
		}
		
		this.listView.setOnRefreshListener(new RefreshListener(this));
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.listView.setVerticalScrollBarEnabled(false);

		// Starts the first fetch at once; the results arrive later through onNotify.
		loadList();
	}

	final void loadMore() {
		this.controller.loadMoreItems();
		Logger.log(4, "getMoreSharings");
	}

	final void loadList() {
		this.controller.refreshItems();
		Logger.log(4, "getSharingList 1");
	}

	private void refreshAdapter() {
		this.adapter.notifyDataSetChanged();
	}

	public void release() {
		AppModel.getInstance().getSharingManager().removeSharingFilter(this.controller);
	}

	@Override
	public int onNotify(int itemId, Object args) {
		return 0;
	}

	@Override
	public int onNotify(int itemId, int result, Object args) {
		switch (itemId) {
		case 1880174602: // sharing list updated
			Logger.log(4, "DYNAMIC_MODE_UPDATE_SHARING_LIST");
			refreshAdapter();

			// Ends the pull animation only when a gesture started one, since loads also begin
			// without a pull.
			if (this.listView.isRefreshing()) {
				this.listView.onRefreshComplete();
			}
			break;

		case 1880174606:
			refreshAdapter();
			break;

		case 1880174601: // list has to be reloaded
			loadList();
			break;
		}
		return 0;
	}
}
