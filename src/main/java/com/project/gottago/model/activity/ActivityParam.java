/*
 * Holds an edit request for an activity (id, token, memo, plus lists of Friend and Car changes)
 * and turns it into a JSONObject for the backend. toJson walks both lists and keeps only non-null
 * entries that pass their own validity check, tagging each with its changeType name as "action".
 * reset clears the object for reuse, and the two lookups search the friends list by id or by
 * citizenId.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class ActivityParam {
	public int activityId;
	public String token;
	public String memo;
	/**
	 * Raw lists; every reader casts each element to Friend and Car respectively, so nothing else
	 * may be stored in them.
	 */
	public List friends = new ArrayList();
	public List cars = new ArrayList();

	public static JSONObject toJson(ActivityParam param) {
		JSONObject jo = null;
		if (param == null)
			return null;
		else
			jo = new JSONObject();

		try {
			jo.put("activityId", param.activityId);
			jo.put("token", JsonUtil.nullToJsonNull(param.token));
			jo.put("memo", JsonUtil.nullToJsonNull(param.memo));

			JSONArray ja = new JSONArray();
			// The array is attached before it is filled, so "friends" and "cars" always appear, as
			// empty arrays when the lists are null or empty.
			jo.put("friends", ja);
			if (param.friends != null && param.friends.size() != 0) {
				for (Object f : param.friends) {
					Friend friend = (Friend) f;
					if (friend != null && friend.hasValidIdentity()) {
						JSONObject fr = new JSONObject();
						fr.put("action", friend.changeType.name());
						fr.put("id", friend.id);
						fr.put("realName", JsonUtil.nullToJsonNull(friend.realName));
						fr.put("nickName", JsonUtil.nullToJsonNull(friend.nickName));
						fr.put("citizenID", JsonUtil.nullToJsonNull(friend.citizenId));
						fr.put("phoneNumber", JsonUtil.nullToJsonNull(friend.phoneNumber));
						ja.put(fr);
					}
				}
			}

			ja = new JSONArray();
			jo.put("cars", ja);
			if (param.cars != null && param.cars.size() != 0) {
				for (Object f : param.cars) {
					Car car = (Car) f;
					if (car != null && car.isValid()) {
						JSONObject fr = new JSONObject();
						fr.put("action", car.changeType.name());
						fr.put("id", car.id);
						fr.put("availableSeats", car.availableSeats);
						fr.put("plateNumber", JsonUtil.nullToJsonNull(car.plateNumber));
						fr.put("carType", JsonUtil.nullToJsonNull(car.carType));

						ja.put(fr);
					}
				}
			}

		} catch (JSONException e) {
			// A JSONException is only logged; the partly filled object is still returned to the
			// caller.
			Logger.log(e);
		}

		return jo;
	}

	public void reset() {
		// The id is set to -1 here, not 0.
		activityId = -1;
		token = null;
		memo = null;
		// Unlike toJson, reset and both lookups assume the lists are non-null.
		friends.clear();
		cars.clear();
	}

	public boolean hasFriend(Friend query) {
		if (query != null) {
			for (Object friend : friends) {
				Friend f = (Friend) friend;
				// A match is by id alone; the other fields are not compared.
				if (f.id == query.id)
					return true;
			}
		}
		return false;
	}

	public boolean hasFriendWithCitizenId(String citizenId) {
		if (citizenId != null) {
			for (Object friend : friends) {
				Friend f = (Friend) friend;
				// A null argument returns false, and friends whose citizenId is null never match.
				if (citizenId.equals(f.citizenId))
					return true;
			}
		}
		return false;
	}
}
