/*
 * A clickable icon button made of an inflated layout holding an icon image and a badge image.
 * initImages, or initialize, inflates the layout and stores the pressed and normal image
 * resources; touches swap between them and, on press, send the button's event id to the Notifier
 * given to initialize. The badge image is shown or hidden by the sign of a number.
 */
package com.lib.bb.daiqi;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.util.ViewSizeUtils;
import com.project.gottago.ui.widget.MyImageViewEx;

public class XGeneralUiIconButton extends RelativeLayout {

    private LayoutInflater inflater;
    private MyImageViewEx iconView;
    private MyImageViewEx badgeView;
    private Notifier listener;
    private int pressedImageRes;
    private int normalImageRes;
    private int eventId;
    private Context context;

    public XGeneralUiIconButton(Context context) {
        super(context);
        this.context = context;
        // Clickable, so the superclass accepts the press and the later move and release events
        // keep reaching onTouchEvent.
        this.setClickable(true);
    }

    public XGeneralUiIconButton(Context context, int pressedImageRes, int normalImageRes) {
        super(context);
        this.context = context;
        this.setClickable(true);
        // context is stored first because initImages builds its inflater from it.
        this.initImages(pressedImageRes, normalImageRes);
    }

    public XGeneralUiIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setClickable(true);
    }

    public XGeneralUiIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setClickable(true);
    }

    private void notifyClick() {
        // click event code, carrying this button's event id
        this.listener.onNotify(1880186884, this.eventId);
    }

    public void initImages(int pressedImageRes, int normalImageRes) {
        this.inflater = LayoutInflater.from(this.context);
        // Inflates into this view; each call adds another copy, so use either the image
        // constructor or initialize, not both.
        this.inflater.inflate(R.layout.xgeneral_ui_icon_button, this, true);
        this.iconView = (MyImageViewEx) this.findViewById(R.id.iconView);
        this.badgeView = (MyImageViewEx) this.findViewById(R.id.badgeView);

        this.pressedImageRes = pressedImageRes;
        this.normalImageRes = normalImageRes;
        this.iconView.setImageResource(normalImageRes);
    }

    public void initialize(Notifier listener, int pressedImageRes, int normalImageRes, int eventId) {
        this.listener = listener;
        this.initImages(pressedImageRes, normalImageRes);
        this.eventId = eventId;
        // The icon takes the width and height ViewSizeUtils reports for this button;
        // getLayoutParams needs the inflated icon, hence after initImages.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = ViewSizeUtils.getViewWidth(this);
        layoutParams.height = ViewSizeUtils.getViewHeight(this);
        Logger.log(4, "XGeneralUiIconButton onCreate " + layoutParams.height + ":" + layoutParams.width);
        this.iconView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so normal click handling still happens.
        final boolean value = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                iconView.setImageResource(pressedImageRes);
                // The notification fires on press, before release, and needs initialize to have
                // set the listener.
                notifyClick();
                break;
            case MotionEvent.ACTION_UP:
                iconView.setImageResource(normalImageRes);
        }
        return value;
    }

    public void setFilterColor(int color) {
        // Assumes the icon has a drawable. mutate keeps the color filter off other drawables
        // loaded from the same resource; DST_ATOP keeps the icon's pixels and puts the color
        // behind them, filling transparent areas.
        Drawable drawable = this.iconView.getDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.DST_ATOP);
        this.iconView.setImageDrawable(drawable);

    }
    /**
     * Only the sign of number counts: 3 shows the badge, while 0 or -2 hide it as INVISIBLE,
     * keeping its space.
     */
    public void setNotificationNumber(int number) {
        if (number > 0) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(INVISIBLE);
        }
    }
}
