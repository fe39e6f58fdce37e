/*
 * Serializes an activity to publish into nested JSON. The top level holds the token and, when set,
 * activityId. A content object holds price, payment method and title, plus a time object with
 * start and end and a location object with src and dest.
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class ActivityPublishParam {
	public String token;
	public String title = "<市>";
	public String startDate = "2015-08-10";
	public String endDate = "2015-08-11";
	public String sourceCity = "杭州";
	public String destCity = "杭州";
	public int price = -1;
	public int payMethod = 0;
	public int activityId = -1;

	public static JSONObject toJson(ActivityPublishParam json) {
		if (json == null) {
			return null;
		}
		JSONObject item = new JSONObject();
		try {
			// -1 is the field's default, so activityId is left out unless a caller has set it.
			if (-1 != json.activityId) {
				item.put("activityId", JsonUtil.nullToJsonNull(json.activityId));
			}
			item.put("token", JsonUtil.nullToJsonNull(json.token));
			
			final JSONObject content = new JSONObject();
			// Nested objects are attached before they are filled; org.json keeps the reference, so
			// later puts still show in the result.
			item.put("content", content);
			
			content.put("price", json.price);
			putPayMethod(content, json.payMethod);
			content.put("title", JsonUtil.nullToJsonNull(json.title));
			
			final JSONObject timepackage = new JSONObject();
			content.put("time", timepackage);
			timepackage.put("start", JsonUtil.nullToJsonNull(json.startDate));
			timepackage.put("end",   JsonUtil.nullToJsonNull(json.endDate));
			
			final JSONObject location = new JSONObject();
			content.put("location", location);
			location.put("src",  JsonUtil.nullToJsonNull(json.sourceCity));
			location.put("dest", JsonUtil.nullToJsonNull(json.destCity));
			
		} catch (JSONException e) {
			// On failure the partly filled object is still returned.
			Logger.log(e);
		}
		return item;
	} // ActivityPublishParam.toJson

	private static void putPayMethod(JSONObject item, int i) {
		if (item == null) {
			return;
		}
		
		try {
			// 1 maps to "online", 2 to "offline", and every other value, including the default 0,
			// to "aa".
			switch (i) {
			case 1:
				item.put("payMethod", "online");
				break;
			case 2:
				item.put("payMethod", "offline");
				break;
			default:
				item.put("payMethod", "aa");
				break;
			}
			
		} catch (JSONException e) {
			Logger.log(e);
		}
	}
	
}
