/*
 * Acts as a checkbox drawn by an ImageView. The checked flag is mirrored by a checked or unchecked
 * drawable, flipped by toggle and set directly by setCheckboxStatus. setCheckboxClickable turns
 * clicks on or off and picks a matching background colour.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.common.base.util.Notifier;
import com.project.gottago.R;

public class XCheckbox extends ImageView {

    /**
     * No constructor sets an image, so the view shows what its layout gives until toggle or
     * setCheckboxStatus runs.
     */
    boolean checked = false;
    private XCheckbox iconView = this;
    Notifier listener;
    private View.OnClickListener clickListener = new CheckboxClickListener(this);

    public XCheckbox(Context context) {
        super(context);
    }

    public XCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public XCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses iconView, which refers to this view.
     */
    public void toggle() {
        checked = !checked;
        if (checked)
            iconView.setImageResource(R.drawable.checkbox_checked);
        else
            iconView.setImageResource(R.drawable.checkbox_unchecked);

    }

    /**
     * Reports the flag only and does not read the drawable.
     */
    public boolean getCheckboxStatus(){
        return checked;
    }

    /**
     * false gives the checkbox_disabled background, and any true value gives checkbox_enabled.
     */
    public void setCheckboxClickable(Boolean flag){
        this.setClickable(flag);
        if(flag==false)
            this.setBackgroundColor(getResources().getColor(R.color.checkbox_disabled));
        else
            this.setBackgroundColor(getResources().getColor(R.color.checkbox_enabled));
    }

    /**
     * Sets the state directly, unlike toggle; it also uses iconView.
     */
    public void setCheckboxStatus(Boolean value){
        checked = value;
        if (checked)
            iconView.setImageResource(R.drawable.checkbox_checked);
        else
            iconView.setImageResource(R.drawable.checkbox_unchecked);
    }
}
