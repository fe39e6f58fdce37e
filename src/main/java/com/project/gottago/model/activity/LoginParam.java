/*
 * Holds login credentials and serializes them into a flat object with user, passwd and checkCode
 * keys; unset fields go out as JSON null, so all three keys are present.
 */
package com.project.gottago.model.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class LoginParam {
    public String user = null;
    public String passwd = null;
    public String checkCode = null;

    public LoginParam() {
    }

    public LoginParam(String user, String passwd, String checkCode) {
        this.user = user;
        this.passwd = passwd;
        this.checkCode = checkCode;
    }

    public static JSONObject toJson(LoginParam param) {
        // A null param returns null rather than an empty object; a JSONException is only logged,
        // and the object is returned as filled so far.
        if (param == null) {
            return null;
        }

        JSONObject root = new JSONObject();

        try {
            root.put("user", JsonUtil.nullToJsonNull(param.user));
            root.put("passwd", JsonUtil.nullToJsonNull(param.passwd));
            root.put("checkCode", JsonUtil.nullToJsonNull(param.checkCode));
        } catch (JSONException e) {
            Logger.log(e);
        }

        return root;
    }
}
