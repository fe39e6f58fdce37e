/*
 * Keeps invitations in a private SharedPreferences file, keyed by user name.
 */
package com.lib.thirdparty.easemob.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat invitations kept on the device, one entry per inviting user.
 */
public class InviteMessgeDao {
    private final SharedPreferences preferences;

    public InviteMessgeDao(Context context) {
        preferences = context.getSharedPreferences("InviteMessgeDao", Context.MODE_PRIVATE);
    }

    public void deleteMessage(String username) {
        // Removing a name that is not there does nothing, and apply writes to disk in the
        // background.
        preferences.edit().remove(username).apply();
    }
}
