// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map): a plain, empty view that owns one BaiduMap
// (the renderer is not rebuilt). Touches on it reach the map's touch listener; zoom controls and lifecycle calls
// have nothing to act on.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.performTouch(event);
        return true;
    }
}
