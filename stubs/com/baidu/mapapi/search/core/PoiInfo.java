// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; this is one place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
