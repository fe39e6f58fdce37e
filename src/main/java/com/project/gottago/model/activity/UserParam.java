/*
 * Parses a login or profile response into user fields, treating empty strings as absent. The
 * fallbacks chain: userName defaults to user, nickName to userName, and sex to "man".
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

import com.common.base.util.Logger;

public class UserParam {
    public String user;
    public String token;
    public String userId;
    public String userName;
    public String nickName;
    public String signature;
    public String location;
    public String portrait;
    public String sex;

    public UserParam() {
    }

    public static UserParam parseUserParam(JSONObject jobj) {
        UserParam result = null;

        if (jobj != null) {
            result = new UserParam();

            result.user = JsonUtil.optStringOr(jobj, "user", null);
            result.token = JsonUtil.optStringOr(jobj, "token", null);
            result.userId = JsonUtil.optStringOr(jobj, "userID", null);
            // Order matters: userName is read after user and nickName after userName, so each
            // fallback sees the value already resolved. Example: {"user":"u1"} gives userName "u1"
            // and nickName "u1".
            result.userName= JsonUtil.optStringOr(jobj, "userName", result.user);
            result.nickName = JsonUtil.optStringOr(jobj, "nickName", result.userName);
            result.signature = JsonUtil.optStringOr(jobj, "signature", null);
            result.location = JsonUtil.optStringOr(jobj, "location", null);
            result.portrait = JsonUtil.optStringOr(jobj, "portrait", null);
            result.sex = JsonUtil.optStringOr(jobj, "sex", "man");
            Logger.log(4, " UserParam from " + result.toString());
        }

        return result;
    }

    @Override
    public String toString() {
        // A present token is shown as ***, so the log call in parseUserParam does not print it;
        // signature, location and sex are left out.
        return "UserParam { mPhotoNumber: " + user + " mToken: " + (token != null ? "***" : null) + " mRealName "
                + userName + " mNickName: " + nickName + " portrait: " + portrait + " }";
    }
}
