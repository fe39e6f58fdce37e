/*
 * Callback that receives a monitor's new state value after a change is detected.
 */
package com.project.gottago.model.monitor;

public interface MonitorListener {
	void onValueChanged(int value);
}
