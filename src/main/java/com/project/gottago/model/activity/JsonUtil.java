/*
 * Static helpers shared by the request and response models: pass-throughs from JSON to parser
 * classes and from parameter objects to their toJson, plus readers for optional strings and error
 * codes. Parsers with no data return one shared sentinel, so callers can tell success from a null
 * failure. optStringOr builds on optNonEmptyString, so an empty string counts as absent. isError
 * and getErrorCode both read "error" first and fall back to "errorCode".
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class JsonUtil {

    /**
     * One shared non-null marker from the no-content parsers; callers compare it by identity
     * against getSentinel().
     */
    private final static Object sentinel = new Object();

    public static String getSharingId(JSONObject json) {
        // Null only when the key is missing; an empty value comes back as "".
        return json.optString("sharingId", null);
    }

    public static String getSharingIdCopy(JSONObject json) {
        return json.optString("sharingId", null);
    }

    public static SharingList parseSharingItem(JSONObject json) {
        // The parser pass-throughs keep no state; each returns whatever the named class's parser
        // yields.
        return SharingList.fromJson(json);
    }

    public static FleetInfo parseSharingBinding(JSONObject json) {
        return FleetResp.parse(json);
    }

    public static Object parseNoContent(JSONObject json) {
        // Ignores its input and always returns the sentinel.
        return sentinel;
    }

    public static Object consumeNoContent(JSONObject json) {
        // Unlike parseNoContent, this first applies the response through
        // SubscriptionResult.syncFriends.
        SubscriptionResult.syncFriends(json);
        return sentinel;
    }

    public static SharingDetail parseEntry(JSONObject json) {
        return SharingDetail.fromJson(json);
    }

    public static SharingUsers parseListing(JSONObject json) {
        return SharingUsers.fromJson(json);
    }

    public static CommentKey parseGroup(JSONObject json) {
        return CommentKey.fromJson(json);
    }

    public static CommentRef parseCommentRef(JSONObject json) {
        return CommentRef.parseCommentRef(json);
    }

    public static TrackIdListResponse parseMessage(JSONObject json) {
        return TrackIdListResponse.parse(json);
    }

    public static TrackListResponse parseNotice(JSONObject json) {
        return TrackListResponse.parse(json);
    }

    public static Object getSentinel() {
        return sentinel;
    }

    public static Object nullToJsonNull(Object value) {
        // org.json's put drops a key when given null, so mapping null to JSONObject.NULL keeps the
        // key with an explicit JSON null value.
        return value != null ? value : JSONObject.NULL;
    }

    public static String optNonEmptyString(JSONObject jsonObject, String key) {
        // optString without a fallback gives "" for a missing key, so missing and empty both end
        // up null here; {"image":""} and {} both give null.
        String result = jsonObject.optString(key);

        if (result == null || result.length() != 0) {
            return result;
        } else {
            result = null;
        }

        return result;
    }

    public static String optStringOr(JSONObject jsonObject, String key, String fallback) {
        String result;

        // Example: a key holding "x" returns "x"; a missing key or "" returns fallback.
        result = optNonEmptyString(jsonObject, key);
        if (result != null) {
            return result;
        } else {
            return fallback;
        }
    }

    public static JSONObject toJson(PageRequest param) {
        // Each overload only picks a class's own static toJson by the argument's declared type, so
        // a null argument reaches that class's null check.
        return PageRequest.toJson(param);
    }

    public static JSONObject toJson(TrackRequest param) {
        return TrackRequest.toJson(param);
    }

    public static JSONObject toJson(InviteUsersParam param) {
        return InviteUsersParam.toJson(param);
    }

    public static JSONObject toJson(ActivityParam param) {
        return ActivityParam.toJson(param);
    }

    public static JSONObject toJson(ActivityPublishParam param) {
        return ActivityPublishParam.toJson(param);
    }

    public static JSONObject toJson(DeviceList param) {
        return DeviceList.toJson(param);
    }

    public static JSONObject toJson(SharingRequest param) {
        return SharingRequest.toJson(param);
    }

    public static JSONObject toJson(FleetMemberRemoval param) {
        return FleetMemberRemoval.toJson(param);
    }

    public static JSONObject toJson(DeviceUpdate param) {
        return DeviceUpdate.toJson(param);
    }

    public static JSONObject toJson(UserInfoUpdate param) {
        return UserInfoUpdate.toJson(param);
    }

    public static JSONObject toJson(LoginParam param) {
        return LoginParam.toJson(param);
    }

    public static JSONObject toJson(FriendSyncParam param) {
        return FriendSyncParam.toJson(param);
    }

    public static JSONObject toJson(FriendIdsParam param) {
        return FriendIdsParam.toJson(param);
    }

    public static JSONObject toJson(TrackShareParam param) {
        return TrackShareParam.toJson(param);
    }

    public static JSONObject toJson(FleetAssembleParam param) {
        return FleetAssembleParam.toJson(param);
    }

    public static JSONObject toJson(ActivityContentParam param) {
        return ActivityContentParam.toJson(param);
    }

    public static JSONObject toJson(CommentParam param) {
        return CommentParam.toJson(param);
    }

    public static JSONObject toJson(DeviceListParam param) {
        return DeviceListParam.toJson(param);
    }

    public static JSONObject toJson(FriendDeleteParam param) {
        return FriendDeleteParam.toJson(param);
    }

    public static JSONObject toJson(FeedQueryParam param) {
        return FeedQueryParam.toJson(param);
    }

    public static JSONObject toJsonPair(String name, String value) {
        // A null name returns null; a null value becomes JSON null under that name.
        if (name == null) {
            return null;
        }

        JSONObject root = new JSONObject();

        try {
            root.put(name, nullToJsonNull(value));
        } catch (JSONException e) {
            Logger.log(e);
        }

        return root;
    }

    public static JSONObject toJsonMap(String[] names, String[] values) {
        // Names and values pair by index; mismatched lengths, or any null name even after earlier
        // pairs were added, reject the whole map with null.
        if ((names == null || values == null) || names.length != values.length) {
            return null;
        }

        JSONObject root = new JSONObject();

        try {
            for (int i = 0; i < names.length; i++) {
                if (names[i] == null) {
                    return null;
                }

                root.put(names[i], nullToJsonNull(values[i]));
            }
        } catch (JSONException e) {
            Logger.log(e);
        }

        return root;
    }

    public static boolean isBlank(String value) {
        // Only null and "" count as blank; a string of spaces does not.
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isError(JSONObject jobj) {
        int err;

        if (jobj == null) {
            return true;
        }

        // 0x12345678 marks a missing "error" / "errorCode" field
        err = jobj.optInt("error", 0x12345678);

        // Trace: {"error":0} is success; {"errorCode":0} with no "error" is success; {"error":5}
        // fails without reading errorCode; an object with neither field also counts as an error.
        if (err == 0) {
            return false;
        }

        if (0x12345678 == err) {
            err = jobj.optInt("errorCode", 0x12345678);
        }

        if (err == 0) {
            return false;
        }

        return true;
    }

    public static int getErrorCode(JSONObject jobj) {
        int err;

        if (jobj == null) {
            return -1;
        }

        // Returns -1 for a null object or when neither field is present; otherwise the first
        // present field's value, including 0 on success.
        err = jobj.optInt("error", 0x12345678);

        if (0x12345678 == err) {
            err = jobj.optInt("errorCode", 0x12345678);
        }

        if (0x12345678 == err) {
            return -1;
        }

        return err;
    }

    public static String getDescription(JSONObject jobj) {
        if (jobj != null) {
            // Null when the object is null or the key is missing.
            return jobj.optString("description", null);
        }
        return null;
    }

    public static UserParam parseUserParam(JSONObject jobj) {
        return UserParam.parseUserParam(jobj);
    }

    public static VerifyPhoneNumber parseVerifyPhone(JSONObject jobj) {
        return VerifyPhoneNumber.parseVerifyPhone(jobj);
    }

    public static ActivityListResp parseProfile(JSONObject json) {
        return ActivityListResp.parse(json);
    }

    public static ActivityImageResp parseShare(JSONObject json) {
        return ActivityImageResp.fromJson(json);
    }

    public static Integer getActivityId(JSONObject json) {
        // A missing or non-numeric activityId gives -1; the int is boxed, so the result is never
        // null.
        return json.optInt("activityId", -1);
    }

    public static ActivityInfo parseItem(JSONObject json) {
        return ActivityInfo.fromJson(json);
    }

    public static Integer getActivityIdB(JSONObject json) {
        return json.optInt("activityId", -1);
    }

    public static Integer getActivityIdC(JSONObject json) {
        return json.optInt("activityId", -1);
    }

    public static Integer getActivityIdD(JSONObject json) {
        return json.optInt("activityId", -1);
    }

    public static SubscriptionResult parseAlbum(JSONObject json) {
        return SubscriptionResult.fromJson(json);
    }

    public static UserProfile parseComment(JSONObject json) {
        return UserProfile.fromJson(json);
    }

    public static ProfileResponse parseAnnouncement(JSONObject json) {
        return ProfileResponse.parse(json);
    }

    public static DeviceInfoResp parseTag(JSONObject json) {
        return DeviceInfoResp.parse(json);
    }

    public static FriendListResp parseZone(JSONObject json) {
        return FriendListResp.parse(json);
    }

    public static DeviceListPayload parseUpload(JSONObject json) {
        return DeviceListPayload.parse(json);
    }

    public static RemoteUserList parseUserList(JSONObject json) {
        return RemoteUserList.fromJson(json);
    }

    public static String getImage(JSONObject json) {
        // Empty image, fleetId and url values come back as null via optNonEmptyString.
        return optNonEmptyString(json, "image");
    }

    public static String getFleetId(JSONObject json) {
        return optNonEmptyString(json, "fleetId");
    }

    public static FleetListResp parseDevice(JSONObject json) {
        return FleetListResp.parse(json);
    }

    public static UserListResponse parseRoster(JSONObject json) {
        return UserListResponse.parse(json);
    }

    public static String getDeviceId(JSONObject json) {
        // Unlike getFleetId and getUrl, an empty deviceID comes back as "" rather than null.
        return json.optString("deviceID", null);
    }

    public static DeviceListResp parseSession(JSONObject json) {
        return DeviceListResp.parse(json);
    }

    public static String getUrl(JSONObject json) {
        return optNonEmptyString(json, "url");
    }
}
