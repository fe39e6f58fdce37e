/*
 * Click listener that finishes the publish-sharing activity it was created with, closing that
 * screen when its view is tapped.
 */
package com.project.gottago.ui;

import android.view.View;

class PublishSharingCloseListener
	implements View.OnClickListener
{
    final PublishSharingActivity activity;

    PublishSharingCloseListener(PublishSharingActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	this.activity.finish();
    }
}
