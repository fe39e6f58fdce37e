/*
 * Forwards each fix from the location client to MapManager.processLocation, which filters and
 * stores it; startLocation creates and registers one.
 */
package com.project.gottago.app.chat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener {
	final MapManager manager;

	public LocationListener(MapManager m) {
		manager = m;
	}

    @Override
    public void onReceiveLocation(BDLocation location) {
    	manager.processLocation(location);
    }
}
