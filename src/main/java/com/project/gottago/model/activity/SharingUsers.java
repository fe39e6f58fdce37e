/*
 * Parses a "users" array into a list of user ids. Each user is put into the cache manager as a
 * USER resource on the way.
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

/**
 * Sharing Users维护
 */
public class SharingUsers {

	public ArrayList users;

	public static SharingUsers fromJson(JSONObject json){
		SharingUsers users = new SharingUsers();
		
		try{
			JSONArray array = json.optJSONArray("users");
			// Null comes back both for a missing "users" array and for a JSONException, so a
			// caller can't tell the two apart. An empty array gives an empty list.
			if (array == null) return null;
			users.users = new ArrayList();
			int k = array.length();
			for(int i=0; i < k; i++){
				JSONObject obj = array.getJSONObject(i);
				if (obj == null) continue;
				RemoteUser ru = new RemoteUser();
				ru.copy(obj);
				ru.setUserId(JsonUtil.optStringOr(obj, "userID", null));
				AppModel.getInstance().getCacheManager().put(ru, ResourceType.USER);
				users.users.add(ru.getUserId());
			}
		}catch(JSONException e){
			Logger.printError(e);
			users = null;
		}
		return users;
	}
}
