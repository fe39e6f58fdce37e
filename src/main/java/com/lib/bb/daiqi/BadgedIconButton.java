/*
 * An ImageView that adds a ripple touch effect through a RippleManager and can carry a BadgeView.
 * The manager is created lazily by getRippleManager and fed from three places: construction, every
 * touch event, and click listener registration, which routes the caller's listener through the
 * manager. A plain background set over an existing RippleDrawable goes inside it instead of
 * replacing it. The badge helpers need the badge to exist first, and only initBadge or
 * setBadgeStyle create it.
 */
package com.lib.bb.daiqi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.widget.badge.BadgeView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.rey.material.drawable.RippleDrawable;
import com.rey.material.widget.RippleManager;

public class BadgedIconButton extends ImageView {

    private BadgeView badge = null;
    private RippleManager rippleManager;
    private Context context = null;

    public BadgedIconButton(Context context) {
        super(context, null);
        this.context = context;
        initRippleManager(context, null, 0, 0);
    }

    public BadgedIconButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initRippleManager(context, attrs, 0, 0);
    }

    public BadgedIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initRippleManager(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BadgedIconButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initRippleManager(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates the badge only once; later calls keep the existing badge and its settings.
     */
    public void initBadge() {

        if (badge == null) {
            badge = new BadgeView(context, this);
            badge.setBadgeMargin(0);
        }

    }

    /**
     * position is passed to BadgeView as is; color is a color resource ID resolved through
     * getResources. A badge created here does not get the zero margin that initBadge sets.
     */
    public void setBadgeStyle(int position, int color) {

        if (badge == null) {
            badge = new BadgeView(context, this);
        }

        if (badge != null) {
            badge.setBadgePosition(position);
            badge.setBadgeBackgroundColor(getResources().getColor(color));
        }

    }

    protected void initRippleManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        getRippleManager().onCreate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    public void setIconicsIcon(IIcon icon, int color, int size) {

        // color is a color resource ID, not a color value, and size is in dp.
        IconicsDrawable iconDrawable = new IconicsDrawable(context).icon(icon).color(getResources().getColor(color)).sizeDp(size);

        setImageDrawable(iconDrawable);

    }

    @SuppressLint("NewApi")
    public void setTintedBackground(int layout, int color) {

        // A throwaway ImageView turns the resource ID into a Drawable; that view is never
        // attached.
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(layout);
        Drawable myDrawable = imageView.getBackground();

        if (myDrawable != null) {
            // mutate gives this drawable its own state, so the SRC_IN filter, which paints the
            // color wherever the drawable has alpha, does not tint other drawables loaded from the
            // same resource.
            myDrawable = myDrawable.mutate();
            myDrawable.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
            // setBackground goes through the setBackgroundDrawable override below, so an existing
            // ripple background keeps wrapping the tinted one.
            setBackground(myDrawable);
        }

    }

    /**
     * Created on first use by whichever path asks first: construction, a touch, or
     * setOnClickListener.
     */
    protected RippleManager getRippleManager() {
        if (rippleManager == null) {
            synchronized (RippleManager.class) {
                if (rippleManager == null) {
                    rippleManager = new RippleManager();
                }
            }
        }

        return rippleManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the touch first so normal press and click handling still runs;
        // the event counts as handled if either side handled it.
        final boolean superResult = super.onTouchEvent(event);
        return getRippleManager().onTouchEvent(this, event) || superResult;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        final Drawable oldBackground = getBackground();
        // When a RippleDrawable is already the background, a plain drawable becomes its inner
        // background so the ripple is kept; a new RippleDrawable, or any background when the
        // current one is not a ripple, replaces it outright.
        if (oldBackground instanceof RippleDrawable && !(background instanceof RippleDrawable)) {
            ((RippleDrawable) oldBackground).setBackgroundDrawable(background);
        } else {
            super.setBackgroundDrawable(background);
        }
    }

    /**
     * Needs initBadge or setBadgeStyle to have created the badge. A null text hides the badge; any
     * other text, even an empty one, shows it.
     */
    public void setBadgeText(String text) {
        badge.setText(text);
        if (text != null) badge.show();
        else badge.hide();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The caller's listener is stored in the manager and the manager registers itself; that
        // recursive call takes the l == manager branch and reaches the superclass. Passing null
        // still leaves the manager registered.
        final RippleManager manager = getRippleManager();
        if (l == manager)
            super.setOnClickListener(l);
        else {
            manager.setOnClickListener(l);
            setOnClickListener(manager);
        }
    }


}
