package com.project.gottago.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class DynamicModeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final DynamicMode owner;

	DynamicModeRefreshListener(DynamicMode activity) {
		owner = activity;
	}

	/**
	 * Starts a refresh and schedules a timeout check 3000 ms later.
	 */
	@Override
	public void onRefresh() {
		owner.controller.refreshItems();
		// stop the refresh indicator if it is still running after 3 seconds
		owner.handler.postDelayed(new DynamicModeRefreshTimeoutTask(this), 3000);
	}
}
