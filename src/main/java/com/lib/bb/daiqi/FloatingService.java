/*
 * A started service that shows an inflated layout as a small overlay window over other apps for as
 * long as the service lives. onCreate builds and adds the window, keeping the WindowManager and
 * the root view in fields so onDestroy can remove that same view. A click listener holding the
 * service is attached to the image inside the overlay.
 */
package com.lib.bb.daiqi;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.base.util.Logger;

public class FloatingService extends Service {

    /**
     * Shared by all instances; used as the window's offsets from the top-left corner set by the
     * gravity below.
     */
    private static int initialX = 0;
    private static int initialY = 0;

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    LinearLayout floatingView;
    ImageView iconView;

    private void createFloatView() {


        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        Log.i("FloatingService", "mWindowManager--->" + windowManager);
        Logger.log(4, "FloatingServicecreateFloatView");


        // TYPE_PHONE draws above other apps and needs the overlay permission; FLAG_NOT_FOCUSABLE
        // lets key input keep going to the window underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = initialX;
        layoutParams.y = initialY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // Inflated without a parent, so the window's size comes from the WRAP_CONTENT params given
        // to addView.
        floatingView = (LinearLayout) inflater.inflate(R.layout.floating, null);

        windowManager.addView(floatingView, layoutParams);

        iconView = (ImageView) floatingView.findViewById(R.id.floatingImageView);

        // UNSPECIFIED specs measure the content at its natural size before layout, so the icon's
        // measured size can be logged.
        floatingView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Log.i("FloatingService", "Width/2--->" + iconView.getMeasuredWidth() / 2);
        Log.i("FloatingService", "Height/2--->" + iconView.getMeasuredHeight() / 2);

        iconView.setOnClickListener(new FloatingServiceClickListener(FloatingService.this));

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("FloatingService", "oncreat");
        createFloatView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the view only if createFloatView got as far as inflating it.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            Logger.log(4, "FloatingService onDestroy");
        }
    }

}
