/*
 * Timer tick that posts a message to the manager's handler, which moves polling from the timer
 * thread to the handler's thread.
 */
package com.project.gottago.model.monitor;

import android.os.Message;

import java.util.TimerTask;

class MonitorTask extends TimerTask {
	final RuntimeMonitorManager manager;
	MonitorTask( RuntimeMonitorManager manager ) {
		this.manager = manager;
	}

	public void run() {
		Message msg = new Message();
		msg.what= 1;
		manager.handler.sendMessage( msg );
	}
}
