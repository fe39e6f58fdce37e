/*
 * Converts a tab container click into a tab index and selects that tab with listener notification
 * enabled.
 */
package com.project.gottago.ui.widget;

import android.view.View;

class MainBottomBarClickListener implements View.OnClickListener {
    final MainBottomBar bottomBar;

    MainBottomBarClickListener(MainBottomBar v) {
        bottomBar = v;
    }
    @Override
    public void onClick(View v) {
        int index = bottomBar.indexOfId(v.getId());
        bottomBar.selectTab(index, true);
    }
}
