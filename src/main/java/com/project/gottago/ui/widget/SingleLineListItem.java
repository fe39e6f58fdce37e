/*
 * Wraps a row that already contains an icon button, a title and a subtitle, located by id.
 * bindViews must run once those children exist and before any setter, since every setter works on
 * the fields it fills.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.bb.daiqi.BadgedIconButton;
import com.mikepenz.iconics.typeface.IIcon;
import com.project.gottago.control.IconManager;
import com.fenlatec.jiajia.R;

public class SingleLineListItem extends LinearLayout {
    private Context context;
    public BadgedIconButton leftIcon;



    public TextView titleView;
    public TextView subtitleView;

    public SingleLineListItem(Context context) {
        super(context);
    }

    public SingleLineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleLineListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDimensions(int width, int height){

    }

    /**
     * Stores the context and finds the children by id. initBadge is called on the icon as soon as
     * it is found.
     */
    public void bindViews(Context context){
        this.context = context;

        leftIcon = (BadgedIconButton)findViewById(R.id.ListItem_icon);
        leftIcon.initBadge();

        titleView = (TextView) findViewById(R.id.ListItem_title);

        subtitleView = (TextView)findViewById(R.id.ListItem_subtitle);
    }

    /**
     * IconManager builds a 20-size icon in the given color, and that icon replaces the current
     * image.
     */
    public void setLeftIcon(IIcon icon, int colorId){
        leftIcon.setImageDrawable(IconManager.getInstance().getIconSize20(icon, colorId));
    }

    public void setLeftDrawable(Drawable icon){
        leftIcon.setImageDrawable(icon);
    }

    /**
     * The int overload resolves a string resource, while the String overload sets the text as
     * given.
     */
    public void setSubtitle(int stringId){
        subtitleView.setText(stringId);
    }

    public void setSubtitle(String subtext){
        subtitleView.setText(subtext);
    }

    public void setTitle(int stringId){
        titleView.setText(stringId);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
