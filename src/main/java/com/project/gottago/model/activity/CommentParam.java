/*
 * Holds a comment request's token, sharing id, optional comment id and content. It serializes them
 * into a JSON object, with the comment fields nested under a comment key.
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class CommentParam {
	public String token;
	public String sharingId;
	public String commentId;
	public String content;
	
	public CommentParam(String token, String sharingId, String cid, String content){
		this.token = token;
		this.sharingId = sharingId;
		this.commentId = cid;
		this.content = content;
	}
	
	public static JSONObject toJson(CommentParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("token", JsonUtil.nullToJsonNull(p.token));
			json.put("sharingId", JsonUtil.nullToJsonNull(p.sharingId));
			
			JSONObject comment = new JSONObject();
			json.put("comment", comment);
			
			// A null commentId or content leaves its key out of the nested object entirely. A null
			// token or sharingId is still written at the top level through nullToJsonNull.
			if(p.commentId != null){
				comment.put("id", JsonUtil.nullToJsonNull(p.commentId));
			}
			if(p.content != null){
				comment.put("content", JsonUtil.nullToJsonNull(p.content));
			}
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
