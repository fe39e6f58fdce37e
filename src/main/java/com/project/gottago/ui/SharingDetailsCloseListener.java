/*
 * Click listener that finishes the sharing details activity it holds, closing that screen on tap.
 */
package com.project.gottago.ui;

import android.view.View;

class SharingDetailsCloseListener
	implements View.OnClickListener
{
    final SharingDetailsActivity activity;

    SharingDetailsCloseListener(SharingDetailsActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	this.activity.finish();
    }
}
