/*
 * A clickable TextView whose selected state carries whether the menu is open, set through
 * setActive; the activity it is given is only stored.
 */
package com.lib.bb.daiqi;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title of a menu page: shows the chosen entry and whether the menu is open.
 */
public class MenuTitleView extends TextView {
    private Activity activity;

    public MenuTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActive(boolean active) {
        setSelected(active);
    }

    public void setMenuText(String text) {
        setText(text);
    }
}
