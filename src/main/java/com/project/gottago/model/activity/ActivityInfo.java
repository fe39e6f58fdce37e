/*
 * Reads an activity's id and detail text from a JSON object. The id becomes -1 when the key is
 * missing or not a number, and null is passed as the fallback for detail.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

public class ActivityInfo {
	public int activityId;
	public String detail;
	
	public static ActivityInfo fromJson(JSONObject j){
		ActivityInfo info = new ActivityInfo();
		
		info.activityId = j.optInt("activityId", -1);
		info.detail = JsonUtil.optStringOr(j, "detail", null);
		
		return info;
	}
}
