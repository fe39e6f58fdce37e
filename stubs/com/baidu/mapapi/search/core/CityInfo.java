// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; this is a city suggested for an ambiguous keyword.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
