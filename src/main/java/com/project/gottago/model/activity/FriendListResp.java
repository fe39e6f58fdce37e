/*
 * Parses a friend-list reply when "error" is 0, returning null otherwise. Each friend object is
 * copied into a new RemoteUser, given its "userID" as user id, stored in the app cache as a USER
 * resource and appended to friends in array order.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListResp {
	
	public List friends = new ArrayList();

	public static FriendListResp parse(JSONObject json) {
		int errno=json.optInt("error", -1); 
		FriendListResp resp=null;
		if(errno == 0) {
			resp = new FriendListResp();
			JSONArray friend = json.optJSONArray("friends");
			
			for(int i=0;i<friend.length();i++)	{
				try {			
					JSONObject friendInfo=(JSONObject)friend.get(i);
					
					RemoteUser userInfo=new RemoteUser();
					userInfo.copy(friendInfo);
					// setUserId runs after copy, so the "userID" value is the id left in place.
					userInfo.setUserId(JsonUtil.optStringOr(friendInfo, "userID", null));
					AppModel.getInstance().getCacheManager().put(userInfo, ResourceType.USER);
					resp.friends.add(i, userInfo);
					} catch (JSONException e) {
						Logger.error(e);
				}
			}
		}

		return resp;

	}
}
