/*
 * Static helpers with no state of their own, all reading the current user from AppModel.
 * registerUser tries to create the chat account and then calls login2. login2 starts an
 * asynchronous login whose callback only logs. logout2 checks the app's login state first.
 * registerUser and login2 do nothing when the user id is null.
 */
package com.project.gottago.app.chat;

import com.common.base.util.Logger;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.project.gottago.control.AppModel;

/**
 * Keeps the chat account in step with the app account: the chat user name and password are the
 * app user's id, the account is made when the app account is made, and logged in and out with it.
 */
public class EasemobLoginHelper {

    /**
     * Logs the current app user in to chat; the result is only logged.
     */
    public static void login2() {
        // final so the callback can put it in its log lines.
        final String userId = AppModel.getInstance().getUserModel().getUserId();
        if (userId == null) {
            return;
        }

        // Returns at once; the outcome arrives later on the callback.
        EMChatManager.getInstance().login(userId, userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.log(4, "EasemobLoginHelper chat login " + userId);
            }

            @Override
            public void onError(int code, String message) {
                // Failures log at level 1 and successes at level 4. Nothing retries.
                Logger.log(1, "EasemobLoginHelper chat login failed " + userId + " " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Makes the chat account of a new app account, then logs in; an account already there is kept.
     */
    public static void registerUser() {
        String userId = AppModel.getInstance().getUserModel().getUserId();
        if (userId == null) {
            return;
        }

        try {
            // Returns or throws before login2 runs. Any failure, such as an existing account, is
            // logged, and the login still goes ahead.
            EMChatManager.getInstance().createAccountOnServer(userId, userId);
        } catch (EaseMobException e) {
            Logger.log(4, "EasemobLoginHelper registerUser " + userId + " " + e.getMessage());
        }
        login2();
    }

    /**
     * Logs the chat account out, unless an app account is logged in again by then: the server's
     * answer to a logout can come after the next login.
     */
    public static void logout2() {
        if (!AppModel.getInstance().isLoggedIn())
            EMChatManager.getInstance().logout();
    }
}
