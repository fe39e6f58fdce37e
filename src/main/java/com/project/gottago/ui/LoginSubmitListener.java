/*
 * On click, reads the user name and password fields of LoginActivity and then either starts a
 * login through its helper or shows the login error.
 */
package com.project.gottago.ui;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userName = activity.userNameLayout.getEditText().getText().toString();
        String password = activity.passwordLayout.getEditText().getText().toString();

        // The user name must be exactly 11 characters long and the password must not be empty; for
        // example, a 10-character name shows the error instead of logging in.
        if (null != userName && userName.length() == 11
                && null != password && !password.isEmpty()) {
            activity.mMethodHelper.login(userName, password);

        } else {
            activity.showLoginError();
        }
    }
}
