/*
 * Sends the app's API calls and routes their replies. Each request method turns its arguments into
 * a JSON body and queues it either on a Volley queue or, for uploads, on the shared ImageUploader.
 * Replies reach onJsonResult, which picks a JsonUtil parser by request id. The result goes first
 * to a listener kept in a static map under the reply's clientSn, then to the one listener set with
 * setListener. Serial numbers come from a static counter shared by every instance and by
 * FileUploadParam.
 */
package com.project.gottago.model.activity;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.upload.ImageUploader;
import com.lib.upload.QueueType;
import com.lib.upload.UploadCallback;
import com.project.gottago.control.DataStore;
import com.project.gottago.control.ErrorInfo;

public class ApiClient implements Notifier, UploadCallback, DataStore, ApiCallback {
	
	/**
	 * Shared by all instances; the constructor resets it to 0, so numbering restarts whenever a
	 * client is built with a context.
	 */
	private static volatile int sequence = 0;
	
	/**
	 * Pre-increments under the class lock, so the first serial after a reset is 1 and two calls
	 * never return the same value between resets.
	 */
	synchronized public static int nextSerial() {
		return ++sequence;
	}
	
	/**
	 * Static, so listeners registered through send are seen by every ApiClient; dispatchResponse
	 * removes an entry after looking it up.
	 */
	static HashMap<Integer, Notifier> listeners = new HashMap<Integer, Notifier>();
	
	/**
	 * Replaces any listener already stored under the same id and returns the id unchanged.
	 */
	synchronized public static int send(int apiId, Notifier listener) {
		Logger.log(4, "MethodHelper handleRequest: " + apiId);
		listeners.put(apiId, listener);
		return apiId;
	}
	
	/**
	 * Returns the serial written into the body as clientSn, or -1 when needsSn is false. The
	 * serial is taken before the put, so if a later step throws, the exception is logged and the
	 * serial is still returned.
	 */
	private int sendRequest(int apiId, JSONObject json, boolean needsSn) {
		int sn = -1;
		try {
			if (needsSn) {
				sn = nextSerial();
				// onJsonResult later reads clientSn from the reply to choose the listener in the
				// static map.
				json.put("clientSn", sn);
			}
			
			JsonRequestHandler jrh = 
					new JsonRequestHandler(apiId, json, this);
			
			ApiJsonRequest request = jrh.getRequest();
			// Volley's arguments here are a 10000 ms initial timeout, zero retries and a backoff
			// multiplier of 1.0, so each request gets one ten-second attempt.
			request.setRetryPolicy(new DefaultRetryPolicy(
					10000, 0, 
					1.0F));
			
			enqueue(request);

		} catch (Exception e) {
			Logger.log(e);
		}
		return sn;
	} // sendRequest
	
	// Hands the response to the listener registered under its client serial number, once.
	private void dispatchResponse(int apiId, int sn, Object obj) {
		// sn is 0 for replies without clientSn, so those reach only a listener stored under key 0.
		Notifier listener = listeners.get(sn);
		if (listener != null) {
			Logger.log(4, "MethodHelper handleRespond: " + sn);
			
			listener.onNotify(apiId, sn, obj);
		}
		listeners.remove(Integer.valueOf(sn));
	}
	
	/**
	 * Single receiver for every forwarded result; it is null until setListener is called, and
	 * onNotify drops results that arrive before then.
	 */
	private Notifier listener;
	private RequestQueue requestQueue;
	private ImageUploader taskQueue;
	
	public ApiClient(Context context) {

		// With a null context neither queue is created and the serial counter is left as it was.
		if (requestQueue == null && context != null) {
			sequence = 0;

			requestQueue = Volley.newRequestQueue(context);
			
			// The uploader is fetched through getInstance rather than built here, and this client
			// is handed to it as the callback object.
			taskQueue = ImageUploader.getInstance(context, 
					3, 
					QueueType.LIFO, 
					this);
			
		}
	}

	public synchronized void setListener(Notifier listener) {
		this.listener = listener;
	}

	/**
	 * A null request is skipped; requestQueue exists only if the constructor got a non-null
	 * context.
	 */
	private void enqueue(ApiJsonRequest request) {
		if (request != null) {
			requestQueue.add(request);
		}
	}

	@Override
	public int onNotify(int apiId, int sn, Object obj) {
		if (listener != null) {
			listener.onNotify(apiId, sn, obj);
		}
		return 0;
	}

