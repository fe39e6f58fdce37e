package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class ExpandGridView extends GridView {
    
    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure all rows, so it can sit inside a
        // scrolling parent; the shift keeps the size within the bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

	LoadMoreChecker blankTouchListener;

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (blankTouchListener != null) {
			if (!isEnabled()) {
				// A disabled view that is clickable still consumes the touch
				// events, it just doesn't respond to them.
				return (isClickable() || isLongClickable());
			}
			int action = motionEvent.getActionMasked();
			if (action == MotionEvent.ACTION_UP) {
				int pos = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
				// A release over empty grid space still passes through the normal grid handling,
				// but the value returned is the checker's result.
				if (pos == INVALID_POSITION) {
					super.onTouchEvent(motionEvent);
					// When touch up at invalid position, need to check if
					// can load more
					return blankTouchListener.canLoadMore();
				}
			}
		}
		return super.onTouchEvent(motionEvent);
	}

	/**
	 * To load more items when touch\click at the empty position of the gridView.
	 * 
	 * @param blankTouchListener
	 */
	public void setOnTouchBlankPositionListener(LoadMoreChecker blankTouchListener) {
		this.blankTouchListener = blankTouchListener;
	}
}
