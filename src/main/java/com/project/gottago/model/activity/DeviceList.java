/*
 * Collects devices as serial, type and code triples and serializes them, with the signed-in user's
 * token, into a request body. Each device is held in a ShareHolder, using its name, value and
 * label slots.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

public class DeviceList {

    List devices = new ArrayList();

    public void addDevice(String deviceSN, String deviceType, String zoneCode){
        // A device with any null part is dropped without notice, so stored entries never hold null
        // fields.
        if (deviceSN == null || deviceType == null || zoneCode == null) {
            return;
        }
        ShareHolder shareHolder = new ShareHolder(this);
        shareHolder.name = deviceSN;
        shareHolder.value = deviceType;
        // The zone code fills label, which toJson sends under the key "manufactureCode".
        shareHolder.label = zoneCode;
        devices.add(shareHolder);
    }
    public static JSONObject toJson(DeviceList param) {
        if (param == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // The token is read from the current user model at call time; a missing token is sent
            // as JSON null rather than left out.
            jsonObject.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));

            JSONArray deviceList = new JSONArray();

            for (ShareHolder shareHolder : ((List<ShareHolder>)param.devices)) {
                JSONObject deviceObj = new JSONObject();
                deviceObj.put("deviceSN", shareHolder.name);
                deviceObj.put("deviceType", shareHolder.value);
                deviceObj.put("manufactureCode", shareHolder.label);
                deviceList.put(deviceObj);
            }

            jsonObject.put("devices", deviceList);
        } catch (JSONException e) {
            Logger.log(e);
        }

        return jsonObject;
    }
}
