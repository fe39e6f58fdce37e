/*
 * Shows one subscription entry: the applicant's avatar and nickname, a chat button, and an
 * expandable list of accompanying friends. init must run once after inflation to find the child
 * views and set their icons. bind stores the entry and decides chat and expand behavior by
 * comparing the entry's user id with the logged-in user's id. It then starts loading the user and
 * rebuilds the member list. Clicks on the chat button and the member row go to one shared
 * listener.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.project.gottago.R;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.IconManager;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.activity.Friend;
import com.project.gottago.model.activity.SubscriptionItem;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.ResourceType;

public class ApplyActivityUserUI extends RelativeLayout {
    private TextView locationText;
    private TextView memberCountText;
    private TextView timeText;
    private SubscriptionItem data;
    private TextView nickText;
    private MyImageViewEx avatar;
    private LinearLayout expandContainer;
    private LayoutInflater inflater;
    private TextView memberNamesText;
    private Context context;
    private int position;
    /**
     * expanded is the current open state, and canExpand decides whether toggling is allowed at
     * all.
     */
    private boolean expanded = false;
    private boolean canExpand = false;
    
    private ImageView groupIcon;
    private ImageView timeIcon;
    private ImageView locationIcon;
    private ImageView expandIcon;
    private ImageView chatButton;
    private View.OnClickListener clickListener = new ApplyUserClickListener(this);
    
    /**
     * Looks the user up by id through the cache manager, with a callback tied to this row and that
     * id.
     */
    private void loadAvatar() {
        RemoteUserAvatarCallback callback = new RemoteUserAvatarCallback(this, this.data.userId, ResourceType.USER);
        AppModel.getInstance().getCacheManager().load(this.data.userId, callback);
    }
    
    private void refreshMembers() {
        StringBuilder nameBuilder = new StringBuilder();
        // first turns true after the first name is written, and from then on each name is preceded
        // by ", ".
        boolean first = false;
        int index = 0;
        expandContainer.removeAllViews();
        expandContainer.setVisibility(View.VISIBLE);
        
        // A null friends list gives a count of 0 and no names; null entries are skipped and not
        // counted, so [A, null, B] shows 2 and "A, B".
        if(null != data.friends) {
            for(Friend f: data.friends) {
                if(null == f) continue;
                CarRegisterItem regItem = new CarRegisterItem(f);
                // Each member view gets its index among the shown rows, not its index in
                // data.friends.
                regItem.position = index++;
                // Each friend gets a freshly inflated row; nothing is reused across binds because
                // the container was emptied above.
                RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.view_car_register, null);
                regItem.bindView(view);
                regItem.syncViews(true);
                expandContainer.addView(regItem.itemView);
                
                if(true == first) {
                    nameBuilder.append(", ");
                } else {
                    first = true;
                }
                nameBuilder.append(f.nickName);
            }
        }
        memberCountText.setText("" + index);
        memberNamesText.setText(nameBuilder.toString());
        
        // The container is shown while rows are added and then set to match the expanded flag, so
        // a rebind keeps the current open or closed state.
        expandContainer.setVisibility(expanded? View.VISIBLE: View.GONE);
        expandIcon.setImageDrawable(IconManager.getInstance().getIconForSize(this.getExpandDrawable(), 2131296461, 16));
        this.findViewById(R.id.rl_nearby_item_member).setOnClickListener(clickListener);
    }
    
    /**
     * Ignored unless the row was bound with expanding allowed; otherwise it flips the state,
     * updates the icon and container together, and requests layout because the row height changes.
     */
    final void toggleExpand() {
        if(this.canExpand) {
            expanded = !expanded;
            Logger.log(Log.INFO, "ApplyActivityUserUI triggleExpand " + expanded);
            
            expandIcon.setImageDrawable(IconManager.getInstance().getIconForSize(this.getExpandDrawable(), 2131296461, 16));
            expandContainer.setVisibility(expanded? View.VISIBLE:View.GONE);
            this.requestLayout();
        }
    }
    
    /**
     * Opens a chat only with someone other than the logged-in user; with no data bound it does
     * nothing.
     */
    final void onClickChat() { 
        if(null != data) {
            Logger.log(Log.INFO, "ApplyActivityUserUI onClickChat " + data.userId);
            if(!data.userId.equals(AppModel.getInstance().getUserModel().getUserId()))
                PageNavigator.openChatWithUser(context, data.userId);
        }
    }
    
    /**
     * The icon is expand_more while expanded and expand_less while collapsed.
     */
    private GoogleMaterial.Icon getExpandDrawable() { return expanded? GoogleMaterial.Icon.gmd_expand_more : GoogleMaterial.Icon.gmd_expand_less; }
    
    public ApplyActivityUserUI(Context context) {
        super(context);
    }
    
    public ApplyActivityUserUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ApplyActivityUserUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public ApplyActivityUserUI(Context context, AttributeSet attrs, int defStyleAttr, int defMyleRes) {
        super(context, attrs, defStyleAttr, defMyleRes);
    }
    
    /**
     * Applies a loaded user only if its id matches the entry currently bound, so a result for an
     * id this row no longer shows is dropped; a user without a portrait gets the default photo.
     */
    final void setRemoteUserAvatar(RemoteUser user) {
        if(null != avatar) {
            if(null != data && null != user && data.userId.equals(user.getUserId())) {
                this.nickText.setText(user.getNick());
                this.avatar.setTag(user.getUserId());
                if(user.hasNoPortrait()) {
                    this.avatar.setImageBitmap(AccountManager.getDefaultPhoto());
                } else {
                    user.loadPortrait(new ImageViewResourceClient(user.getPortraitUrl(), this.avatar));
                }
            }
        }
    }
    
    /**
     * An item that is null or has no user id is ignored and leaves the previous binding in place.
     */
    public void bind(int index, SubscriptionItem item, boolean canExpand) {
        if(null != item && null != item.userId) {
            this.data = item;
            this.position = index;
            this.canExpand = canExpand;
            
            // For another user the chat button is shown and wired; for the logged-in user it is
            // hidden and expanding is always allowed, whatever the caller passed.
            if(!this.data.userId.equals(AppModel.getInstance().getUserModel().getUserId())) {
                chatButton.setVisibility(View.VISIBLE);
                chatButton.setEnabled(true);
                chatButton.setOnClickListener(clickListener);
            } else {
                this.canExpand = true;
                chatButton.setVisibility(View.GONE);
                chatButton.setOnClickListener(null);
            }
            
            // Hides the expand icon when toggling is not allowed for this entry.
            if(null != expandIcon && !this.canExpand) {
                expandIcon.setVisibility(View.GONE);
            }
            
            loadAvatar();
            refreshMembers();
        }
    }
    
    /**
     * Must run before bind, because bind and refreshMembers use the inflater, the chat button, the
     * expand icon and the container set here.
     */
    public void init(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        ViewGroup userGroup = (ViewGroup) findViewById(R.id.rl_nearby_item_creatorinfo);
        this.avatar = (MyImageViewEx) userGroup.findViewById(R.id.iv_nearby_item_creatorimg);
        this.nickText = (TextView) userGroup.findViewById(R.id.iv_nearby_item_creatorname);
        this.locationIcon = (ImageView) userGroup.findViewById(R.id.iv_nearby_item_markersource);
        Drawable drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_location_on, 2131296461, 10);
        this.locationIcon.setImageDrawable(drawable);
        this.locationText = (TextView) userGroup.findViewById(R.id.tv_nearby_item_location);
        this.timeIcon = (ImageView) userGroup.findViewById(R.id.iv_nearby_item_markertime);
        drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_access_time, 2131296461, 10);
        this.timeIcon.setImageDrawable(drawable);
        this.timeText = (TextView) userGroup.findViewById(R.id.tv_nearby_item_time);
        this.chatButton = (ImageView) userGroup.findViewById(R.id.iv_btn_chat);
        drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_chat, 2131296461, 24);
        this.chatButton.setImageDrawable(drawable);
        
        ViewGroup memberGroup = (ViewGroup) findViewById(R.id.rl_nearby_item_member);
        this.groupIcon = (ImageView) memberGroup.findViewById(R.id.iv_nearby_item_markerbustype);
        drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_group, 2131296461, 16);
        this.groupIcon.setImageDrawable(drawable);
        this.memberCountText = (TextView) memberGroup.findViewById(R.id.iv_nearby_item_usercount);
        this.memberNamesText = (TextView) memberGroup.findViewById(R.id.tv_nearby_item_username);
        this.expandIcon = (ImageView) memberGroup.findViewById(R.id.tv_nearby_item_expand_drawable);
        this.expandContainer = (LinearLayout) findViewById(R.id.ll_nearby_item_members);
    }
}
