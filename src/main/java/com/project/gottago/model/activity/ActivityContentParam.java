/*
 * Carries the fields of a request that posts content to an activity. It turns them into a JSON
 * object with activityId and token at the top level, and type and content nested under a detail
 * object.
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class ActivityContentParam {
	public String token;
	public ContentType type;
	public int activityId;
	public String content;
	
    public ActivityContentParam() {
        this.type = ContentType.text;
        this.activityId = -1;
        this.content = null;
    }
	
	public static JSONObject toJson(ActivityContentParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("activityId", p.activityId);
			json.put("token", JsonUtil.nullToJsonNull(p.token));
			
			JSONObject detail = new JSONObject();
			json.put("detail", detail);
			
			// type must not be null here, because name() is called on it. A JSONException is only
			// logged, and the partly filled object is still returned.
			detail.put("type", p.type.name());
			detail.put("conetent", JsonUtil.nullToJsonNull(p.content));
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
