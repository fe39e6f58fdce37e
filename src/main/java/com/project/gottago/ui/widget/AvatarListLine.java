/*
 * A row of up to five circular user avatars followed by a "more" badge button. init must run
 * first, after the child views are inflated: it finds the slots, wires the touch listeners and
 * computes the shared static maxCount from screen width. showUsers records the ids, clears the
 * slots, sets the badge and starts one asynchronous cache load per id. bindAvatar fills a single
 * slot from a RemoteUser. Releasing a touch on an avatar opens that user's profile using the id
 * stored in the view's tag, and releasing on the button opens the full list for this line index.
 */
package com.project.gottago.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.lib.bb.daiqi.BadgedIconButton;
import com.widget.badge.BadgeView;
import com.lib.util.ViewSizeUtils;
import com.project.gottago.R;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;

/**
 * 某一行头像，包括更多按钮，提供功能：创建完整列表
 * 
 */
public class AvatarListLine extends RelativeLayout {

	/**
	 * Static, so it is shared by every line and computed once by the first init. Until then it
	 * stays 0, and bindAvatar rejects every index.
	 */
	private static int maxCount = 0;            // 不含｛更多｝按钮
	/**
	 * The five slots correspond to avatar_0..avatar_4. Entries stay null until init finds them.
	 */
	private MyImageViewEx[] avatarViews = new MyImageViewEx[5];
	/**
	 * Created once with the first activity that calls init, then reused by every line.
	 */
	private static Drawable recordIcon = null;
	private BadgedIconButton moreButton;        // 显示“更多”
	int avatarCount = 0;
	private Activity activity;
	private String currentUserId;
	private String sourceId;
	/**
	 * Filled by setUserIds alongside allUserIds. allUserIds keeps every non-null id, duplicates
	 * included.
	 */
	private ArrayList otherUserIds = new ArrayList();  // 不含当前用户的 User Id
	private ArrayList allUserIds = new ArrayList();
	private int lineIndex;
	private boolean containsSelf = false;
	View placeholderView = null;
	
	public AvatarListLine(Context context) {
		super(context);
	}

