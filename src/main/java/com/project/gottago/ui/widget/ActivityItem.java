/*
 * Renders one activity as a card with a wide image on top, price, member count, title, region,
 * start date and a favorite button. initialize finds the child views and adds the image view in
 * code; it must run once before setData. setData fills the views from an activity record on every
 * bind. Taps on the card, or on the favorite button while the activity is not liked, go to one
 * shared click listener. notifyFavorite marks the card as liked and reports the activity id to the
 * notifier.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.bb.daiqi.BadgedIconButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.project.gottago.R;
import com.project.gottago.control.ActivityModel;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.IconManager;
import com.project.gottago.model.cache.ImageViewResourceClient;

public class ActivityItem extends RelativeLayout {
    private Context context;
    private TextView priceText;
    private TextView memberText;
    private TextView countText;
    private TextView titleText;
    private TextView dateText;
    private MyImageViewEx image;
    /**
     * A single listener serves both the card and the favorite button.
     */
    private View.OnClickListener clickListener = new ActivityItemClickListener(this);
    private com.project.gottago.model.activity.ActivityModel data;
    Notifier listener;
    /**
     * Set from the record's id on each bind and sent with the favorite notification.
     */
    int activityId = 0;
    /**
     * Computed once and shared by every card, since both sizes depend only on screen width.
     */
    private static int imageWidth = 0;
    private static int imageHeight = 0;
    /**
     * Index 0 is used for the price and member icons and an unliked favorite; index 1 is used for
     * a liked favorite.
     */
    private static final int[] iconIds = { 2131296480, R.color.pink_accent };
    
    /**
     * Does nothing until data is bound; removing the listener stops a second tap from sending the
     * same notification again.
     */
    final void notifyFavorite() {
        if(null != data) {
            this.favoriteButton.setImageDrawable(IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_favorite, iconIds[1], 16));
            this.favoriteButton.setOnClickListener(null);
            if(null != listener) {
                listener.onNotify(1880166402, Integer.valueOf(activityId));
            }
        }
    }
    
    private void setupImage(Context context) {
        RelativeLayout row = (RelativeLayout)findViewById(R.id.im_row);

        // Zero means the sizes are not computed yet, so the first card to set up fills both.
        if(0 == imageHeight) {
            // imageHeight gets the screen width minus 8dp on each side, and imageWidth gets 9/16
            // of that; on a 1080 px screen where 8dp is 24 px, that is 1032 and 580.
            imageHeight = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(8f) * 2;
            imageWidth = imageHeight * 9 / 16;
            
            Logger.log(Log.INFO, "Screen: " + DisplayUtils.getScreenWidth() + "x" + DisplayUtils.getScreenHeight() 
                    + " ImageView: " + imageHeight + "x" + imageWidth);
        }
        
        // Layout width takes imageHeight and layout height takes imageWidth, which gives a 16:9
        // landscape box.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(imageHeight, imageWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        image = new MyImageViewEx(context);
        image.setLayoutParams(params);
        image.setCornerRadii(2, 2, 0, 0);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image);
    }
    
    /**
     * Must run once per card before setData, which writes into the views found here; running it
     * twice would add a second image to the row.
     */
    public void initialize(Context context, Notifier listener) {
        this.context = context;
        this.listener = listener;
        
        // Image
        setupImage(this.context);
        
        priceText = (TextView)findViewById(R.id.price);
        Drawable drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_monetization_on, (iconIds[0]), 16);
        priceText.setCompoundDrawables(drawable, null, null, null);
        
        memberText = (TextView)findViewById(R.id.member_count);
        drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_group, (iconIds[0]), 16);
        memberText.setCompoundDrawables(drawable, null, null, null);
        
        // Keyword, region, date
        countText = (TextView)findViewById(R.id.market);
        titleText = (TextView)findViewById(R.id.tv_type);
        dateText = (TextView)findViewById(R.id.tv_date);
        
        favoriteButton = (BadgedIconButton)findViewById(R.id.my_cardview_image);
        favoriteButton.initBadge();
    }

    public void setData(com.project.gottago.model.activity.ActivityModel item) {
        // The card id comes from item.id, not the adapter position.
        activityId = item.id;
        data = item;
        
        this.setOnClickListener(clickListener);
        
        // A price of -1 shows the free string; any other value is printed as a whole number after
        // a fixed prefix.
        if(-1 == item.price) {
            priceText.setText(R.string.free);
        } else {
            priceText.setText(String.format("\uffe5 %d", item.price));
        }
        // countText shows the title and titleText shows the region, whatever the field names
        // suggest.
        countText.setText("" + item.title);
        titleText.setText(item.region);
        dateText.setText(item.getStartTime().format(false));
        memberText.setText("" + item.heads);
        
        // With at least one image, the first image's key is set as the tag and that image is
        // loaded through the cache; with none, a shared placeholder bitmap and tag are used.
        // images must not be null.
        if(item.images.length > 0) {
            this.image.setTag(item.images[0]);
            AppModel.getInstance().getCacheManager().load(item.images[0], new ImageViewResourceClient(this.image));
        } else {
            this.image.setTag(ActivityModel.getTag());
            this.image.setImageBitmap(ActivityModel.getPlaceholderBitmap());
        }
        
        // A liked activity shows the accent heart with no listener, so it cannot be liked again
        // from this card. An unliked one gets the listener back, because a recycled card may have
        // shown a liked item before.
        if(item.liked) {
            this.favoriteButton.setImageDrawable(IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_favorite, (iconIds[1]), 16));
            this.favoriteButton.setOnClickListener(null);
        }
        else {
            this.favoriteButton.setImageDrawable(IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_favorite, (iconIds[0]), 16));
            this.favoriteButton.setOnClickListener(clickListener);
        }
        
    }
    
    private BadgedIconButton favoriteButton; //点击改变颜色，是否收藏
    
    public ActivityItem(Context context) {
        super(context);
    }
    
    public ActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ActivityItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
