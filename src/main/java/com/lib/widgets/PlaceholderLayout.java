/*
 * RelativeLayout subclass whose only constructor is protected and passes a null Context.
 */
package com.lib.widgets;

import android.widget.RelativeLayout;

public class PlaceholderLayout extends RelativeLayout{
    protected PlaceholderLayout() {
        super(null);
    }
}
