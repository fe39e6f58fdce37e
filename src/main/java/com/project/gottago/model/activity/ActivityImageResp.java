/*
 * Builds an activity-image result from JSON: activityId is -1 when the key is missing or not
 * numeric, and image falls back to null.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

import com.common.base.util.Logger;

public class ActivityImageResp {
	public int activityId;
	public String image;
	
	public static ActivityImageResp fromJson(JSONObject json) {
		Logger.log(4, "PostActivityImageRespParam from " + json);

		ActivityImageResp param = new ActivityImageResp();
		param.activityId = json.optInt("activityId", -1);
		param.image = JsonUtil.optStringOr(json, "image", null);
		return param;
	}

	@Override
	public String toString() {
		return "PostActivityImageRespParam: "
				+ " activityId: " + activityId
				+ " image: " + image;
	}
}