	@Override
	public int onNotify(int apiId, Object obj) {
		if (listener != null) {
			listener.onNotify(apiId, obj);
		}
		return 0;
	}
	
	/**
	 * Every body sent this way gets a fresh serial from nextSerial.
	 */
	private int postRequest(int apiId, JSONObject json) {
		return sendRequest(apiId, json, true);
	}
	
	@Override
	public void onError(final int apiId, VolleyError error) {
		try {
			Logger.log(1, "MethodHelper VolleyUtils onErrorResponse " + 
					ApiUrl.getCommandName(apiId) + " error:" + error);
			
			onNotify(apiId, 
					2, 
					ErrorInfo.getDefaultError());
			
		} catch (Exception e) {
			Logger.log(1, "MethodHelper onErrorResponse Exception");
			Logger.log(e);
		}
	}

	@Override
	public void onResult(int apiId, JSONObject json) {
		onJsonResult(apiId, json);
	}

	@Override
	public void onBitmapResult(final int apiId, Bitmap bitmap, int sn) {
		notifyBitmap(apiId, bitmap);
	}

	@Override
	public void onJsonResult(final int apiId, final JSONObject json) {
		try {
			Object resp = null;
			Logger.log(1, "MethodHelper VolleyUtils onResponse " + 
					ApiUrl.getCommandName(apiId) + 
					" " + apiId + 
					" response:" + json + " <---");

			// Error replies go only to the instance listener, with 2 in the second slot. The
			// ErrorInfo is built from the reply's description and code, or is the default one when
			// json is null.
			if (JsonUtil.isError(json)) {
				onNotify(apiId, 
						2, 
						(json != null ? new ErrorInfo(
								JsonUtil.getDescription(json), 
								JsonUtil.getErrorCode(json)) : 
									ErrorInfo.getDefaultError()));
			} else {
				// optInt yields 0 when clientSn is missing or not numeric.
				final int sn = json.optInt("clientSn", 0);
				
				// Each request id has its own response parser
				switch (apiId) {

				case 1879113728:
					resp = JsonUtil.parseVerifyPhone(json);
					break;
				case 1879113729:
				case 1879113730:
				case 1879113731:
				case 1879113732:
				case 1879113734:
					resp = JsonUtil.parseUserParam(json);
					break;
				case 1879113735:
					resp = JsonUtil.parseProfile(json);
					break;
				case 1879113737:
					resp = JsonUtil.parseShare(json);
					break;
				case 1879113738:
				case 1879113739:
					resp = JsonUtil.getActivityId(json);
					break;
				case 1879113740:
					resp = JsonUtil.parseItem(json);
					break;
				case 1879113741:
					resp = JsonUtil.getActivityIdB(json);
					break;
				case 1879113743:
					resp = JsonUtil.getActivityIdC(json);
					break;
				case 1879113744:
					resp = JsonUtil.getActivityIdD(json);
					break;
				case 1879113745:
				case 1879113746:
					resp = JsonUtil.parseAlbum(json);
					break;
				case 1879113747:
					resp = JsonUtil.parseComment(json);
					break;
				case 1879113748:
					// getSentinel is called without the reply, so for the ids using it the result
					// does not depend on the body.
					resp = JsonUtil.getSentinel();
					break;
				case 1879113749:
					resp = JsonUtil.getImage(json);
					Logger.log(3, "POST_MY_PORTRAIT: " + resp);
					break;
				case 1879113750:
					resp = JsonUtil.parseZone(json);
					break;
				case 1879113751:
					resp = JsonUtil.parseAnnouncement(json);
					break;
				case 1879113752:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113753:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113754:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113755:
					resp = JsonUtil.parseUserList(json);
					break;
				case 1879113756:
					resp = JsonUtil.parseUpload(json);
					break;
				case 1879113757:
					resp = JsonUtil.parseSession(json);
					break;
				case 1879113758:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113759:
					resp = JsonUtil.parseTag(json);
					break;
				case 1879113761:
					resp = JsonUtil.parseAnnouncement(json);
					break;
				case 1879113762:
					resp = JsonUtil.getImage(json);
					Logger.log(3, "POST_MY_DEVICE_PORTRAIT: " + resp);
					break;
				case 1879113763:
					resp = JsonUtil.consumeNoContent(json);
					break;
				case 1879113764:
					resp = JsonUtil.consumeNoContent(json);
					break;
				case 1879113767:
					resp = JsonUtil.getFleetId(json);
					break;
				case 1879113769:
					resp = JsonUtil.optNonEmptyString(json, "fleetId");
					break;
				case 1879113770:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113771:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113772:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113773:
					Logger.log(1, "MethodHelper GET_MYFLEET_LIST onResponse ");
					resp = JsonUtil.parseDevice(json);
					break;
				case 1879113774:
					Logger.log(1, "MethodHelper GET_USER_LIST onResponse ");
					resp = JsonUtil.parseRoster(json);
					break;
				case 1879113777:
					resp = JsonUtil.parseUpload(json);
					break;
				case 1879113778:
					resp = JsonUtil.getSentinel();
					break;
				case 1879113779:
					resp = JsonUtil.parseSharingBinding(json);
					break;
				case 1879113780:
					resp = JsonUtil.optNonEmptyString(json, "fleetId");
					break;
				case 1879113781:
					resp = JsonUtil.getUrl(json);
					break;
				case 1879113782:
					resp = JsonUtil.parseSharingItem(json);
					break;
				case 1879113783:
					resp = JsonUtil.getSharingId(json);
					break;
				case 1879113784:
					resp = JsonUtil.getSharingIdCopy(json);
					break;
				case 1879113787:
					resp = JsonUtil.parseListing(json);
					break;
				case 1879113788:
					resp = JsonUtil.parseGroup(json);
					break;
				case 1879113789:
					resp = JsonUtil.parseCommentRef(json);
					break;
				case 1879113790:
					resp = JsonUtil.parseEntry(json);
					break;
				case 1879113794:
					resp = JsonUtil.optNonEmptyString(json, "trackId");
					break;
				case 1879113795:
					resp = JsonUtil.optNonEmptyString(json, "trackId");
					break;
				case 1879113797:
					resp = JsonUtil.parseMessage(json);
					break;
				case 1879113798:
					resp = JsonUtil.parseNotice(json);
					break;
				// Ids with no case leave resp null, and that null is still dispatched and sent to
				// the instance listener.
				default:
					break;
				}
				
				Logger.log(1, "MethodHelper VolleyUtils onResponse " + apiId + " resp: "
						+ resp + " --->");

				// The listener in the static map is told before the instance listener; if it
				// throws, the catch below logs the exception and the instance listener is skipped.
				dispatchResponse(apiId, sn, resp);
				
				onNotify(apiId, 
						1, 
						resp);
			}
		} catch (Exception e) {
			Logger.log(1, "MethodHelper onResponse Exception");
			Logger.log(e);
		}
	}
	
