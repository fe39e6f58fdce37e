/*
 * Opens RegisterActivity with the "Register" extra set to false; RegisterOpenListener opens the
 * same screen with true, and this extra is the only difference between the two.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.view.View;

class LoginOpenListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginOpenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent.putExtra("Register", false));
    }
}
