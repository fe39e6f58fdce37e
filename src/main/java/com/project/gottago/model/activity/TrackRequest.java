/*
 * Serializes a list of track ids, with the current user's token, into a request whose "trackId" is
 * a JSON array.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackRequest {
	public ArrayList trackIds;

	public TrackRequest(ArrayList ids) {
		trackIds = ids;
	}

	public static JSONObject toJson(TrackRequest request){

		JSONObject json = null;
		if(request == null)
			return json;

		json = new JSONObject();
		try{
			json.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			JSONArray keywords = new JSONArray();
			// Each element is cast to String as it is read; anything else throws
			// ClassCastException, which is not a JSONException.
			for (String id : (ArrayList<String>) request.trackIds) {
				keywords.put(id);
			}
			json.put("trackId", keywords);
		}catch(JSONException e){
			Logger.printError(e);
		}

		return json;

	}
}
