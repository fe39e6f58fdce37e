/*
 * Keeps a fixed table of notifier slots indexed by a caller-chosen id and broadcasts each
 * notification to every filled slot. Slot 1 is the one kept when the others are finished. Each
 * finish method calls finish on the activity and then clears its slot, so a finished activity gets
 * no more broadcasts. Every public method locks the instance, and slot access also takes the class
 * lock.
 */
package com.project.gottago.control;

import android.content.Context;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.ui.BaseActivity;
import com.project.gottago.ui.GottaGoActivity;
import com.project.gottago.ui.widget.PageNavigator;

public class ActivityFilter implements Notifier {

	private Notifier[] listeners;

	public ActivityFilter() {
		// Only slots 1 to 31 are ever written, so slot 0 stays null.
		this.listeners = new Notifier[32];
	}

	public synchronized void finishAllActivities() {
		Logger.log(4, "IBaseFilter finishAllActivity  <----");

		for (int i = 1; i < 32; i++) {
			// Slot 1 is kept, so only slots 2 to 31 are finished; each filled slot must hold a
			// BaseActivity or the cast throws ClassCastException.
			if (1 == i) {
				// don't remove the
				// main activity...
				continue;
			}
			BaseActivity activity = (BaseActivity) this.listeners[i];
			if (null != activity) {
				activity.finish();
				setListener(i, null);
			}
		}

		Logger.log(4, "IBaseFilter finishAllActivity ---->");
	}

	public synchronized void finishActivity(int activityId) {
		Logger.log(4, "IBaseFilter finishActivity " + activityId
				+ " <----");
		// There is no bounds check: an id outside 0 to 31 throws ArrayIndexOutOfBoundsException,
		// and id 0 always finds null.
		BaseActivity activity = (BaseActivity) this.listeners[activityId];
		if (null != activity) {
			activity.finish();
			setListener(activityId, null);
		}
		Logger.log(4, "IBaseFilter finishActivity " + activityId
				+ " ---->");
	}

	public synchronized void setListener(int id, Notifier listener) {
		// An id outside 1 to 31 is ignored silently, so that listener is never notified.
		if (id > 0 && id < 32) {
			synchronized (ActivityFilter.class) {
				this.listeners[id] = listener;
			}
		}
	}

	public synchronized void bringToChatMode(Context activity) {
		Logger.log(4, "IBaseFilter bringToChatMode  <----");
		finishAllActivities();
		// set focus...
		BaseActivity appActivity = (BaseActivity) this.listeners[1];
		if (null != appActivity)
			if (appActivity instanceof GottaGoActivity)
				((GottaGoActivity) appActivity).setFocusedItem(0);

		if (null != activity) {
			PageNavigator.openGottaGo(activity);
		}

		Logger.log(4, "IBaseFilter bringToChatMode ---->");
	}

	@Override
	public synchronized int onNotify(int id, int type, Object suplData) {
		// Slots are notified in index order, and 0 is returned whatever the listeners return.
		for (int i = 1; i < 32; i++) {
			synchronized (ActivityFilter.class) {
				if (this.listeners[i] != null) {
					this.listeners[i].onNotify(id, type, suplData);
					Logger.log(4, "filter: onNotify:"
							+ this.listeners[i]);
				}
			}
		}

		return 0;
	}

	@Override
	public synchronized int onNotify(int id, Object suplData) {
		for (int i = 1; i < 32; i++) {
			synchronized (ActivityFilter.class) {
				if (this.listeners[i] != null) {
					this.listeners[i].onNotify(id, suplData);
				}
			}
		}

		return 0;
	}
}