	public void notifyBitmap(int apiId, Bitmap bitmap) {
		onNotify(apiId, 1, 
				bitmap);
	} // notifyBitmap

	@Override
	public void requestVerificationCode(String json) {
		// The bare string is wrapped as a one-key JSON object under "user".
		postRequest(1879113728, 
				JsonUtil.toJsonPair("user", json));
	}

	@Override
	public void register(LoginParam json) {
		postRequest(1879113729, 
				JsonUtil.toJson(json));
	}

	@Override
	public void resetPassword(LoginParam json) {
		// Uses the same serializer as register, and the replies to both ids go through
		// parseUserParam.
		postRequest(1879113730, 
				JsonUtil.toJson(json));
	}
	
	@Override
	public void update(FriendSyncParam json) {
		postRequest(1879113764,
				JsonUtil.toJson(json));
	}
	
	@Override
	public void requestPhoto(String json, int num, ApiCallback callback) {
		// This goes straight to the Volley queue, without sendRequest: no clientSn is added, no
		// retry policy is set here, and the given callback is handed to the task.
		requestQueue.add(new AvatarLoadTask(1879113765, 
				json, callback, num).getRequest());
	}
	
	@Override
	public void update(FeedQueryParam json) {
		// Sent with needsSn false, so the body gets no clientSn.
		sendRequest(1879113735, 
				JsonUtil.toJson(json), 
				false);
	}

	@Override
	public void update(UserInfoUpdate json) {
		postRequest(1879113748, 
				JsonUtil.toJson(json));
	}
	
	@Override
	public void update(ActivityContentParam json) {
		postRequest(1879113740, 
				JsonUtil.toJson(json));
	}
	
	@Override
	public void update(ActivityPublishParam json) {
		postRequest(1879113738, 
				JsonUtil.toJson(json));
	}

