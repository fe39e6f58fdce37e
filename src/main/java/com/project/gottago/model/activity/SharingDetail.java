/*
 * Parses a sharing's detail response into its id, parallel lists of participant ids and nicknames,
 * and comment entries. Each listed user is also put into the app's cache manager as a USER
 * resource while it is read.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingDetail {
	
	public String sharingId;
	/**
	 * userIds and userNicks stay null when there is no "users" array. Otherwise they grow
	 * together, one entry per user object, so the same index refers to the same person.
	 */
	public ArrayList userIds = null;
	public ArrayList userNicks = null;
	public ArrayList comments = null;
	
	public static SharingDetail fromJson(JSONObject json){
		SharingDetail details = new SharingDetail();
		
		try {
			details.sharingId = JsonUtil.optStringOr(json, "sharingId", null);
			JSONArray users = json.optJSONArray("users");
			if(users != null){
				details.userIds = new ArrayList();
				details.userNicks = new ArrayList();
				for (int i=0; i<users.length(); i++) {
					JSONObject user = users.getJSONObject(i);
                    if (user != null) {
                    	RemoteUser ru = new RemoteUser();
                        ru.copy(user);
                        ru.setUserId(JsonUtil.optStringOr(user, "userID", null));
						AppModel.getInstance().getCacheManager().put(ru, ResourceType.USER);
						
						details.userIds.add(ru.getUserId());
						details.userNicks.add(ru.getNick());
					}
				} 
			}
			JSONArray comments = json.optJSONArray("comments");
			if(comments != null){
				details.comments = new ArrayList();
				for (int i=0; i<comments.length(); i++) {
					JSONObject comment = comments.getJSONObject(i);
                    if (comment != null) {
                    	// Each comment becomes a StringTriple of author id, content and creation
                    	// time. Comment id and update time are set afterwards, and missing keys
                    	// give null.
                    	StringTriple commentItem = new StringTriple(
                    			JsonUtil.optStringOr(comment, "userID", null),
                    			JsonUtil.optStringOr(comment, "content", null),
                    			JsonUtil.optStringOr(comment, "createTime", null));
                    	commentItem.commentId = JsonUtil.optStringOr(comment, "commentId", null);
                    	commentItem.updateTime = JsonUtil.optStringOr(comment, "updateTime", null);
                    	details.comments.add(commentItem);
					}
				} 
			}
		} catch (JSONException e) {
			// A JSONException, such as getJSONObject meeting a non-object element, discards
			// everything parsed so far and returns null instead of a partial result.
			details = null;
			Logger.printError(e);
		}
		
		return details;
	}

}
