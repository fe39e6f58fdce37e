/*
 * Contract for a polled state source that is started once and then polled for changes.
 */
package com.project.gottago.model.monitor;

import android.content.Context;

public interface Monitor {
	void start(Context context);
	public boolean update();
	int getState();
	String getName();		
}
