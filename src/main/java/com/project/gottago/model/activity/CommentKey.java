/*
 * Reads the sharing id and the comment id that identify one comment from a JSON object, passing
 * null as the fallback for each.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

public class CommentKey {
	public String sharingId;
	public String commentId;
	
	public static CommentKey fromJson(JSONObject j){
		CommentKey key = new CommentKey();
		
		key.sharingId = JsonUtil.optStringOr(j, "sharingId", null);
		key.commentId = JsonUtil.optStringOr(j, "commentId", null);
		return key;
	}
}
