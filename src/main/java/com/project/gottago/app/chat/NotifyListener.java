/*
 * Sends a notify callback's location into MapManager.processLocation, so it passes the same
 * validity filter as regular fixes; the distance argument is ignored.
 */
package com.project.gottago.app.chat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class NotifyListener extends BDNotifyListener {
	final MapManager manager;

	public NotifyListener(MapManager m) {
		manager = m;
	}

	@Override
    public void onNotify(BDLocation mlocation, float distance) {
		manager.processLocation(mlocation);
    }

}
