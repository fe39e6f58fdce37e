/*
 * Turns a sharing-list response into an array of SharingItem, one slot per element of "sharings".
 * fillSharing fills each item in fixed steps: id, author, title, images, tags, then dates and
 * counts. parseImageSet reads every image set and picks which of two sizes is the big one.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;
import com.project.gottago.model.track.ImageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingList {
	/**
	 * A slot stays null when its array element is not an object, so readers must check each entry.
	 */
	public SharingItem sharings[] = null;

	public static SharingList fromJson(JSONObject json){
		SharingList resp = new SharingList();
		
		try {
			JSONArray array = json.optJSONArray("sharings");
			// A missing or empty "sharings" array returns a list whose sharings is still null, not
			// an empty array.
			if(array == null || array.length() <= 0){
				return resp;
			}
			
			int k = array.length();
			
			resp.sharings = new SharingItem[k];
			for (int i = 0; i < k; i++) {
				JSONObject obj = array.getJSONObject(i);
				if (obj != null) {
					resp.sharings[i] = new SharingItem();
					fillSharing(resp.sharings[i], obj);
					Logger.log(4, "GetSharingListRespParam sharings[" + i + "]:\n" + obj);//debug
					Logger.log(4, "GetSharingListRespParam resp.mItemArray[" + i + "]:\n" + resp.sharings[i]);//debug
				}
			}
		} catch (JSONException e) {
			// A JSONException ends the loop. Items filled before it stay in place and later slots
			// remain null.
			Logger.printError(e);			
		}

		return resp;
	}

	private static void fillSharing(SharingItem sharing, JSONObject obj) {
		fillId(sharing, obj);
		fillAuthor(sharing, obj);
		fillTitle(sharing, obj);
		fillImages(sharing, obj);

		fillTags(sharing, obj);
		fillDates(sharing, obj);
	}

	/**
	 * Returns null when urlSuite is missing or empty. With one entry, both images come from it.
	 * With two or more, only the first two are compared by width, a missing width counting as 0:
	 * widths 640 and 160 keep index 0 as big, while 160 and 640 swap them.
	 */
	private static PhotoEntry parseImageSet(JSONObject obj) {
		PhotoEntry image = null;
		JSONArray urlSuite = obj.optJSONArray("urlSuite");
		
		if(urlSuite == null || urlSuite.length() == 0){
			urlSuite = null;
		}
		int urlSuiteSize = (urlSuite != null) ? (urlSuite.length()) : (0);
		if (urlSuiteSize == 0) {
			return image;
		}
		
		JSONObject bigImageObj = null;
		JSONObject smallImageObj = null;
		if (1 == urlSuiteSize) {
			image = new PhotoEntry();
			bigImageObj = urlSuite.optJSONObject(0);
			smallImageObj = urlSuite.optJSONObject(0);
		} else {
			image = new PhotoEntry();
			boolean orderIsRight = urlSuite.optJSONObject(0).optInt("width", 0) >= (urlSuite.optJSONObject(1).optInt("width", 0));
			if (orderIsRight) {
				bigImageObj = urlSuite.optJSONObject(0);
				smallImageObj = urlSuite.optJSONObject(1);
			} else {
				bigImageObj = urlSuite.optJSONObject(1);
				smallImageObj = urlSuite.optJSONObject(0);
			}
		}

		image.secondaryImage = new ImageInfo();
		image.primaryImage = new ImageInfo();
		// The big image goes to secondaryImage and the small one to primaryImage. A missing width
		// or height defaults to 100.
		image.secondaryImage.path = JsonUtil.optStringOr(bigImageObj, "url", null);
		image.secondaryImage.width = bigImageObj.optInt("width", 100);
		image.secondaryImage.height = bigImageObj.optInt("height", 100);
		image.primaryImage.path = JsonUtil.optStringOr(smallImageObj, "url", null);
		image.primaryImage.width = smallImageObj.optInt("width", 100);
		image.primaryImage.height = smallImageObj.optInt("height", 100);
		
		image.note = JsonUtil.optStringOr(obj, "note", null);
		return image;
	}
	
	private static void fillId(SharingItem sharing, JSONObject obj) {
		sharing.sharingId = obj.optInt("id", -1);
		
		Logger.log(4, "GetSharingListRespParam  id: " + sharing.sharingId);//debug
	}

	private static void fillAuthor(SharingItem sharing, JSONObject obj) {
		JSONObject author = obj.optJSONObject("author");
		// copy receives the "author" object, or null when that key is absent.
		sharing.owner.copy(author);
	}

	private static void fillTitle(SharingItem sharing, JSONObject obj) {
		sharing.title = obj.optString("title", null);
		
		Logger.log(4, "GetSharingListRespParam  title: " + sharing.title);//debug
	}

	/**
	 * With no "images" object or no "cover", images is left untouched. When "list" is missing or
	 * empty, images holds just the cover, so a sharing with a cover has at least one entry.
	 */
	private static void fillImages(SharingItem sharing, JSONObject obj) {
		JSONObject coverObj;
		JSONArray list = null;
		int listSize = 0;
		JSONObject images = obj.optJSONObject("images");
		
		if (images != null) {
			coverObj = images.optJSONObject("cover");
		}else{
			return;
		}
		
		if (coverObj != null) {
			sharing.cover = parseImageSet(coverObj);
		}else{
			return;
		}

		list = images.optJSONArray("list");
		if(list == null || list.length() == 0){
			list = null;
		}
		listSize = (list != null) ? (list.length()) : (0);
		
		sharing.images = new ArrayList<PhotoEntry>();
		if (listSize != 0) {
			for (int i=0; i<listSize; i++) {
				PhotoEntry image = new PhotoEntry();
				// A list element whose urlSuite is missing or empty adds null to images.
				image = SharingList.parseImageSet(list.optJSONObject(i));
				sharing.images.add(image);
			}
		}else{
			sharing.images.add(sharing.cover);
		}
	}

	private static void fillTags(SharingItem sharing, JSONObject obj) {
		sharing.tags = obj.optString("tags", null);
	}

	private static void fillDates(SharingItem sharing, JSONObject obj) {
		sharing.when = obj.optString("when", null);
		sharing.where = obj.optString("where", null);
		
		// Missing counts become -1 instead of 0, so an unknown count can be told apart from zero.
		sharing.likeCount = obj.optInt("like", -1);
		sharing.commentCount = obj.optInt("comment", -1);

		// liked becomes true only when the value's text is "true". optString gives "true" for a
		// JSON boolean true as well. Any other value keeps the default false.
		String likedElem = obj.optString("liked", "false");
		if(likedElem.equals("true")){
			sharing.liked = true;
		}
	}
}
