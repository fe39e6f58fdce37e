/*
 * Turns an activity-feed JSON reply into an array of ActivityModel objects. parse first derives a
 * FeedScope from "clientSn", then creates one model per element of "activities" and hands it to
 * parseActivity, which runs a fixed chain of field parsers that all write into that model. The
 * scope travels down to parseDetails, where it decides the mine, subscribed and liked flags.
 * isMyselfActivity compares an item's author with the signed-in account and is public for other
 * callers.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListResp {

	public ActivityModel[] activities = null;

	public static ActivityListResp parse(JSONObject json) {
		ActivityListResp response = new ActivityListResp();
		// A JSONException from any element ends the loop: activities parsed so far are kept, later
		// slots stay null, and the partly filled response is still returned.
		try {
			FeedScope currentFilter = parseFilter(json);
			
			JSONArray activityArray = json.optJSONArray("activities");
			if(activityArray != null && activityArray.length() > 0) {				
				final int length = activityArray.length();
				response.activities = new ActivityModel[length];
				
				for(int i=0; i<length; i++) {
					JSONObject activity = activityArray.getJSONObject(i);
					if(activity != null) {
						response.activities[i] = new ActivityModel();
						parseActivity(response.activities[i], activity, currentFilter);
					}
				}
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		
		return response;
	}
	
	private static void parseTime(ActivityModel response,  JSONObject json) {
		JSONObject timeJson = json.optJSONObject("time");
		if(timeJson != null) {
			response.days = timeJson.optInt("days", 1);
			response.startText = JsonUtil.optStringOr(timeJson, "start", null);
			response.endText = JsonUtil.optStringOr(timeJson, "end", null);
		}
		
	}
	/**
	 * parseAuthor runs before parseDetails, so remoteUser has already received the "author" object
	 * when isMyselfActivity reads its user id for the mine flag.
	 */
	private static void parseActivity(ActivityModel response, JSONObject activity, FeedScope currentFilter) {
		parseId(response, activity);
		parseCapacity(response, activity);
		parseLocation(response, activity);
		parsePrice(response, activity);
		parseImages(response, activity);
		parseAuthor(response, activity);
		parseTime(response, activity);
		parseDetails(response, activity, currentFilter);
	}
	
	/**
	 * True only when the item, the account manager and its user id are all present and that id
	 * equals the author's user id; any exception on the way, such as from a null user or
	 * remoteUser, is logged and gives false.
	 */
	public static boolean isMyselfActivity(ActivityModel item) {
		try {
			AccountManager manager = AppModel.getInstance().getUserModel();
			if(item == null || manager == null || manager.user.id == null 
					|| !manager.user.id.equals(item.remoteUser.getUserId())) {
				return false;
			}
			
			return true;
		} catch (Exception e) {
			Logger.error(e, "e: isMyselfActivity " + item);
		} 
		return false;
	}

	/**
	 * A missing "clientSn", or an ordinal matching none of the three named scopes, falls back to
	 * all.
	 */
	private static FeedScope parseFilter(JSONObject json) {
		final int currentFilterOrdinal = json.optInt("clientSn", FeedScope.all.ordinal());
		
		FeedScope currentFilter = FeedScope.all;
		if(FeedScope.publishedByMe.ordinal() == currentFilterOrdinal) {
			currentFilter = FeedScope.publishedByMe;
		} else if(FeedScope.subscribedBy.ordinal() == currentFilterOrdinal) {
			currentFilter = FeedScope.subscribedBy;
		} else if(FeedScope.likedBy.ordinal() == currentFilterOrdinal) {
			currentFilter = FeedScope.likedBy;
		}
		
		return currentFilter;
	}

	/**
	 * Builds images with the cover first, then every non-empty "list" URL; images stays unset when
	 * nothing usable is found.
	 */
	private static void parseImages(ActivityModel response, JSONObject json) {
		// The count covers the cover plus every "list" slot, but empty entries are skipped when
		// filling, so i can end below count. Example: a cover and a list of three with one empty
		// entry gives count 4 and i 3, so a three-element copy is stored.
		int count = 0;
		JSONObject imageJson = json.optJSONObject("images");
		if(imageJson != null) {
			String coverUrl = JsonUtil.optStringOr(imageJson, "cover", null);
			if(coverUrl != null) {
				count ++;
			}
			
			JSONArray originUrls = imageJson.optJSONArray("list");
			
			if(originUrls != null && originUrls.length() != 0) {
				count +=originUrls.length();
			}
			
			if(count != 0) {
				String[] items = new String[count];
				int i = 0;
				if(coverUrl != null) {
					items[i++] = coverUrl;
				}
				
				if(originUrls != null && originUrls.length() != 0) {
					for(int j = 0; j<originUrls.length(); j++) {
						String url = originUrls.optString(j, null);
						if(url != null && url.length()!=0) {
							items[i++] = url;
						}
					}
				}
				
				if(i != 0) {
					if(items.length == i) {						
						response.images = items;
					} else {
						response.images = new String[i];
						System.arraycopy(items, 0, response.images, 0, i);
					}
				}
			}
		}		
	}

	private static void parseDetails(ActivityModel response, JSONObject activity, FeedScope currentFilter) {
		response.title = JsonUtil.optStringOr(activity, "title", null);
		response.likeCount = activity.optInt("like", 0);
		// liked is read only for a non-zero like count, so an item with no likes keeps whatever
		// liked value the model already holds.
		if(response.likeCount != 0) {			
			response.liked = activity.optBoolean("liked", false);
		}
		
		response.views = activity.optInt("see", 0);
		response.url = JsonUtil.optStringOr(activity, "detail", null);		
		
		response.mine = (FeedScope.publishedByMe == currentFilter || isMyselfActivity(response));
		
		// The scope forces a flag whatever the item says: subscribedBy marks every item
		// subscribed, and likedBy sets liked even when the like count was 0.
		switch (currentFilter) {
		case subscribedBy:
			response.subscribed = true;
			break;
		case likedBy:
			response.liked = true;
			break;
		default:
			break;
		}
	}

	private static void parseAuthor(ActivityModel response, JSONObject json) {
		JSONObject author = json.optJSONObject("author");
		response.remoteUser.copy(author);
	}

	private static void parseLocation(ActivityModel response,
			JSONObject json) {
		// getJSONObject throws when "location" is absent; the error is logged and city and region
		// are left untouched, and capacity below behaves the same way.
		try {
			JSONObject options = json.getJSONObject("location");
			response.city = JsonUtil.optStringOr(options, "src", null);
			response.region = JsonUtil.optStringOr(options, "dest", null);
		} catch (JSONException e) {
			Logger.error(e);
		}
	}

	private static void parseCapacity(ActivityModel response,
			JSONObject json) {
		try {
			JSONObject options = json.getJSONObject("capacity");
			response.cars = options.optInt("cars", 0);
			response.heads = options.optInt("heads", 0);
			response.seats = options.optInt("seats", 0);
		} catch (JSONException e) {
			Logger.error(e);
		}
	}

	private static void parseId(ActivityModel response, JSONObject json) {
		int id = json.optInt("id", -1);
		response.id = id;
		Logger.log(4, "GetActivityListRespParam " + " id: " + id);	
	}

	private static void parsePrice(ActivityModel response, JSONObject json) {
		// -1 doubles as the no-price marker, so payMode 0 is chosen only when "price" is absent or
		// equals -1. Example: price 50 with payMethod "offline" gives 2; price 50 with any other
		// or no payMethod gives 1.
		response.price = json.optInt("price", -1);
		// pay mode: 0 without price, 1 online payment, 2 offline payment
		if(-1 == response.price) {
			response.payMode = 0;
		} else {
			String payMethod = JsonUtil.optStringOr(json, "payMethod", "online");
			if("offline".equals(payMethod)) {
				response.payMode = 2;
			} else {
				response.payMode = 1;
			}
		}
	}
}
