/*
 * Click listener that advances the registration activity to its next step on each tap.
 */
package com.project.gottago.ui;

import android.view.View;

class RegisterStepListener
	implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterStepListener(RegisterActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	this.activity.nextStep();
    }
}
