/*
 * Serializes a batch of friend changes, together with a token, into JSON. Each friend becomes one
 * object giving the change action, the id and the identity fields.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class FriendSyncParam {
	public String token;
	public List<Friend> friends = new ArrayList<Friend>();
	
	public static JSONObject toJson(FriendSyncParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("token", JsonUtil.nullToJsonNull(p.token));
			
			JSONArray fl = new JSONArray();
			json.put("friends", fl);
			
			// A null or empty list still sends an empty friends array. Null entries and entries
			// that fail hasValidIdentity are skipped without any log.
			if(p.friends != null && p.friends.size() != 0){
				for(Friend f:p.friends){
					if(f == null || !f.hasValidIdentity()){
						continue;
					}
					
					JSONObject item = new JSONObject();
					// The action is the name of the changeType constant.
					item.put("action", f.changeType.name());
					item.put("id", f.id);
					item.put("realName", JsonUtil.nullToJsonNull(f.realName));
					item.put("nickName", JsonUtil.nullToJsonNull(f.nickName));
					item.put("citizenID", JsonUtil.nullToJsonNull(f.citizenId));
					item.put("phoneNumber", JsonUtil.nullToJsonNull(f.phoneNumber));
					fl.put(item);
				}
			}
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
