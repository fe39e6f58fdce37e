// Stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map): a position, as the options gave it (its icon is
// not drawn, so not kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
