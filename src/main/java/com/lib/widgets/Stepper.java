/*
 * LinearLayout that pairs a BadgedIconButton with a title TextView, both found by id among its
 * children. The constructors only store the context, so bindViews must run after the children
 * exist, e.g. after inflation. Until then the fields are null and updateBadge and setTitle
 * silently do nothing.
 */
package com.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.util.Notifier;
import com.lib.bb.daiqi.BadgedIconButton;

public class Stepper extends LinearLayout{
    BadgedIconButton iconButton = null;
    TextView titleView = null;
    Context context = null;

    public Stepper(Context context) {
        this(context, null);
    }

    public Stepper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Stepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public Stepper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Sets the badge background style and color and the icon with its size and color on the
     * button.
     */
    public void updateBadge(int badgeStyle, int badgeColor,
                            com.mikepenz.iconics.typeface.IIcon icon,int fontSize, int fontColor){

        if (iconButton != null){
            iconButton.setTintedBackground(badgeStyle, badgeColor);
            iconButton.setIconicsIcon(icon, fontSize, fontColor);
        }
    }

    /**
     * If the layout lacks either id, that field stays null and its setters keep doing nothing.
     */
    public void bindViews(Notifier notifier){

        iconButton = (BadgedIconButton)findViewById(R.id.stepper_icon_button);

        titleView = (TextView)findViewById(R.id.stepper_title);
    }
    /**
     * Takes a string resource id; the String overload below sets literal text.
     */
    public void setTitle(int rid){
        if (titleView != null) {
            titleView.setText(rid);
        }
    }

    public void setTitle(String title){

        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
