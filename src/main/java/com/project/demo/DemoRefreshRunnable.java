/*
 * Runnable that calls autoRefresh on the page's refresh view when it runs.
 */
package com.project.demo;

class DemoRefreshRunnable implements Runnable {
    final DemoPage page;

    DemoRefreshRunnable(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void run() {
        page.refreshView.autoRefresh();
    }
}
