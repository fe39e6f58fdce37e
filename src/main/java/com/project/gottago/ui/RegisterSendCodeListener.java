/*
 * On click, reads the account field and requests a verification code only when the entry is
 * exactly 11 characters long; otherwise it shows an error message.
 */
package com.project.gottago.ui;

import android.view.View;

class RegisterSendCodeListener
	implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterSendCodeListener(RegisterActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	String mobileNumber = this.activity.accountInput.getEditText().getText().toString();
    	// Only the length is checked, so any 11 characters pass.
    	if ((mobileNumber != null) && (mobileNumber.length() == 11))
    		this.activity.mMethodHelper.requestVerificationCode(mobileNumber);
    	else
    		this.activity.showMessage(2131558581);
    }
}
