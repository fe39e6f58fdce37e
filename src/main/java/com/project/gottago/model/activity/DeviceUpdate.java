/*
 * Turns a partial device change into a request body: token and deviceID at the top, and a "list"
 * of name/value objects, one for each field that is set. Only nickName, longitude, latitude and
 * the two connection flags are serialized; the other fields are held but never read by toJson.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

public class DeviceUpdate {

    /**
     * Boxed so that null means "not sent"; true and false become the strings "online" and
     * "offline".
     */
    public Boolean internetOnline = null;
    public Boolean gpsOnline = null;
    public String deviceId = null;
    public String nickName = null;
    public String latitude = null;
    public String longitude = null;
    public String portrait = null;
    public String sex = null;
    public String location = null;
    public String signature;
    public String birthday;

    public static JSONObject toJson(DeviceUpdate query) {
        if (query == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
            // deviceID is always present, as JSON null when unset, while unset attributes are left
            // out of the list entirely.
            jsonObject.put("deviceID", JsonUtil.nullToJsonNull(query.deviceId));
            JSONArray attributeList = new JSONArray();

            new ArrayList<>();
            if (query.nickName != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "nickName");
                attribute.put("value", query.nickName);
                attributeList.put(attribute);
            }
            // Entries follow a fixed order: nickName, longitude, latitude, GPS status, internet
            // status.
            if (query.longitude != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "longitude");
                attribute.put("value", query.longitude);
                attributeList.put(attribute);
            }
            if (query.latitude != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "lattitude");
                attribute.put("value", query.latitude);
                attributeList.put(attribute);
            }
            if (query.gpsOnline != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "gpsConnectionStatus");
                // Comparing with true unboxes the Boolean, which is non-null here because of the
                // check above. Example: gpsOnline false gives
                // {"name":"gpsConnectionStatus","value":"offline"}.
                if (query.gpsOnline == true) {
                    attribute.put("value", "online");
                } else {
                    attribute.put("value", "offline");
                }
                attributeList.put(attribute);
            }
            if (query.internetOnline != null) {
                JSONObject attribute = new JSONObject();
                attribute.put("name", "internetConnectionStatus");
                if (query.internetOnline == true) {
                    attribute.put("value", "online");
                } else {
                    attribute.put("value", "offline");
                }
                attributeList.put(attribute);
            }
            // An update with no fields set still sends an empty list.
            jsonObject.put("list", attributeList);
        } catch (JSONException e) {
            Logger.log(e);
        }

        return jsonObject;
    }
}
