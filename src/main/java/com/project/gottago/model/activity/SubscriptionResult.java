/*
 * Parses an activity's subscription response into the organizer's entry and the other applicants'
 * entries, then works out counts and an id list. fromJson fills the organizer from top-level keys
 * and the current user's id, parses "others", and then runs fillMemo, countPeople and saveFriends
 * in that order. getUserIds relies on the applyCount that countPeople sets. syncFriends separately
 * rebuilds the apply-user cache from a "friends" list.
 */
package com.project.gottago.model.activity;

import android.util.Log;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GetSubscriptionsRespParam
 */
public class SubscriptionResult {

	public int activityId;

	public SubscriptionItem organizer; // the leader
	public SubscriptionItem[] others = null;

	/**
	 * Both counts are set only by countPeople. peopleCount adds up friend entries; applyCount
	 * counts entries whose friends array is non-null.
	 */
	public int peopleCount = 0;
	public int applyCount = 0;

	public SubscriptionResult() {
		organizer = new SubscriptionItem();
	}

	public static SubscriptionResult fromJson(JSONObject json) {
		
		SubscriptionResult resp = new SubscriptionResult();
		
		try{
			// A null json returns the default result: an organizer with no user id, null others
			// and zero counts.
			if(json == null) return resp;
			JSONArray array = null;
			// The organizer id comes from the logged-in user model, not from the response.
			resp.organizer.userId = AppModel.getInstance().getUserModel().getUserId();
			resp.activityId = json.optInt("activityId", 0);
			resp.organizer.memo = JsonUtil.optStringOr(json, "memo", null);
			array = json.optJSONArray("friends");
			resp.organizer.friends = parseFriends(array, true);
			array = json.optJSONArray("cars");
			resp.organizer.cars = parseCars(array);
			array = json.optJSONArray("others");
			resp.others = parseOthers(array);
            
            // fillMemo needs organizer.friends parsed, countPeople needs others set, and
            // saveFriends reads the organizer's reordered first friend, so this order matters.
            resp.fillMemo();
            resp.countPeople();
            saveFriends(json, resp.organizer.friends);
		}catch(Exception e){
			// Any exception is logged and the partly filled result is still returned, so later
			// steps such as countPeople may not have run.
			Logger.printErrorWithTag(e, "GetSubscriptionsRespParam");
		}

		return resp;
	}

