/*
 * Dialog button handler that first closes the dialog and then starts the camera through the owning
 * device profile page's image picker.
 */
package com.project.gottago.ui;

import android.content.DialogInterface;

class DeviceProfileConfirmListener implements DialogInterface.OnClickListener
{
	final DeviceProfileConfigurationPage owner;

	DeviceProfileConfirmListener(DeviceProfileConfigurationPage activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		owner.imagePicker.launchCamera();
	}
}
