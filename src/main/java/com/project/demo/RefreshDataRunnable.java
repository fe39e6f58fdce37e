/*
 * Replaces the page's items with 17 new entries numbered 0 to 16, refreshes the adapter, stops
 * refreshing and turns load-more back on.
 */
package com.project.demo;

class RefreshDataRunnable implements Runnable {
    final RefreshListener parent;

    RefreshDataRunnable(RefreshListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void run() {
        parent.page.items.clear();
        // The counter is reset so that the next load-more item is numbered from 0 again.
        parent.page.loadCount = 0;
        for (int i = 0; i < 17; i++) {
            parent.page.items.add(new String("  SwipeListView item  -" + i));
        }

        parent.page.adapter.notifyDataSetChanged();
        parent.page.refreshView.stopRefresh();
        parent.page.refreshView.setLoadMoreEnabled(true);
    }
}
