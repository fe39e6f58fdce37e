/*
 * Once the Baidu map reports it has loaded, prepares the detail screen's track data on that map
 * and then shows it, in that order.
 */
package com.project.gottago.ui;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final TrackDetail detail;
    MapLoadedListener(TrackDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onMapLoaded() {
        detail.prepareTrack(detail.mBaiduMap, detail.mTrackData);
        detail.showTrack(detail.mBaiduMap, detail.mTrackData);
    }
}
