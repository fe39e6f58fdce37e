/*
 * Called without arguments from MapManager.handleMessage whenever a callback has been set.
 */
package com.project.gottago.app.chat;

public interface MapCallback {

	public void onUpdate();
}
