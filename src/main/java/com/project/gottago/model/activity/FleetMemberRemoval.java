/*
 * Builds a request body that removes the listed members from one fleet, adding the signed-in
 * user's token, and logs the member array before returning.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

public class FleetMemberRemoval {

    /**
     * Raw list; toJson casts each element to String.
     */
    public ArrayList members; // <String>
    public String fleetId = null;

    public FleetMemberRemoval(String fleetId, ArrayList members) {
        // The list is stored as given, so changes the caller makes later appear in the next
        // toJson.
        this.members = members;
        this.fleetId = fleetId;
    }

    public static JSONObject toJson(FleetMemberRemoval query) {
        if (query == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
            // fleetId goes out as JSON null when unset.
            jsonObject.put("fleetId", JsonUtil.nullToJsonNull(query.fleetId));

            JSONArray deviceList = new JSONArray();

            for (String name : ((ArrayList<String>)query.members)) {
                deviceList.put(name);
            }

            Logger.log(4, "RemoveUsersFromFleet:" + deviceList.toString());

            jsonObject.put("members", deviceList);
        } catch (JSONException e) {
            Logger.log(e);
        }

        return jsonObject;
    }
}
