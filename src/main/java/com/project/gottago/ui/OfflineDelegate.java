/*
 * Declares the callbacks that a pluggable offline-maps component receives from its host. These
 * cover setup with an activity, container, notifier and handler, refreshing, building and handling
 * a context menu, and the pause, resume, destroy, hide and low-memory lifecycle events.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.common.base.util.Notifier;

public interface OfflineDelegate extends Notifier {
    public abstract void initialize(Activity act, ViewGroup viewGroup, Notifier notifier, Handler handler);
    public abstract void refresh();
    public abstract void prepareContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo);
    public abstract boolean onMenuItemSelected(MenuItem item);
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onDestroy();
    public abstract void onHide();
    public abstract void onLowMemory();
}
