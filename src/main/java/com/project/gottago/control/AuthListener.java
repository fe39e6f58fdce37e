/*
 * Default login callback that AuthManager passes to ShareLoginManager. On success it reads the
 * platform's stored user info and logs into the app; the result map is only logged.
 */
package com.project.gottago.control;

import java.util.HashMap;

import com.common.base.util.Logger;
import com.project.gottago.login.LoginCallback;

class AuthListener implements LoginCallback {
	final AuthManager authManager;

	AuthListener(AuthManager authManager) {
		this.authManager = authManager;
	}

	@Override
	public boolean onLoginStatus(String reason) {
		Logger.log(4, "UserAuthManager onLoginFailed " + reason);
		return false;
	}

	@Override
	public boolean onLoginComplete(String platName, HashMap res) {
		Logger.log(4, "UserAuthManager onLogin " + platName
				+ " HashMap " + res);
		authManager.loginWithInfo(authManager.getUserInfo(platName, null),
				platName);
		return false;
	}
}
