// Stand-in for the Baidu map SDK's marker image (com.baidu.mapapi.map): nothing is rendered, so its source (a view
// or a resource id) is not kept.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
