/*
 * Shows a rounded red label with white text that starts hidden and is attached over a target view
 * when first shown. attach replaces the target in its parent with a FrameLayout at the same index
 * with the same layout params, then puts the target inside it and the badge on top. applyLayout
 * turns the position and margin into the badge's gravity and margins, and the setters work both
 * before and after attaching.
 */
package com.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view. On the first {@link #show()} with the target in a
 * layout, the target is wrapped in a FrameLayout that holds it and the badge at the chosen corner.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    private final GradientDrawable background = new GradientDrawable();
    private int position = POSITION_TOP_RIGHT;
    private int margin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels; at density 2 the margin is 10 px, the
        // corner radius 16 px and the side padding 10 px.
        margin = (int) (5 * density);
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        setVisibility(View.GONE);
    }

    public void setBadgeMargin(int margin) {
        this.margin = margin;
        applyLayout();
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void show() {
        attach();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void attach() {
        // A badge that already has a parent is not wrapped again, so later calls to show only
        // change visibility.
        if (getParent() != null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            // A target outside any ViewGroup is left alone; the badge then has no parent, and show
            // makes nothing appear.
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target must leave its parent before the frame can hold it, because a view can have
        // only one parent.
        group.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        group.addView(frame, index, params);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so it is drawn above it.
        frame.addView(this);
        applyLayout();
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // TOP_RIGHT and any unknown value fall to the top right corner.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        // The same margin goes on every side; only the sides next to the chosen corner move the
        // badge.
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
    }
}
