// Stand-in for the Baidu map SDK's polyline (com.baidu.mapapi.map): a line on the map until removed (not drawn).
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
