/*
 * Draws the 27 index letters top to bottom in equal cells and maps the height of a touch to one of
 * them. While the finger is down, the touched letter is shown and reported; lifting or cancelling
 * hides the hint again.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter strip beside a list: touching a letter shows it in the hint view and hands it to the
 * listener, which scrolls the list to it.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView hint;
    private TextCallback listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    public void setTextView(TextView hint) {
        this.hint = hint;
    }

    public void setOnTouchingLetterChangedListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice. In a 540 px tall view a cell is 20 px and the text 16
        // px, and "A" sits on a baseline at y 16.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(cell * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (hint != null)
                hint.setVisibility(View.INVISIBLE);
            return true;
        }
        // Uses the same cells as onDraw: y 270 of 540 gives 13.5, cut to 13, which is "N". A touch
        // just above the top, y −10, also truncates to 0, while one below the bottom is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length) {
            if (hint != null) {
                hint.setText(LETTERS[index]);
                hint.setVisibility(View.VISIBLE);
            }
            // Called on every down and move inside the strip, so the same letter can be reported
            // many times.
            if (listener != null)
                listener.onSelected(LETTERS[index]);
        }
        return true;
    }
}
