/*
 * Opens RegisterActivity with the "Register" extra set to true; LoginOpenListener opens the same
 * screen with false.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.view.View;

class RegisterOpenListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterOpenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent.putExtra("Register", true));
    }
}
