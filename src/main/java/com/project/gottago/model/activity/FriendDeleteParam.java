/*
 * Wraps a list of friend ids to delete into a JSON object, with the current user's token and a
 * friends array.
 */
package com.project.gottago.model.activity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.gottago.control.AppModel;
import com.common.base.util.Logger;

public class FriendDeleteParam {
	List friendIds;
	
	public FriendDeleteParam(List fs){
		this.friendIds = fs;
	}
	
	public static JSONObject toJson(FriendDeleteParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			
			JSONArray fl = new JSONArray();
			// friendIds must not be null, because size() and the String casts below have no null
			// check. The count is logged before the ids are copied.
			Logger.log(4, "DeleteFriendsReqParam <---" + p.friendIds.size());
			Iterator it = p.friendIds.iterator();
			while(it.hasNext()){
				String fid = (String)it.next();
				fl.put(fid);
			}
			
			json.put("friends", fl);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
