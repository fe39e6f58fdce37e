/*
 * Runs on the handler's thread on each tick, polls every registered monitor, and passes a changed
 * monitor's new state to the listeners registered under its name.
 */
package com.project.gottago.model.monitor;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MonitorHandler extends Handler {
	final RuntimeMonitorManager manager;

	MonitorHandler( RuntimeMonitorManager mgr ){
		manager = mgr;
	}

	@Override
	public void handleMessage(Message msg) {
		if (manager.monitorList!=null && manager.monitorList.size()>0) {
			for (Object monitor : manager.monitorList) {
				// update() runs on every tick even when a monitor has no listeners, because the
				// monitor records the change itself. Listeners are looked up by getName(), not by
				// the name given to addMonitor.
				if (monitor != null && ((Monitor) monitor).update()) {
					ArrayList listeners = (ArrayList) manager.listenersByName.get(((Monitor) monitor).getName());
					if (listeners != null) {
						for (Object listener : listeners) {
							((MonitorListener) listener).onValueChanged(((Monitor) monitor).getState());
						}
					}
				}
			}
		}
	}
}
