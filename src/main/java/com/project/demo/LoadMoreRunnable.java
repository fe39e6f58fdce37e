/*
 * Appends one numbered item to the page's list, refreshes the adapter, ends load-more on the
 * refresh view, advances the load counter and shows a toast.
 */
package com.project.demo;

import android.widget.Toast;

class LoadMoreRunnable implements Runnable {
    final LoadMoreListener parent;

    LoadMoreRunnable(LoadMoreListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void run() {
        DemoPage page = parent.page;
        page.items.add(new String("  SwipeListView item  - add " + page.loadCount));
        page.adapter.notifyDataSetChanged();
        parent.page.refreshView.stopLoadMore(true);
        // The counter is raised only after it is used, so the first item after a refresh is
        // numbered 0.
        page.loadCount++;
        
        Toast.makeText(parent.page, "load more complete", Toast.LENGTH_SHORT).show();
    }
}
