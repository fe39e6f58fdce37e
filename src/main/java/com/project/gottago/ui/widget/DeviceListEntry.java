/*
 * List row showing one UserInfo: name from citizenId, avatar, online status icon, enabled badge
 * and region subtitle. init must come first, because it finds the child views and installs the
 * click listener. setData then fills the views, records entryId and starts loading the avatar from
 * avatarUrl. Clicks go to a DeviceEntryClickListener built with this entry.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.UserInfo;
import com.project.gottago.model.cache.ImageViewResourceClient;

public class DeviceListEntry extends RelativeLayout {
	
	private Context context;
	private ImageView badgeIcon;
	private ImageView onlineIcon;
	private TextView nameView;
	private TextView subtitleView;
	private MyImageViewEx avatarView; // content icon view

	/**
	 * Built at construction with this entry, but only attached in init.
	 */
	private View.OnClickListener clickListener = new DeviceEntryClickListener(this);

	/**
	 * Stored by init. Package-visible, together with entryId.
	 */
	Notifier device;
	String entryId;

	public DeviceListEntry(Context context) {
		super(context);
	}

	public DeviceListEntry(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeviceListEntry(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(Context context, Notifier deviceEntry) {
		this.context = context;
		this.device = deviceEntry;

		avatarView = (MyImageViewEx)this.findViewById(R.id.option_avatar);
		nameView = (TextView)this.findViewById(R.id.option_name);

		onlineIcon = (ImageView)this.findViewById(R.id.status_icon);
    	badgeIcon = (ImageView)this.findViewById(R.id.icon_badge);
    	subtitleView = (TextView)this.findViewById(R.id.option_subtitle);

		this.setOnClickListener(clickListener);
		Logger.log(Log.INFO, "Device List Entry onCreate <-----");
	}
	
	/**
	 * Child views are only found in init, so calling this first would dereference null views.
	 */
	public void setData(UserInfo deviceEntry) {
		nameView.setText(deviceEntry.citizenId);
	    // Shows the in-memory avatar immediately. The cache load below can replace it once the URL
	    // resolves.
	    avatarView.setImageBitmap(deviceEntry.getAvatar());
	    
	    this.entryId = deviceEntry.userId;
	    if (deviceEntry.online) {
	        onlineIcon.setImageResource(R.drawable.status_icon);
	    } else {
	        onlineIcon.setImageResource(R.drawable.status_offline_icon);
	    }
	    // The enabled flag picks between the two badge drawables.
	    if (deviceEntry.enabled) {
	        badgeIcon.setImageResource(R.drawable.photo_badge_1);
	    } else {
	        badgeIcon.setImageResource(R.drawable.photo_badge);
	    }
	    subtitleView.setText(deviceEntry.region);
	    
	    // load the User Avatar
        ImageViewResourceClient client = new ImageViewResourceClient(avatarView);
        // The client targets avatarView directly, so the loaded image lands in this row's view.
        AppModel.getInstance().getCacheManager().load(deviceEntry.avatarUrl, client);
	}
}
