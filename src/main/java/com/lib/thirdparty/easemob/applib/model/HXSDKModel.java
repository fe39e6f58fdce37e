/*
 * Stores each group's flag in a private preferences file under the key "disturb_" plus the group
 * id; a group never set reads as false. Writes use apply, so they are saved in the background.
 */
package com.lib.thirdparty.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings kept on the device: the "do not disturb" flag of each group.
 */
public class HXSDKModel {
    private final SharedPreferences preferences;

    public HXSDKModel(Context context) {
        preferences = context.getSharedPreferences("HXSDKModel", Context.MODE_PRIVATE);
    }

    public boolean isGroupDisturbed(String groupId) {
        return preferences.getBoolean("disturb_" + groupId, false);
    }

    public void setGroupDisturbed(String groupId, boolean disturbed) {
        preferences.edit().putBoolean("disturb_" + groupId, disturbed).apply();
    }
}
