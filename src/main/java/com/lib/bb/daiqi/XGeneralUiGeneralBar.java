/*
 * A RelativeLayout subclass adding nothing beyond its three constructors, which pass their
 * arguments straight to RelativeLayout.
 */
package com.lib.bb.daiqi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class XGeneralUiGeneralBar extends RelativeLayout {

    /**
     * Usable from code, and from XML layouts through the attribute constructors.
     */
    public XGeneralUiGeneralBar(Context context) {
        super(context);
    }

    public XGeneralUiGeneralBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGeneralUiGeneralBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
