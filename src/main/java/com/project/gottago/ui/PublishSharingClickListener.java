package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

/**
 * Opens the location picker when the pick-location text is tapped, and publishes on the send
 * button. Other views do nothing.
 */
class PublishSharingClickListener
	implements View.OnClickListener
{
    final PublishSharingActivity activity;

    PublishSharingClickListener(PublishSharingActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	if (view.getId() == R.id.textPickLocation)
    		activity.pickLocation();
    	
    	if (view.getId() == R.id.publish_sharing_send)
    		activity.publishSharing();
    }
}
