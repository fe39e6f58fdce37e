// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; this is one driving route found.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
