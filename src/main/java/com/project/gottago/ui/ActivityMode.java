/*
 * Holds the activities tab, a RelativeLayout that the main screen drives through OfflineDelegate.
 * initialize must run before any other call, because it binds the action bar and creates the
 * ActivityListController. The show, hide, resume, notify and message methods all forward to that
 * controller. Pause, destroy, low memory and the context menu do nothing here.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.R;
import com.project.gottago.model.activity.FeedScope;
import com.project.gottago.ui.widget.ActionModeBar;
import com.project.gottago.ui.widget.ActivityListController;

/**
 * The activities tab: the trip bar on top of the feed list. The bar's city click goes to the main
 * screen (which opens the city list), its other events and the data events go to the list.
 */
public class ActivityMode extends RelativeLayout implements OfflineDelegate {
    /**
     * The main screen's notifier, used only to pass one event upward.
     */
    private Notifier notifier;
    private ActionModeBar actionBar;
    private ActivityListController controller;

    public ActivityMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(Activity act, ViewGroup viewGroup, Notifier notifier, Handler handler) {
        this.notifier = notifier;
        actionBar = (ActionModeBar) findViewById(R.id.action_mode_bar);
        actionBar.init(this);
        actionBar.refreshTrip();
        // The controller shows the all-activities scope inside the view group the main screen
        // gives.
        controller = new ActivityListController();
        controller.initialize(act, viewGroup, FeedScope.all);
    }

    /**
     * The city chosen in the city list (request 126 of the main screen) filters the feed.
     */
    public void setLocation(String name, int id) {
        // Both the list's filter and the bar's trip text change here, so the two show the same
        // city.
        controller.updateActivityFilter(name, id);
        actionBar.refreshTrip();
    }

    /**
     * A message of the main screen for this tab (GottaGoHandler what 2): the list redraws, or
     * does so when shown again.
     */
    public void handleMessage(Message message) {
        Logger.log(4, "ActivityMode handleMessage " + message.what);
        // The message is logged but its content is not read; any message counts as a data change.
        controller.onDataChanged();
    }

    @Override
    public void refresh() {
        // Called when the tab is shown, so the list redraws its data at that moment.
        controller.onShow();
    }

    @Override
    public void onHide() {
        controller.onHide();
    }

    @Override
    public void onResume() {
        controller.onResume();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void prepareContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public int onNotify(int what, int arg, Object obj) {
        return controller.onNotify(what, arg, obj);
    }

    @Override
    public int onNotify(int what, Object obj) {
        // 1880166407 does not reach the list. It is turned into 1880166408 for the main screen's
        // notifier, and that call's answer is returned. Every other event goes to the controller.
        if (what == 1880166407)
            return notifier.onNotify(1880166408, 0, null);
        return controller.onNotify(what, obj);
    }
}