	@Override
	public void modify(ActivityPublishParam json) {
		postRequest(1879113739, 
				JsonUtil.toJson(json));
	}

	@Override
	public void update(ActivityParam json) {
		// The cache is switched on before posting, and nothing in this client switches it off
		// again.
		ApplyUserCache.setEnabled(true);
		postRequest(1879113746, 
				JsonUtil.toJson(json));		
	}

	@Override
	public void update(ActivityImageParam json) {
		// Activity images go through the upload queue, not Volley, and no serial is taken here.
		taskQueue.uploadActivityImage(1879113737, json);
	}
	
	@Override
	public void likeActivity(String token, int activityId) {
		String[] keys = {"token", 
				"activityId", };
		// The int id becomes its decimal string, for example 42 becomes "42", because the value
		// array holds strings.
		String[] vals = {token, "" + activityId};
		
		postRequest(1879113743, 
				JsonUtil.toJsonMap(keys, vals));
	}

	@Override
	public void getSubscriptions(String json, int num) {
		String[] keys = {"token", 
				"activityId", };
		// Here num fills the "activityId" key, and the reply is parsed with parseAlbum.
		String[] vals = {json, "" + num};
		
		postRequest(1879113745, 
				JsonUtil.toJsonMap(keys, vals));
	}

	@Override
	public void applyActivity(String json, int num, String reason) {
		String[] keys = {"token", 
				"activityId", 
				"reason"};
		String[] values = {json, "" + num, reason};
		
		// The reply to this id is parsed with getActivityIdB.
		postRequest(1879113741, 
				JsonUtil.toJsonMap(keys, values));
	}

	@Override
	public void login(String json, String dest) {
		String[] keys = {"user", 
				"passwd", };
		String[] values = {json, dest};
		
		// The reply goes through parseUserParam, as it does for register and platform login.
		postRequest(1879113732, 
				JsonUtil.toJsonMap(keys, values));
	}

	@Override
	public void loginWithPlatform(String json, String orig, String dest, String ext) {
		String[] keys = {"user", 
				"nickName", 
				"url",
				"type", };
		String[] values = {json, orig, dest, ext};
		
		postRequest(1879113734, 
				JsonUtil.toJsonMap(keys, values));
	}

	@Override
	public void logout(String json) {
		// No parser case matches this id, so the reply reaches the listeners as null.
		postRequest(1879113733, 
				JsonUtil.toJsonPair("token", json));
	}

	@Override
	public void update(DeviceList json) {
		postRequest(1879113757, 
				JsonUtil.toJson(json));
	}
	
	@Override
	public void removeDevices(DeviceListParam json) {
		postRequest(1879113758, 
				JsonUtil.toJson(json));
	}
	
