/*
 * Describes one page of a list query. toJson turns it into a token plus a "range" object with
 * reference, direction and size.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List Request
 */
public class PageRequest {
	public String token;
	public int referenceId = -1;
	public int direction = 0; // 0: older, otherwise newer
	public int size = 12;
	
	public String publisherFilter = "all";
	public String likerFilter = "all";
	public String commenterFilter = "all";
	public String tagFilter = "all";
	public ListFilter filter = ListFilter.nonUsed;


	private String referenceParam() {
		// -1 maps to "head", -2 to "tail", and any other id to its decimal text, e.g. 42 gives
		// "42".
		return -1 == referenceId ? "head" : -2 == referenceId ? "tail" : "" + referenceId;
	}
	private String directionParam() {
		return direction == 0 ? "older" : "newer";
	}
	private String sizeParam() {
		// A size of -1 asks for "all"; the default 12 gives "12".
		return -1 == size ? "all" : ""+size;
	}

	/**
	 * A null request gives null. The four filter strings and filter are not written to the JSON.
	 * If a JSONException occurs it is logged and the partly built object is still returned.
	 */
	public static JSONObject toJson(PageRequest request){
		JSONObject json = null;
		if(request == null)
			return json;
		
		json = new JSONObject();
		try{
			json.put("token", JsonUtil.nullToJsonNull(request.token));
			JSONObject range = new JSONObject();
			json.put("range", range);
			range.put("referenceId", request.referenceParam());
			range.put("direction", request.directionParam());
			range.put("size", request.sizeParam());
			
		}catch(JSONException e){
			Logger.printError(e);
		}
		
		return json;
	}
}
