/*
 * Reads a profile from the response's "profileData" object. Missing counters become 0 and missing
 * strings null.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

/**
 * User profile 
 */
public class UserProfile {
	public int fans;
	public int follows;
	public int dollars;

	public String nickName;
	public String location;
	public String sex;
	public String phoneNumber;
	public String portrait;
	public String signature;
	public String userId;
	public String userName;


	public static UserProfile fromJson(JSONObject json){

		UserProfile up = new UserProfile();
		// A response without "profileData" leaves inner null. The next line then throws
		// NullPointerException, and this method catches nothing.
		JSONObject inner = json.optJSONObject("profileData");
		up.fans = inner.optInt("fans", 0);
		up.follows = inner.optInt("follows", 0);
		up.dollars = inner.optInt("dollars", 0);

		up.nickName = JsonUtil.optStringOr(inner, "nickName", null);
		up.location = JsonUtil.optStringOr(inner, "location", null);
		up.sex = JsonUtil.optStringOr(inner, "sex", null);
		up.phoneNumber = JsonUtil.optStringOr(inner, "phoneNumber", null);
		up.portrait = JsonUtil.optStringOr(inner, "portrait", null);
		up.signature = JsonUtil.optStringOr(inner, "signature", null);
		// The id is read from the "userID" key, with capital ID.
		up.userId = JsonUtil.optStringOr(inner, "userID", null);
		up.userName = JsonUtil.optStringOr(inner, "userName", null);

		return up;
	}
}