	public AvatarListLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarListLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AvatarListLine(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * init looks slots up as R.id.avatar_0 + i, so the five ids must be consecutive. The log
	 * prints the same offset.
	 */
	void handleClick(View view) {
		if (view != null) {
			switch(view.getId()) {
			case R.id.avatar_0:
			case R.id.avatar_1:
			case R.id.avatar_2:
			case R.id.avatar_3:
			case R.id.avatar_4:
				// 点击：头像
				Logger.log(Log.INFO, "AvatarListLine onClick protrait: " + ( view.getId() - R.id.avatar_0 ));
				openUserFromTag(view.getTag());
				break;
			case R.id.more_button:
				Logger.log(Log.INFO, "AvatarListLine onClick more");
				openFullList();
				break;
			default:
				Logger.log(Log.INFO, "AvatarListLine onClick id: " + view.getId());
			}
		}
	}

	/**
	 * Only a String tag opens a profile. resetAvatars sets tags to null, so a cleared slot does
	 * nothing.
	 */
	private void openUserFromTag(Object userId) {
		if (userId != null && userId instanceof String) {
			String id = (String)userId;
			if (id != null) {
				PageNavigator.openUserProfile(activity, id);
			}
		}
	}

	/**
	 * Both lists are cleared first. containsSelf is only ever set to true here, never back to
	 * false.
	 */
	private void setUserIds(String[] possibleUserIds, String targetSourceId) {
		sourceId = targetSourceId;
		allUserIds.clear();
		otherUserIds.clear();
		
		// possibleUserIds could be an empty array
		for (String userId: possibleUserIds) {
			if (userId != null) {
				// possible user ids could contain duplicate ids
				allUserIds.add(userId);
				if (userId.equals(currentUserId)) {
					containsSelf = true;
				}
				else {
					otherUserIds.add(userId);
				}
			}
		}
	}

	/**
	 * A failure while navigating is logged and swallowed, so it cannot escape the touch handler.
	 */
	private void openFullList() {
		try {
			PageNavigator.openApplyUserList(activity, lineIndex);
		} catch (Exception e) {
			Logger.log(e);
		}
	}

	/**
	 * Clearing the tags stops a hidden slot from still opening a stale user.
	 */
	public void resetAvatars() {
		avatarCount = 0;
		for (int i = 0; i < 5; ++i) {
			if (avatarViews[i] != null) {
				avatarViews[i].setTag(null);
				avatarViews[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returning true consumes ACTION_DOWN, which the view needs in order to keep receiving the
	 * gesture until ACTION_UP, where the click is handled.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch(motionEvent.getActionMasked()) {
				case MotionEvent.ACTION_UP: // 触屏松开的时候触发

					handleClick(view);
					break;
			}
			return true;
		}
	};

	private TraceTouchLinearLayout.OnTraceTouchListener traceTouchListener = new AvatarTouchUpListener(this);
	
	@SuppressLint("ClickableViewAccessibility")
	public void init(Activity activity, int lineIdx) {
		this.activity = activity;
		this.lineIndex = lineIdx;
		this.currentUserId = AppModel.getInstance().getUserModel().getUserId();

		if (AvatarListLine.recordIcon == null) {
	        AvatarListLine.recordIcon = ViewSizeUtils.createIconDrawable(this.activity, com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_fiber_manual_record,
	                R.color.badge_icon_color,24);
		}
		
		// The cast has no null check, so the layout must contain avatar_line before init is
		// called.
		TraceTouchLinearLayout layout = (TraceTouchLinearLayout)this.findViewById(R.id.avatar_line);
		layout.setOnTraceTouchListener(traceTouchListener);

		moreButton = (BadgedIconButton)this.findViewById(R.id.more_button);
		moreButton.setBadgeStyle(BadgeView.POSITION_CENTER, R.color.badge_icon_color);
		moreButton.setImageDrawable(AvatarListLine.recordIcon);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnTouchListener(touchListener);

		for (int i = 0; i < 5; ++i) {
			avatarViews[i] = (MyImageViewEx)this.findViewById(R.id.avatar_0 + i);
			if (avatarViews[i] != null) {
				avatarViews[i].setOval(true);
				avatarViews[i].setOnTouchListener(touchListener);
				avatarViews[i].setVisibility(View.GONE);
			}
		}
		
		// Computed only once, so later width changes are ignored. Example: screen 1080, avatar
		// 120, spacing 20 gives (1080 - 120) / 140 = 6, minus 1 for the button = 5. Any larger
		// result is capped at the 5 slots.
		if (AvatarListLine.maxCount == 0) {
			// 根据实际 avatar size 计算 line 中的 max count
			int avatarWidth = (int)getResources().getDimension(R.dimen.avatar_medium_size); // avatar width
			int avatarSpace = (int)getResources().getDimension(R.dimen.avatar_spacing);
			int screenWidth = DisplayUtils.getScreenWidth();

			maxCount = ((screenWidth - avatarWidth) / (avatarWidth + avatarSpace) - 1); // 1 is the '更多' button
			if (maxCount > 5) {
				maxCount = 5;
			}

			Logger.log(4, "AvatarListLine MAX_COUNT:" + maxCount);
		}
	}

	/**
	 * 设置数据并绑定
	 * 
	 * @param possibleUserIds
	 * @param giveSourceId
	 * @param count - if count > 0: show ‘更多’ button
	 */
    public void showUsers(String[] possibleUserIds, String giveSourceId, int count) {
        // A null or empty array leaves the row exactly as it was, including visibility and old
        // avatars.
        if (possibleUserIds == null || possibleUserIds.length == 0) {
            return;
        }

        // 设置 source 记录从哪里打开
        setUserIds(possibleUserIds, giveSourceId);

        // 重新显示头像
        setVisibility(View.VISIBLE);
        // Slots are reset before new loads start, so earlier ids and images are cleared before any
        // new result binds.
        resetAvatars();
        setMore(count);
		// Gets the raw array, which still includes the current user and duplicates, not
		// otherUserIds.
		setUserAvatar(possibleUserIds);
    }

    
	/**
	 *
	 * @param index index of the avatar view in this line
	 * @param user
	 * @return whether the avatar was bound
	 */
	public boolean bindAvatar(int index, RemoteUser user) {
		// Valid indices are 0..maxCount-1, so with maxCount 3 an index of 3 or 4 is refused.
		if (index >= maxCount || index < 0) {
			return false;
		}

		MyImageViewEx view = avatarViews[index];
		// The slot is hidden first, so a null user leaves it hidden and unbound.
		view.setVisibility(View.GONE);
		boolean bound = false;

		if (user != null) {
			view.setTag(user.getUserId());
			view.setVisibility(View.VISIBLE);
			bound = true;

			// Users without a portrait get the shared default photo at once. Otherwise the image
			// arrives through ImageViewResourceClient.
			if (user.hasNoPortrait()) {
				view.setImageBitmap(AccountManager.getDefaultPhoto());
			}
			else {
				String url = user.getPortraitUrl();
				ImageViewResourceClient client = new ImageViewResourceClient(url, view);
				user.loadPortrait(client);
			}
		}

		return bound;
	}
	
	/**
	 * For example, 12 shows a "12+" badge. A positive count also forces the whole row visible.
	 */
	public void setMore(int moreCount) {
		if (moreCount <= 0) {
			moreButton.setVisibility(View.GONE);
		}
		else {
			String text = moreCount + "+";
			moreButton.setBadgeText(text);
			moreButton.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
		}
	}
	
	// async load user avatar
	public void setUserAvatar(String[] userIds) {
		// Issues one cache request per entry, duplicates included. Each callback carries this
		// line, the id and ResourceType.USER.
		for (String userId: userIds) {
			RemoteUserCountCallback callback = new RemoteUserCountCallback(this, userId, ResourceType.USER);
			AppModel.getInstance().getCacheManager().load(userId, callback);
		}
	}
}
