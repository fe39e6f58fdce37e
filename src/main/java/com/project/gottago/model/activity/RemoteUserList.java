/*
 * Turns a user-list response into a list of RemoteUser objects, each filled by RemoteUser.copy
 * from one array element.
 */
package com.project.gottago.model.activity;

import com.project.gottago.control.RemoteUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class RemoteUserList {

    public List users = new ArrayList();

    public static RemoteUserList fromJson(JSONObject json) {
        RemoteUserList result = null;

        // Any error value other than 0, including a missing field, which reads as -1, yields null
        // rather than an empty list.
        if (json.optInt("error", -1) != 0) {
            result = null;
        } else {
            result = new RemoteUserList();
            JSONArray usersList = json.optJSONArray("users");

            for (int i = 0; i < usersList.length(); ++i) {
                try {
                    JSONObject jobj = (JSONObject)usersList.get(i);
                    RemoteUser ru = new RemoteUser();
                    ru.copy(jobj);
                    result.users.add(i, ru);
                } catch (JSONException e) {
                    // A JSONException on one element is logged and the loop moves on to the next.
                    Logger.log(e);
                }
            }
        }

        return result;
    }
}
