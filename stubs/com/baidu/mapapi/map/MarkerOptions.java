// Stand-in for the Baidu map SDK's marker description (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private final Marker marker = new Marker();

    public MarkerOptions position(LatLng position) {
        marker.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        marker.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        marker.zIndex = zIndex;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        marker.anchorX = x;
        marker.anchorY = y;
        return this;
    }

    @Override
    Overlay create() {
        Marker m = new Marker();
        m.position = marker.position;
        m.icon = marker.icon;
        m.zIndex = marker.zIndex;
        m.anchorX = marker.anchorX;
        m.anchorY = marker.anchorY;
        return m;
    }
}