	private static void saveFriends(JSONObject json, Friend[] friends) {
		// Does nothing unless ApplyUserCache is enabled, and disables it at the end. A later
		// fromJson leaves the cache alone until it is enabled again.
		if (!ApplyUserCache.isEnabled()) return;
		
		JSONArray array = json.optJSONArray("savedFriends");
		
		// The cache is cleared first. It then holds a copyOf the organizer's first friend (id -1,
		// change type add), followed by each "savedFriends" object as an update entry.
		ApplyUserCache.clear();
		
		if (friends != null && friends.length > 0) {
			if (friends[0] != null) {
				ApplyUserCache.saveApplyUser(Friend.copyOf(friends[0]));
			}
		}
		
		if (array != null) {
			int k = array.length();
			for (int i = 0; i < k; i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					Friend f = new Friend();
					f.changeType = ChangeType.update;
					f.id = obj.optInt("id", -1);
					f.realName = JsonUtil.optStringOr(obj, "realName", null);
					f.nickName = JsonUtil.optStringOr(obj, "nickName", f.realName);
					f.phoneNumber = JsonUtil.optStringOr(obj, "phoneNumber", null);
					f.citizenId = JsonUtil.optStringOr(obj, "citizenID", null);
					ApplyUserCache.saveApplyUser(f);
				}
			}
		}
		ApplyUserCache.setEnabled(false);
	}

	/**
	 * Returns null for a missing or empty array. A non-object element leaves a null slot. A
	 * missing id becomes -1 and missing seats 0.
	 */
	private static Car[] parseCars(JSONArray array) {
		Car[] car = null;

		if(array == null || array.length() == 0){
			return car;
		}
		int cnt = array.length();
		car = new Car[cnt];
		for (int i = 0; i < cnt; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				Car c = new Car();
				c.id = obj.optInt("id", -1);
				c.availableSeats = obj.optInt("availableSeats", 0);
				c.plateNumber = JsonUtil.optStringOr(obj, "plateNumber", null);
				c.carType = JsonUtil.optStringOr(obj, "carType", null);
				car[i] = c;
			}
		}
		
		return car;
	}

	/**
	 * Returns null for a missing or empty array, and nickName falls back to realName. memo is read
	 * only when parseMemo is set and the id is 0.
	 */
	private static Friend[] parseFriends(JSONArray array, boolean parseMemo) {
		Friend[] f = null;
		
		if(array == null || array.length() ==0){
			return f;
		}
		int cnt = array.length();
		f = new Friend[cnt];
		for (int i = 0; i < cnt; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				Friend friend = new Friend();
				friend.id = obj.optInt("id", -1);
				friend.citizenId = JsonUtil.optStringOr(obj, "citizenID", null);
				friend.realName = JsonUtil.optStringOr(obj, "realName", null);
				friend.nickName = JsonUtil.optStringOr(obj, "nickName", friend.realName);
				friend.phoneNumber = JsonUtil.optStringOr(obj, "phoneNumber", null);
				if (parseMemo) {					
					if(friend.id == 0){
						//only valid when friend is original friend id == 0
						friend.memo = JsonUtil.optStringOr(obj, "memo", null);
					}
				}
				f[i] = friend;
				// Moves the id-0 entry to the front. For example, ids 5, 0, 7 become 0, 5, 7. With
				// several id-0 entries, the last one ends up first.
				if (friend.id == 0 && i != 0) {
					f[i] = f[0];
					f[0] = friend;
				}
			}
		}
		
		return f;
	}
	
	/**
	 * 同步好友列表
	 * @param json
	 */
	public static void syncFriends(JSONObject json){
		// Clears the cache even when "friends" is missing. Each object is then saved as an update
		// entry, and the cache is disabled. A null json throws before the cache is touched and is
		// only logged.
		try {
			JSONArray array = json.optJSONArray("friends");
			
			ApplyUserCache.clear();
			
			if (array != null && array.length() != 0) {
				int k = array.length();
				for (int i = 0; i < k; i++) {
					JSONObject obj = array.optJSONObject(i);
					if (obj != null) {
						Friend f = new Friend();
						f.changeType = ChangeType.update;
						f.id = obj.optInt("id", -1);
						f.realName = JsonUtil.optStringOr(obj, "realName", null);
						f.nickName = JsonUtil.optStringOr(obj, "nickName", f.realName);
						f.phoneNumber = JsonUtil.optStringOr(obj, "phoneNumber", null);
						f.citizenId = JsonUtil.optStringOr(obj, "citizenID", null);
						ApplyUserCache.saveApplyUser(f);
					}
				}
			}
			
			ApplyUserCache.setEnabled(false);
		} catch (Exception e) {
			Logger.printError(e);
		}
	}
	
	/**
	 * Returns null for a missing or empty array. userId is read from "userId" and falls back to
	 * "userID". An applicant with null or empty friends is counted as invalid and dropped: four
	 * entries with one lacking friends give three, and if none have friends the result is null.
	 */
	private static SubscriptionItem[] parseOthers(JSONArray array) {

		if(array == null || array.length() == 0){
			return null;
		}
		
		int cnt = array.length();
		SubscriptionItem[] items = new SubscriptionItem[cnt];
		int invalidItemCount = 0;

		for (int i = 0; i < cnt; i++) {
			JSONObject obj = array.optJSONObject(i);
			SubscriptionItem item = null;

			if (obj != null) {
				item = new SubscriptionItem();
				
				item.userId = JsonUtil.optStringOr(obj, "userId", null);

				// User id has two names in response
				// Compatible to both use cases
				if (item.userId == null) {
					item.userId = JsonUtil.optStringOr(obj, "userID", null);
				}

				JSONArray otherFriends = obj.optJSONArray("friends");
				JSONArray otherCars = obj.optJSONArray("cars");
				
				item.friends = parseFriends(otherFriends, true);
				item.cars = parseCars(otherCars);

				if (item.friends == null || item.friends.length == 0) {
					invalidItemCount ++;
					item = null;
				}
			}

			items[i] = item;
		}

		if (invalidItemCount > 0) {
			Logger.log(Log.DEBUG, "GetSubscriptionsRespParam fetchOtherInfo invalidItemCount: "
							+ invalidItemCount + " size: " + cnt + " <---");
			int otherCount = cnt - invalidItemCount;
			
			if (otherCount > 0) {
				int k = 0;
				SubscriptionItem[] others = null;
				others = new SubscriptionItem[otherCount];
				for (int i = 0; i < cnt; i ++){
					if (items[i] != null){
						others[k++] = items[i];
					}
				}
				return others;
			}else{
				return null;
			}
		}

		return items;
	}

	/**
	 * Applies only when the response had no top-level memo. It takes the first friend's memo,
	 * which parseFriends reads only for the id-0 entry it moved to the front.
	 */
	private void fillMemo() {
		if (organizer.memo == null) {
			if (organizer.friends != null 
					&& organizer.friends.length > 0
					&& organizer.friends[0] != null
					&& organizer.friends[0].memo != null) {
				organizer.memo = organizer.friends[0].memo;
			}
		}
	}

	/**
	 * Example: an organizer with 2 friends and others with 3 and 1 give peopleCount 6 and
	 * applyCount 3.
	 */
	private void countPeople() {
		peopleCount = 0;
		applyCount = 0;

		// Count master
		if (organizer.friends != null) {
			peopleCount += organizer.friends.length;

			applyCount += 1;
		}

		// Count others
		if (others != null) {
			for (int i = 0; i < others.length; i++) {
				if (others[i].friends != null) {
					peopleCount += others[i].friends.length;

					applyCount += 1;
				}
			}
		}
		
		Logger.log(Log.DEBUG, "GetSubscriptionsRespParam calculatePeopleCount activityid:" + this.activityId + " peopleCount: " + peopleCount + " applyCount: " + applyCount);
	}

	public boolean hasFriends() {
		return organizer.friends != null && organizer.friends.length != 0;
	}

	// Return null if applied user id not available
	public String[] getUserIds() {

		// The array is sized by applyCount, so countPeople must already have run. The organizer's
		// id takes slot 0 only when the organizer has friends, and the others' ids follow in
		// order.
		String[] ids = null;

		if (applyCount == 0) {
			return ids;
		}

		ids = new String[applyCount];

		int index = 0;
		int invalidIdCount = 0;

		// Copy organizer id
		if (organizer.friends != null) {
			String id = organizer.userId;
			if (id == null)
				invalidIdCount++;

			ids[0] = id;
			index = 1;
		}

		// Copy other ids
		// Organizer friends may be null while others exist
		if (others != null) {
			for (int i = 0; i < others.length; i++) {
				if (others[i].friends != null) {
					String id = others[i].userId;
					if (id == null)
						invalidIdCount++;

					ids[index++] = id;
				}
			}
		}

		// Null ids are dropped. For example, applyCount 3 with one null id gives a two-element
		// array. If every id is null, the result is null.
		if (invalidIdCount > 0) {
			int validIdCount = applyCount - invalidIdCount;
			Logger.log(Log.DEBUG,
					"GetSubscriptionsRespParam fetchOtherInfo invalidIdCount: "
							+ invalidIdCount + " applyCount: " + applyCount);
			if (validIdCount > 0) {

				String[] filtered = new String[validIdCount];

				index = 0;
				for (int i = 0; i < applyCount; i ++){
					if (ids[i] != null){
						filtered[index++] = ids[i];
					}
				}

				return filtered;
			}

			return null;
		}

		return ids;
	}

	@Override
	public String toString() {

		// Builds a multi-line debug dump of the counts, the memo, the organizer's friends and each
		// other applicant's friends.
		final StringBuilder buf = new StringBuilder("GetSubscriptionsRespParam ");
		buf.append("<---\r\n").append("activityId:" + this.activityId + ";")
		.append("applyCount:" + this.applyCount + ";")
		.append("peopleCount:" + this.peopleCount + ";")
		.append("memo:" + this.organizer.memo + ";");
		
		if(this.organizer.friends != null){
			for(int i=0; i<this.organizer.friends.length; i++){
				if(this.organizer.friends[i]!=null){
					buf.append(i + "th:" + this.organizer.friends[i] + "\r\n");
				}
			}
		}
		
		if(others != null){
			for(int i=0; i<others.length; i++){
				if(others[i]!=null){
					buf.append("others: " + i + "th: <---\r\n").append( "user " + others[i].userId)
					.append("memo " + others[i].memo);
					
					if(others[i].friends != null){
						for(int j=0; j<others[i].friends.length; j++){
							if(others[i].friends[j]!=null){
								buf.append(j + "th:" + others[i].friends[j] + "\r\n");
							}
						}
					}
					buf.append("others: " + i + "th: --->\r\n");
				}
			}
		}
	
		buf.append("GetSubscriptionsRespParam ").append("--->\r\n");
		
		return buf.toString();
	}

}
