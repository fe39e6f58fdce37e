/*
 * Spinner with a switch that stops it from handling touches and passes them to a listener instead.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rey.material.widget.Spinner;

/**
 * Spinner whose own touches can be switched off: while disabled a touch opens no popup, it is
 * reported to the listener and then left to the parent row, whose click does the work.
 */
public class TouchDisableSpinner extends Spinner {

    public interface OnDisableTouchEventListener {
        void onDisableTouchEvent(Spinner spinner, MotionEvent event);
    }

    private boolean disableTouchEvent = false;
    private OnDisableTouchEventListener disableTouchListener;

    public TouchDisableSpinner(Context context) {
        super(context);
    }

    public TouchDisableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDisableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisableTouchEvent(boolean disable) {
        // Read on every dispatched event, so switching it mid-gesture changes how the next event
        // is handled.
        disableTouchEvent = disable;
    }

    public void setOnDiableTouchEventListener(OnDisableTouchEventListener listener) {
        disableTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!disableTouchEvent) {
            return super.dispatchTouchEvent(event);
        }
        if (disableTouchListener != null) {
            disableTouchListener.onDisableTouchEvent(this, event);
        }
        // Returning false leaves the event unconsumed. On a down event this also sends the rest of
        // the gesture to the parent rather than here, so the listener usually sees only the down.
        return false;
    }
}
