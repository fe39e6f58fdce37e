// Stand-in for the Baidu map SDK's polyline description (com.baidu.mapapi.map); colour, width and points only
// matter to the renderer, which is not rebuilt.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        return this;
    }

    @Override
    Overlay create() {
        return new Polyline();
    }
}
