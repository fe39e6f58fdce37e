/*
 * Turns a raw list of friend ids into a JSON object that holds the current user's token and a
 * friends array of those ids, kept in list order.
 */
package com.project.gottago.model.activity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.gottago.control.AppModel;
import com.common.base.util.Logger;

public class FriendIdsParam {
	List friendIds;
	
	public FriendIdsParam(List fs){
		this.friendIds = fs;
	}
	
	public static JSONObject toJson(FriendIdsParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			
			JSONArray fl = new JSONArray();
			Iterator it = p.friendIds.iterator();
			while(it.hasNext()){
				String fid = (String)it.next();
				// Each item is cast to String, so a non-String item throws ClassCastException out
				// of toJson.
				fl.put(fid);
			}
			
			json.put("friends", fl);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
