/*
 * Represents a chat contact whose profile fields come from a JSON object or from setters and are
 * kept in a DefaultUser. setUserId and copy keep the inherited username equal to the profile id,
 * which equals and hashCode both depend on. Portraits are looked up by photo URL in the shared
 * cache manager, and one static bitmap serves as the default image.
 */
package com.project.gottago.control;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.easemob.chat.EMContact;
import com.project.gottago.model.activity.JsonUtil;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

import org.json.JSONObject;

import com.common.base.util.Logger;

public class RemoteUser extends EMContact {

	private String id;
	private DefaultUser profile = new DefaultUser();
	/**
	 * This field is static, so one default bitmap is shared by every RemoteUser.
	 */
	private static Bitmap avatar = null;
	
	public static void setAvatar(Bitmap bitmap) {
		avatar = bitmap;
	}
	
	public static Bitmap getAvatar() {
		return avatar;
	}
	
	public String getId() {
		return id;
	}

	/**
	 * Hands the shared default bitmap to the client first, then, if a photo URL is set, asks the
	 * cache manager to load that URL into the same client.
	 */
	public void loadPortrait(ResourceClient client) {
		Logger.log(4, "RemoteUser displaying "+profile.nickName);
		client.consume(getAvatar());
		if(!TextUtils.isEmpty(profile.photoUrl))
			AppModel.getInstance().getCacheManager().load(profile.photoUrl, client);
	}
	
	public void setId(String newId) {
		id = newId;
	}
	
	public void setNickName(String nickName) {
		profile.nickName = nickName;
	}
	
	/**
	 * Only a null URL counts as missing here, so an empty string counts as a portrait, while
	 * loadPortrait and getPortrait treat an empty string as none.
	 */
	public boolean hasNoPortrait() {
		return profile.photoUrl == null;
	}

	public String getSex() {
		return profile.sex;
	}
	public void setUserId(String userId) {
		profile.id = userId;
		username = userId;
	}
	
	/**
	 * A null object changes nothing. Missing keys fall back to the defaults given, and a missing
	 * userID leaves both the profile id and username null.
	 */
	public void copy(JSONObject object) {
		if(object != null) {
			profile.fans = object.optInt("fans", 0);
			profile.follows = object.optInt("follows", 0);
			profile.dollars = object.optInt("dollars", 0);
			profile.nickName = JsonUtil.optStringOr(object, "nickName", "John Doe");
			profile.location = JsonUtil.optStringOr(object, "location", "火星");
			profile.sex = JsonUtil.optStringOr(object, "sex", "男");
			// The photo URL is read from the portrait key, and the portait key is tried only when
			// that yields null.
			profile.photoUrl = JsonUtil.optStringOr(object, "portrait", null);
			if(profile.photoUrl == null)
				profile.photoUrl = JsonUtil.optStringOr(object, "portait", null);
			profile.signature = JsonUtil.optStringOr(object, "signature", "一起写下美好的时光吧！！！");
			profile.id = JsonUtil.optStringOr(object, "userID", null);
			username = profile.id;
			profile.realName = JsonUtil.optStringOr(object, "userName", "John Doe");
		}
	}

	public String getSignature() {
		return profile.signature;
	}

	public String getLocation() {
		return profile.location;
	}

	/**
	 * Compares profile ids through getUserId, which stays consistent with hashCode as long as
	 * username equals the profile id.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj != null && obj instanceof RemoteUser)
			return getUserId().equals(((RemoteUser)obj).getUserId());
		return false;
	}

	public String getUserId() {
		return profile.id;
	}

	public String getPortraitUrl() {
		return profile.photoUrl;
	}

	/**
	 * Returns the first non-null value among nickName, realName, phoneNumber and id, in that
	 * order.
	 */
	@Override
	public String getNick() {
		return profile.nickName != null?profile.nickName
				:(profile.realName != null?profile.realName
						:(profile.phoneNumber != null?profile.phoneNumber:profile.id));
	}
	
	public int getFansCount() {
		return profile.fans;
	}

	/**
	 * Hashes the inherited username, which setUserId and copy keep equal to the profile id.
	 */
	@Override
    public int hashCode() {
        return getUsername().hashCode() * 17;
    }

	public int getFollowsCount() {
		return profile.follows;
	}

	/**
	 * Returns null without consulting the cache when the URL is null or empty.
	 */
	public Bitmap getPortrait() {
		return TextUtils.isEmpty(profile.photoUrl)?null
				:(Bitmap)AppModel.getInstance().getCacheManager().get(profile.photoUrl, ResourceType.IMAGE);
	}

    /**
     * Uses the inherited nick field, which setNickName does not write, and falls back to username
     * when that field is null.
     */
    @Override
    public String toString() {
        return nick == null ? username : nick;
    }
}
