// Stand-in for the Baidu map SDK's tapped map label (com.baidu.mapapi.map): the app's click listener names the
// type; nothing taps a label here.
package com.baidu.mapapi.map;

public class MapPoi {
}
