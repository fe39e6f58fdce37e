/*
 * Describes a paged feed query and serializes it into JSON. The output has a range object for
 * paging and a location object for source and destination. Depending on scope, it also gets a
 * clientSn value and an optional filter group. The private text helpers turn the numeric sentinel
 * values in the range into words before sending.
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class FeedQueryParam {
	public String token;
	public int referenceId;
	public int direction;
	public int size;
	public String src;
	public String dest;
	public FeedScope scope;
	
    public FeedQueryParam() {
        this.referenceId = -1;
        this.direction = 0;
        this.size = 10;
        this.src = "all";
        this.dest = "all";
        this.scope = FeedScope.all;
    }
    
    /**
     * Maps an order type to the scope at that ordinal, so 2 gives subscribedBy. A negative or
     * too-large index throws inside the try and falls back to all.
     */
    public static FeedScope scopeOf(int orderType){
    	FeedScope defaultScope = FeedScope.all;
    	FeedScope specScope = defaultScope;

    	try{
    		specScope = FeedScope.values()[orderType];
    	}catch(Exception e){
    		Logger.log(e);
    		specScope = defaultScope;
    	}
    	
    	return specScope;
    }
	
	public static JSONObject toJson(FeedQueryParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("token", JsonUtil.nullToJsonNull(p.token));
			
			JSONObject range = new JSONObject();
			json.put("range", range);
			range.put("referenceId", p.referenceIdText());
			range.put("direction", p.directionText());
			range.put("size", p.sizeText());
			
			JSONObject location = new JSONObject();
			json.put("location", location);
			location.put("src", JsonUtil.nullToJsonNull(p.src));
			location.put("dest", JsonUtil.nullToJsonNull(p.dest));
			
			addScopeFilter(json, p);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
	
	// Only the publishedByMe, subscribedBy and likedBy scopes add a filter group.
	private static void addScopeFilter(JSONObject json, FeedQueryParam p){
		if(json == null || p == null){
			return;
		}
		
		try{
			String from = null;
			boolean extend = true;
			
			// clientSn is written in every case: the scope's ordinal for the three filtered scopes
			// and 0 for every other scope. For example, likedBy writes clientSn 3, filterGroupType
			// likedBy and filterGroup {likedBy: self}.
			switch(p.scope){
			case publishedByMe:
				from = "all";
				json.put("clientSn", FeedScope.publishedByMe.ordinal());
				break;
			case subscribedBy:
				from = "self";
				json.put("clientSn", FeedScope.subscribedBy.ordinal());
				break;
			case likedBy:
				from = "self";
				json.put("clientSn", FeedScope.likedBy.ordinal());
				break;
				default:
					extend = false;
					json.put("clientSn", FeedScope.all.ordinal());
			}
			
			if(extend){
				json.put("filterGroupType", p.scope.name());
				
				JSONObject filterGroup = new JSONObject();
				json.put("filterGroup", filterGroup);
				
				filterGroup.put(p.scope.name(), JsonUtil.nullToJsonNull(from));
			}
		}catch(JSONException e){
			Logger.log(e);
		}
	}
	
	private String referenceIdText(){
		// -1 means head and -2 means tail; any other id is sent as its decimal text.
		return (-1 == this.referenceId) ? "head" :
				(-2 == this.referenceId)? "tail" : this.referenceId + "";
	}
	
	private String directionText(){
		// 0 means older, and any other value, not only 1, means newer.
		return (this.direction == 0) ? "older" : "newer";
	}
	
	private String sizeText(){
		// -1 asks for all items.
		return (-1 == this.size)? "all" : this.size + "";
	}
}
