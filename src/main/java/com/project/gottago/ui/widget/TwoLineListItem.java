/*
 * Wraps a two-line row with a badged left icon, small icons beside the title and subtitle, and the
 * two text views, all located by id. bindViews must run before any setter, since every setter uses
 * the fields it fills. Icons made from IIcon values go through IconManager: size 20 for the left
 * icon and size 14 for the line icons.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.bb.daiqi.BadgedIconButton;
import com.mikepenz.iconics.typeface.IIcon;
import com.project.gottago.control.IconManager;
import com.fenlatec.jiajia.R;

public class TwoLineListItem extends LinearLayout{

    private Context context;
    private BadgedIconButton leftIcon;

    private ImageView titleIcon;
    private ImageView subtitleIcon;

    private TextView titleView;
    private TextView subtitleView;



    public TwoLineListItem(Context context) {
        super(context);
    }

    public TwoLineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLineListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwoLineListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDimensions(int width, int height){

    }

    /**
     * Stores the context and finds all five children by id. initBadge is called on the icon right
     * after it is found.
     */
    public void bindViews(Context context){
        this.context = context;

        leftIcon = (BadgedIconButton)findViewById(R.id.ListItem_icon);
        leftIcon.initBadge();

        titleIcon = (ImageView) findViewById(R.id.TwoLineListItem_titleIcon);

        subtitleIcon = (ImageView)findViewById(R.id.TwoLineListItem_subtitleIcon);

        titleView = (TextView) findViewById(R.id.ListItem_title);

        subtitleView = (TextView)findViewById(R.id.ListItem_subtitle);
    }

    public void setLeftIcon(IIcon icon, int colorId){
        leftIcon.setImageDrawable(IconManager.getInstance().getIconSize20(icon, colorId));
    }

    /**
     * The title and subtitle icons both use the 14-size variant from IconManager.
     */
    public void setTitleIcon(IIcon icon, int colorId){
        titleIcon.setImageDrawable(IconManager.getInstance().getIconSize14(icon, colorId));
    }

    public void setSubtitleIcon(IIcon icon, int colorId){
        subtitleIcon.setImageDrawable(IconManager.getInstance().getIconSize14(icon, colorId));
    }

    public void setLeftDrawable(Drawable icon){
        leftIcon.setImageDrawable(icon);
    }

    public void setSubtitle(int stringId){
        subtitleView.setText(stringId);
    }

    public void setSubtitle(String subtext){
        subtitleView.setText(subtext);
    }

    public void setSubtitleDrawable(Drawable icon){
        subtitleIcon.setImageDrawable(icon);
    }

    /**
     * This always colors the icon with iconWhite.
     */
    public void setSubtitleIconDrawable(IIcon icon){
        setSubtitleIcon(icon, R.color.iconWhite);
    }

    /**
     * Element 0 becomes the title and element 1 the subtitle. Any exception is swallowed, so a
     * one-element array sets only the title and a null array sets nothing.
     */
    public void setText(String[] subliness){
        try{
            setTitle(subliness[0]);
            setSubtitle(subliness[1]);
        }catch(Exception e){

        }
    }

    public void setTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleDrawable(Drawable icon) {
        titleIcon.setImageDrawable(icon);
    }

    /**
     * This is the same as setTitleIcon with iconWhite as the color.
     */
    public void setTitleIconDrawable(IIcon icon){
        setTitleIcon(icon, R.color.iconWhite);
    }

}
