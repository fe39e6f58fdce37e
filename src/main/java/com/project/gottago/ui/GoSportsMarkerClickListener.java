/*
 * Map marker click handler for sports mode. When the clicked marker's extra info bundle holds a
 * userId string, that user's profile is opened. Markers without the bundle or the key are ignored,
 * and the method always returns false.
 */
package com.project.gottago.ui;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.project.gottago.ui.widget.PageNavigator;

class GoSportsMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final GoSportsMode mode;
    GoSportsMarkerClickListener(GoSportsMode mode) {
        this.mode = mode;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            String userId = null;
            Bundle b = marker.getExtraInfo();
            if (b != null) {
                userId = b.getString("userId");
            }
            if (userId != null){
                PageNavigator.openUserProfile(mode.context, userId);
            }
        }
        return false;
    }
}
