// Stand-in for the Baidu map SDK's polyline description (com.baidu.mapapi.map); the points are copied, as the
// caller may reuse its list.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private int color;
    private int width;
    private List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    @Override
    Overlay create() {
        Polyline p = new Polyline();
        p.color = color;
        p.width = width;
        p.points = new ArrayList<LatLng>(points);
        return p;
    }
}
