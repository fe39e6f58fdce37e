/*
 * Routes clicks from the action-mode search bar's child views to ActionModeBar, picking the method
 * by the clicked view's id. The target bar is fixed at construction, and views with any other id
 * are ignored.
 */
package com.project.gottago.ui.widget;

import android.view.View;

import com.project.gottago.R;

class ActionModeBarListener implements View.OnClickListener {

    final ActionModeBar bar;

    ActionModeBarListener(ActionModeBar v) {
        bar = v;
    }
    @Override
    public void onClick(View v) {
        // Each case calls exactly one bar method and then breaks. Adding a new clickable view
        // needs its own case here, or the click does nothing.
        switch (v.getId()) {
            case R.id.im_clear:
                bar.toggleSearch();
                break;
            case R.id.btnSearchTrigger:
                bar.submitSearch();
                break;
            case R.id.rl_source:
                bar.onSearchOpened();
                break;
            case R.id.im_editicon:
                bar.onSearchClosed();
                break;
            default:
                break;
        }
    }
}
