// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; the app only names the geocoder type and starts no lookup.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