	@Override
	public int disbandFleet(String json, String dest) {
		String[] keys = {"token", 
				"fleetId", };
		String[] values = {json, dest};
		
		// The returned serial equals the clientSn in the body, which onJsonResult uses to find the
		// listener stored under it.
		int serialId = postRequest(1879113769, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int friendListRequest(String json) {
		return postRequest(1879113750, 
				JsonUtil.toJsonPair("token", json));
	}

	@Override
	public int buildSearchRequest(String json, String dest) {
		String[] keys = {"token", 
				"search", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113755, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int buildProfileRequest(String json, String dest) {
		String[] keys = {"token", 
				"friendUserID", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113761, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int quitFleet(String json, String dest) {
		String[] keys = {"token", 
				"fleetId", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113772, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int deleteTrack(String json, String dest) {
		String[] keys = {"token", 
				"trackId", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113795, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int getTrackIds(String json, String dest) {
		String[] keys = {"token", 
				"userId", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113797, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int getFleetInfo(String json, String dest) {
		String[] keys = {"token", 
				"fleetId", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113779, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int userInfoRequest(String json) {
		return postRequest(1879113747, 
				JsonUtil.toJsonPair("token", json));
	}

	@Override
	public int deviceListRequest(String json) {
		return postRequest(1879113756, 
				JsonUtil.toJsonPair("token", json));
	}

	@Override
	public int subscriptionFriendsRequest(String json) {
		return postRequest(1879113763, 
				JsonUtil.toJsonPair("token", json));
	}

	@Override
	public void getDeviceProfile(String json, String dest) {
		String[] keys = {"token", 
				"deviceID", };
		String[] values = {json, dest};
		
		// The serial is discarded here; the reply is parsed with parseTag.
		postRequest(1879113759, 
				JsonUtil.toJsonMap(keys, values));
	}

	@Override
	public void deleteSharing(String json, String dest) {
		String[] keys = {"token", 
				"sharingId", };
		String[] values = {json, dest};
		
		postRequest(1879113784, 
				JsonUtil.toJsonMap(keys, values));
	}

	@Override
	public void favoriteSharing(String json, String dest) {
		String[] keys = {"token", 
				"sharingId", };
		String[] values = {json, dest};
		
		// Neither this id nor the unfavorite id has a parser case, so both replies arrive as null.
		postRequest(1879113785, 
				JsonUtil.toJsonMap(keys, values));
	}
	
	@Override
	public void unfavoriteSharing(String json, String dest) {
		String[] keys = {"token", 
				"sharingId", };
		String[] values = {json, dest};
		
		postRequest(1879113786, 
				JsonUtil.toJsonMap(keys, values));
	}

	@Override
	public int listLikes(String json, String dest) {
		String[] keys = {"token", 
				"sharingId", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113787, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int getSharingComments(String json, String dest) {
		String[] keys = {"token", 
				"sharingId", };
		String[] values = {json, dest};
		
		int serialId = postRequest(1879113790, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public void updateProfile(DeviceUpdate json) {
		// This id has no parser case either, so the reply arrives as null.
		postRequest(1879113760, 
				JsonUtil.toJson(json));
	}

	@Override
	public int getMyFleetList(String json) {
		return postRequest(1879113773, 
				JsonUtil.toJsonPair("token", json));
	}

	@Override
	public int deleteComment(String json, String key, String dest) {
		String[] keys = {"token", 
				"sharingId", 
				"commentId", };
		String[] values = {json, key, dest};
		
		int serialId = postRequest(1879113789, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

	@Override
	public int uploadFile(String token, String filePath, String md5sum) {
		// The serial comes from FileUploadParam's constructor, which draws it from nextSerial,
		// rather than from postRequest.
		FileUploadParam param = new FileUploadParam(token, filePath, md5sum);
		taskQueue.uploadFile(1879113781, param);
		return param.clientSn;
	}

	@Override
	public void update(PortraitUploadParam json) {
		// Portrait uploads also go through the upload queue and return no serial to match against.
		taskQueue.uploadPortrait(1879113749, 
				json);
	}

	@Override
	public void uploadDevicePortrait(DevicePortraitUploadParam json) {
		taskQueue.uploadDevicePortrait(1879113762, 
				json);
	}

	@Override
	public int listSharings(PageRequest json) {
		Logger.log(4, "getSharingList");
		
		return postRequest(1879113782, 
				JsonUtil.toJson(json));
	}

	@Override
	public int publish(SharingRequest json) {
		return postRequest(1879113783, 
				JsonUtil.toJson(json));
	}

	@Override
	public int removeFleetMembers(FleetMemberRemoval json) {
		return postRequest(1879113771, 
				JsonUtil.toJson(json));
	}

	@Override
	public int getTracks(TrackRequest json) {
		return postRequest(1879113798, 
				JsonUtil.toJson(json));
	}

	@Override
	public int addFriends(FriendIdsParam json) {
		return postRequest(1879113752, 
				JsonUtil.toJson(json));
	}

	@Override
	public int deleteFriends(FriendDeleteParam json) {
		return postRequest(1879113753, 
				JsonUtil.toJson(json));
	}

	@Override
	public int inviteFleetMembers(InviteUsersParam json) {
		return postRequest(1879113770, 
				JsonUtil.toJson(json));
	}

	@Override
	public int addComment(CommentParam json) {
		return postRequest(1879113788, 
				JsonUtil.toJson(json));
	}

	@Override
	public int assembleFleet(FleetAssembleParam json) {
		return postRequest(1879113767, 
				JsonUtil.toJson(json));
	}

	@Override
	public int addTrack(TrackShareParam json) {
		return postRequest(1879113794, 
				JsonUtil.toJson(json));
	}

	@Override
	public int joinFleet(String json, String orig, String dest) {
		String[] keys = {"token", 
				"fleetId", 
				"invitorId", };
		// Values follow the key order: token, fleet id, then inviter id.
		String[] values = {json, orig, dest};
		
		int serialId = postRequest(1879113780, 
				JsonUtil.toJsonMap(keys, values));
		
		return serialId;
	}

}
