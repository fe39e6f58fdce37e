/*
 * Static helpers that start the app's screens. Each builds an explicit Intent for one Activity,
 * attaches extras under fixed keys and does nothing when the context is null. Methods that take an
 * Activity use startActivityForResult, so the caller gets the outcome under its requestCode; the
 * rest use startActivity. The three chat openers first finish any ChatActivity held in
 * ChatActivity.activityInstance and ignore any exception, so a new chat screen replaces the old
 * one instead of stacking on it. The extra keys must match what each target Activity reads.
 */
package com.project.gottago.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lib.thirdparty.easemob.chatuidemo.activity.ChatActivity;
import com.lib.thirdparty.photoselector.ui.PhotoSelectorActivity;
import com.project.gottago.ui.AboutGottaGo;
import com.project.gottago.ui.ActivityApply;
import com.project.gottago.ui.ActivityDetail;
import com.project.gottago.ui.ActivityPublish;
import com.project.gottago.ui.ApplyUserListActivity;
import com.project.gottago.ui.GottaGoActivity;
import com.project.gottago.ui.LoginActivity;
import com.project.gottago.ui.ManageApplyUserListActivity;
import com.project.gottago.ui.SelectApplyUserListActivity;
import com.project.gottago.ui.TrackDetail;
import com.project.gottago.ui.UserManagementMyGroupsListPage;
import com.project.gottago.ui.UserProfilePage;
import com.project.gottago.ui.UserSearchPage;
import com.project.gottago.ui.UserSelectPage;

import java.util.ArrayList;

public class PageNavigator {
	/**
	 * Opens the same groups page as openGroupList, but sets pick_group and expects a result.
	 */
	public static void openGroupPicker(Activity context, int requestCode){
		if(context != null){
			Intent i = new Intent(context, UserManagementMyGroupsListPage.class);
			i.putExtra("pick_group", true);
			context.startActivityForResult(i, requestCode);
		}
	}
	
	public static void openPhotoSelector(Activity context, int maxCount, int requestCode){
		// Nothing opens unless at least one photo may be chosen. The screen appears without a
		// transition animation.
		if(context != null && maxCount > 0){			
			Intent i = new Intent(context, PhotoSelectorActivity.class);
			i.putExtra("key_max", maxCount);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivityForResult(i, requestCode);
		}
	}
	
	public static void openApplyUserSelector(Activity context, ArrayList<String> ReadOnlyList, ArrayList<String> SelectedList, int requestCode){
		if(context != null){			
			Intent i = new Intent(context, SelectApplyUserListActivity.class);
			// Each list is attached only when it is non-null, so the target finds a missing extra
			// rather than a null one.
			if(ReadOnlyList != null) i.putStringArrayListExtra("ReadOnlyList",ReadOnlyList);
			if(SelectedList != null) i.putStringArrayListExtra("SelectedList",SelectedList);
			context.startActivityForResult(i, requestCode);
		}
	}
	
	public static void openUserSelect(Activity context, ArrayList<String> sourceList, ArrayList<String> selectedList, String pageTitle, int requestCode){
		if(context != null){
			Intent i = new Intent(context, UserSelectPage.class);
			i.putExtra("pageTitle", pageTitle);
			// Unlike in openApplyUserSelector, both lists are attached even when they are null.
			i.putStringArrayListExtra("sourceList", sourceList);
			i.putStringArrayListExtra("selectedList", selectedList);
			context.startActivityForResult(i, requestCode);
		}
	};
	
	public static void openLogin(Context context){
		if(context != null)
			context.startActivity(new Intent(context, LoginActivity.class));
	}
	
	/**
	 * activityId goes under the key id, the same key used by openActivityDetail, openApplyUserList
	 * and openActivityApply.
	 */
	public static void openPublish(Context context, int activityId){
		if(context != null){
			Intent intent = new Intent(context, ActivityPublish.class);
			intent.putExtra("id", activityId);
			context.startActivity(intent);
		}
	}
	
	public static void openActivityDetail(Context context, int id, int type){
		if(context != null){
			Intent intent = new Intent(context, ActivityDetail.class);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			context.startActivity(intent);
		}
	}
	
	/**
	 * userId is attached even when it is null; unlike the chat openers, this method does not check
	 * it.
	 */
	public static void openUserProfile(Context context, String userId){
		if(context != null){
			Intent intent = new Intent(context, UserProfilePage.class);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
		}
	}
	
	public static void openChat(Context context, String userId, int activityId){
		// The running chat is finished even when context or userId is null and no new chat opens.
		try {
			if(ChatActivity.activityInstance != null)
				ChatActivity.activityInstance.finish();
		} catch (Exception e) {}
		
		if(context != null && userId != null) {
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("activityId", activityId);
			
			context.startActivity(intent); 	
		}		
	}
	
	/**
	 * Both page names are attached as given, including null.
	 */
	public static void openUserSearch(Context context, String previousPageName, String currentPageName){
		if(context != null){
			Intent i = new Intent(context, UserSearchPage.class);
			i.putExtra("previousPageName", previousPageName);
			i.putExtra("currentPageName", currentPageName);
			context.startActivity(i); 		
		}
	}
	
	public static void openGroupList(Context context){
		if(context != null)
			context.startActivity(new Intent(context, UserManagementMyGroupsListPage.class)); 		
	}
	
	public static void openApplyUserList(Context context, int activityId){
		if(context != null){			
			Intent intent = new Intent(context, ApplyUserListActivity.class);
			intent.putExtra("id", activityId);
			context.startActivity(intent);
		}
	}
	
	public static void openTrackDetail(Context context, String trackId) {
		if(context != null){			
			Intent intent = new Intent(context, TrackDetail.class);
			// The trackId argument is sent under the key trackFullPath.
			intent.putExtra("trackFullPath", trackId);
			context.startActivity(intent);
		}
	}
	public static void openChatForward(Context context, String userId, String fwdMsgId){
		try {
			if(ChatActivity.activityInstance != null)
				ChatActivity.activityInstance.finish();
		} catch (Exception e) {}
		
		if(context != null && userId != null) {
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("userId", userId);
			// Without a message id, this opens a plain chat with userId and, unlike openChat, no
			// activityId.
			if (fwdMsgId != null) 
				intent.putExtra("forward_msg_id", fwdMsgId);
			
			context.startActivity(intent); 	
		}		
	};

	public static void openGottaGo(Context context) {
		if(context != null){
			context.startActivity(new Intent(context, GottaGoActivity.class));
		}
	}
	
	public static void openActivityApply(Context context, int activityId) {
		if(context != null){
			Intent intent = new Intent(context, ActivityApply.class);
			intent.putExtra("id", activityId);
			context.startActivity(intent);
		}		
	}
	
	/**
	 * Opens a chat with only userId attached, with neither an activityId nor a forwarded message.
	 */
	public static void openChatWithUser(Context context, String userId){
		try {
			if(ChatActivity.activityInstance != null)
				ChatActivity.activityInstance.finish();
		} catch (Exception e) {}
		
		if(context != null && userId != null)
			context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", userId));
	};
	
	public static void openManageApplyUsers(Context context){
		if(context != null)
			context.startActivity(new Intent(context, ManageApplyUserListActivity.class));
	}
	
	public static void openAbout(Context context){
		if(context != null)
			context.startActivity(new Intent(context, AboutGottaGo.class));
	}
}
