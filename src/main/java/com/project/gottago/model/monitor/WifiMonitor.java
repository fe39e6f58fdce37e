/*
 * Tracks the Wi-Fi state from WifiManager and reports a change only when a poll differs from the
 * last recorded state.
 */
package com.project.gottago.model.monitor;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiMonitor implements Monitor {
	private static int maxRetries =5;
	public static String NAME = "RuntimeStatusMonitor_WIFI";
	private WifiManager wifiManager = null;
	private int state;

	@Override
	public void start(Context context) {
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager!=null) {
			// This first reading is the baseline and is not reported as a change.
			state = wifiManager.getWifiState();
		}
		else
			state = WifiManager.WIFI_STATE_UNKNOWN;
	}

	@Override
	public boolean update() {
		boolean changed = false;
		if (wifiManager!=null) {
			int newState = wifiManager.getWifiState();
			// Example: if the state was ENABLING and the poll reads ENABLED, true is returned
			// once; the next poll reading ENABLED again returns false.
			if (newState!=state) {
				changed=true;
				state = newState;
			}
		}
		else
			state = WifiManager.WIFI_STATE_UNKNOWN;
		return changed;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
