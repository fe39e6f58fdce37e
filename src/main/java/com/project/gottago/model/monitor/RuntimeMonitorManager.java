/*
 * Registers monitors and listeners, and from construction onward polls the monitors on a timer
 * that posts to a Handler. Each monitor is started when it is added and is then polled in
 * insertion order. Listeners are grouped by name and are notified only when a monitor whose
 * getName() matches that name reports a change.
 */
package com.project.gottago.model.monitor;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RuntimeMonitorManager {
	public static int NO_VALUE=-1;
	public static  int CHECK_INTERVAL_MS = 1000;
	private Context context = null;

	ArrayList monitorList;
	HashMap listenersByName;
	private HashMap monitors;
	private final Timer timer = new Timer();
	private TimerTask timerTask;
	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so the
	 * manager must be created on a thread that has a Looper or the Handler constructor throws.
	 */
	Handler handler = new MonitorHandler(this);

	public RuntimeMonitorManager(Context context){
		this.context = context;
		monitors = new HashMap();
		listenersByName = new HashMap();
		monitorList = new ArrayList();

		timerTask = new MonitorTask(this);
	    // The first tick comes after 1000 ms and later ticks come every CHECK_INTERVAL_MS. The
	    // interval is read here, so changing it later does not affect a manager that already
	    // exists.
	    timer.schedule(timerTask, 1000, CHECK_INTERVAL_MS);
	}

	/**
	 * Adding the same listener twice under one name returns false. The same listener under
	 * different names is accepted, and a null list stored for a name is replaced.
	 */
	public boolean addListener(String name, MonitorListener listener) {
		if (listenersByName==null)
			return false;
		ArrayList listenerList = null;
		if (!listenersByName.containsKey(name))
		{
			listenerList = new ArrayList();
			listenersByName.put(name,listenerList);
		}
		else
		{
			listenerList = (ArrayList) listenersByName.get(name);
			if(listenerList == null) {
				listenersByName.remove(name);
				listenerList = new ArrayList();
				listenersByName.put(name,listenerList);
			}
		}
		if (listenerList.contains(listener)) {
			return false;
		}
		listenerList.add(listener);
		return true;
	}

	/**
	 * A duplicate name returns false without starting the component. Otherwise start runs before
	 * the monitor is stored, so its first poll compares against the state read at start.
	 */
	public boolean addMonitor(String name, Monitor component) {
		if (monitors.containsKey(name)) {
			return false;
		}
		Monitor monitorComponent = (Monitor) component;
		monitorComponent.start(this.context);
		monitors.put(name, monitorComponent);
		monitorList.add(monitorComponent);
		return true;
	}

}
