/*
 * Handles login results for LoginActivity. onLoginStatus hides the progress dialog and logs any
 * exception from doing so. onLoginComplete fetches the user info for the named platform from
 * AuthManager and logs in with it. Both methods return false.
 */
package com.project.gottago.ui;

import cn.sharesdk.framework.Platform;

import com.common.base.util.Logger;
import com.project.gottago.login.LoginCallback;
import com.project.gottago.login.UserInfo;
import com.project.gottago.control.AuthManager;

import java.util.HashMap;

class LoginListener implements LoginCallback {
    final LoginActivity activity;

    LoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoginStatus(String result) {
        try {
            activity.dismissProgressDialog();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    @Override
    public boolean onLoginComplete(String platName, HashMap map) {
        Logger.log(4, "LoginActivity onLogin " + platName + " HashMap " + map);

        // No Platform object is passed, so the lookup goes by platform name alone; the map
        // received above is only logged.
        UserInfo userInfo = AuthManager.getInstance().getUserInfo(platName, (Platform) null);

        AuthManager.getInstance().loginWithInfo(userInfo, platName);
        return false;
    }
}
