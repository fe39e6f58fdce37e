/*
 * Builds the request that shares a recorded track. It puts the current user's token at the top
 * level and a trackInfo object with the title, user id, mode name, track path and file name. The
 * constructor stores the track in a static field, so toJson reads the most recently constructed
 * track, whichever instance is passed in.
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.project.gottago.control.AppModel;
import com.project.gottago.control.TrackControl;
import com.project.gottago.model.track.TrackRecord;
import com.common.base.util.Logger;

public class TrackShareParam {
	public static TrackRecord track;
	
	public TrackShareParam(TrackRecord t){
		this.track = t;
	}
	
	public static JSONObject toJson(TrackShareParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			JSONObject trackInfo = null;
			json.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			
			trackInfo = new JSONObject();
			trackInfo.put("title", track.header.getName());
			trackInfo.put("userId", AppModel.getInstance().getUserModel().getUserId());
			trackInfo.put("distance", track.header.speed);
			trackInfo.put("method", TrackControl.getModeName(track.header.mode));
			// Putting null removes the key, so the sent object has no terrain entry.
			trackInfo.put("terrain", null);
			trackInfo.put("trackUrl", track.path);
			trackInfo.put("thumbnailUrl", track.fileName);
			
			json.put("trackInfo", trackInfo);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
