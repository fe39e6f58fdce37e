/*
 * A TextView that starts with the default text color resource. Each constructor sets it after the
 * superclass has applied any XML attributes, so a textColor given in a layout is overridden.
 */
package com.lib.bb.daiqi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XGeneralUiText extends TextView {

    public XGeneralUiText(Context context) {
        super(context);
        this.setTextColor(getResources().getColor(R.color.XGENERALUI_TEXT_DEFAULT_COLOR));
    }

    public XGeneralUiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextColor(getResources().getColor(R.color.XGENERALUI_TEXT_DEFAULT_COLOR));
    }

    public XGeneralUiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextColor(getResources().getColor(R.color.XGENERALUI_TEXT_DEFAULT_COLOR));
    }


}
