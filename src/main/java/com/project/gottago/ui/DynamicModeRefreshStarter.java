package com.project.gottago.ui;

class DynamicModeRefreshStarter implements Runnable {
    final DynamicMode owner;

    DynamicModeRefreshStarter(DynamicMode activity) {
        owner = activity;
    }

    /**
     * Shows the indicator before the refresh call, so the timeout check sees it running.
     */
    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
        owner.controller.refreshItems();

        // stop the refresh indicator if it is still running after 3 seconds
        owner.handler.postDelayed(new DynamicModeRefreshStopTask(this), 3000);
    }
}
