// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map): a plain, empty view that owns one BaiduMap
// (the renderer is not rebuilt). Touches on it reach the map's touch listener; lifecycle calls are recorded.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private String state = "created";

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
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    /** "created", "resumed", "paused" or "destroyed". */
    public String getState() {
        return state;
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onDestroy() {
        state = "destroyed";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.performTouch(event);
        return true;
    }
}
