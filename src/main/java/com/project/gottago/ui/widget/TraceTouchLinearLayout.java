/*
 * Routes each touch through the normal dispatch first and then lets a listener decide the final
 * result.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rey.material.widget.LinearLayout;

/**
 * Ripple LinearLayout that shows each touch of the gesture, after its children have handled it,
 * to a trace listener, which decides the result. Its own touch feedback can be switched off.
 */
public class TraceTouchLinearLayout extends LinearLayout {

    public interface OnTraceTouchListener {
        boolean onTraceTouch(View v, MotionEvent event, boolean consumed);
    }

    private OnTraceTouchListener traceTouchListener;
    private boolean rippleEnabled = true;

    public TraceTouchLinearLayout(Context context) {
        super(context);
    }

    public TraceTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TraceTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTraceTouchListener(OnTraceTouchListener listener) {
        traceTouchListener = listener;
    }

    /**
     * Turns the row's own touch feedback (ripple and click) on or off.
     */
    public void setRippleEnabled(boolean enabled) {
        rippleEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs the children and then this layout's own onTouchEvent, so consumed already
        // includes the ripple handling.
        boolean consumed = super.dispatchTouchEvent(event);
        // The listener's answer replaces consumed. Returning false on a down event stops the rest
        // of the gesture from reaching this layout.
        return traceTouchListener == null ? consumed : traceTouchListener.onTraceTouch(this, event, consumed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With feedback off, the short circuit skips super entirely, so neither ripple nor click
        // runs and the touch is reported as unhandled.
        return rippleEnabled && super.onTouchEvent(event);
    }
}
