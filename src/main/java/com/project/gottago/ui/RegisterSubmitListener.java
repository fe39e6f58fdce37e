/*
 * Validates the registration form on click. When the form passes, it builds a LoginParam from the
 * account, password and code. It then registers or resets the password depending on the activity's
 * registerMode. Otherwise it shows an error message.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.model.activity.LoginParam;

class RegisterSubmitListener
	implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	String account = this.activity.accountInput.getEditText().getText().toString();
    	String password = this.activity.passwordInput.getEditText().getText().toString();
    	String code = this.activity.codeInput.getEditText().getText().toString();

      // All four conditions must hold: an 11-character account, a non-empty password, and a
      // non-empty code equal to the activity's stored verificationCode. A code typed correctly
      // before any code was received fails the last check unless verificationCode matches.
      if ((account != null) && (account.length() == 11) && 
        (password != null) && (!password.isEmpty()) && 
        (code != null) && (!code.isEmpty()) && 
        (code.equals(this.activity.verificationCode))) {
    	LoginParam loginParam = new LoginParam(account, password, code);
        if (this.activity.registerMode)
        	this.activity.mMethodHelper.register(loginParam);
        else {
			this.activity.mMethodHelper.resetPassword(loginParam);
        }
      }
      else {
		this.activity.showMessage(2131558580);
      }
    }
}
