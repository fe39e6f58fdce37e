/*
 * Holds a phone user and its check code, read from JSON with empty strings treated as missing.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

public class VerifyPhoneNumber {
    public String user;
    public String checkCode;

    public VerifyPhoneNumber() {

    }

    public static VerifyPhoneNumber parseVerifyPhone(JSONObject jobj) {
        // A null object returns null; otherwise each field is null when absent or empty.
        VerifyPhoneNumber result = null;

        if (jobj != null) {
            result = new VerifyPhoneNumber();

            result.user = JsonUtil.optStringOr(jobj, "user", null);
            result.checkCode = JsonUtil.optStringOr(jobj, "checkCode", null);
        }

        return result;
    }

    @Override
    public String toString() {
        return "VerifyPhoneNumber { mUser: " + user + " mCheckCode: " + checkCode + " }";
    }
}
