// Stand-in for the Baidu map SDK's polyline (com.baidu.mapapi.map): a line through points, with colour and width.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Polyline extends Overlay {
    int color;
    int width;
    List<LatLng> points;

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
