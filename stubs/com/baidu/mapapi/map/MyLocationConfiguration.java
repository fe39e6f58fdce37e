// Stand-in for the Baidu map SDK's my-location layer settings (com.baidu.mapapi.map); the layer is not drawn, so
// they are not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
