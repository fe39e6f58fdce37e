/*
 * Turns a partial profile edit into a request body of name/value pairs under "list", next to the
 * signed-in user's token. Only set fields go out, strings when non-null and dollars when not -1,
 * in the order nickName, location, sex, portrait, signature, dollars. userId, level, email and
 * phone are never serialized.
 */
package com.project.gottago.model.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

public class UserInfoUpdate {

    /**
     * -1 means unset for the int fields, but toJson checks only dollars against it.
     */
    public int userId = -1;
    public int level = -1;
    public int dollars = -1;
    public String nickName = null;
    public String location = null;
    public String sex = null;
    public String email = null;
    public String phone = null;
    public String portrait = null;
    public String signature = null;

    public static JSONObject toJson(UserInfoUpdate query) {
        if (query == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // The token comes from the current user model, not from the query; a missing token is
            // sent as JSON null.
            jsonObject.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));

            JSONArray attributeList = new JSONArray();

            if (query.nickName != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "nickName");
                attribute.put("value", query.nickName);
                attributeList.put(attribute);
            }
            if (query.location != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "location");
                attribute.put("value", query.location);
                attributeList.put(attribute);
            }
            if (query.sex != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "sex");
                attribute.put("value", query.sex);
                attributeList.put(attribute);
            }
            if (query.portrait != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "portrait");
                attribute.put("value", query.portrait);
                attributeList.put(attribute);
            }
            if (query.signature != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "signature");
                attribute.put("value", query.signature);
                attributeList.put(attribute);
            }
            // Example: dollars 0 is sent and -1 is skipped. Dollars is put as an int, so its value
            // is a JSON number while the other values are strings.
            if (query.dollars != -1) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "dollars");
                attribute.put("value", query.dollars);
                attributeList.put(attribute);
            }
            jsonObject.put("list", attributeList);
        } catch (JSONException e) {
            Logger.log(e);
        }

        return jsonObject;
    }
}
