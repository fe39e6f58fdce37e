/*
 * Closes the dialog and opens the image picker's storage chooser, but only when external storage
 * reports MEDIA_MOUNTED. Otherwise the click just dismisses the dialog.
 */
package com.project.gottago.ui;

import android.content.DialogInterface;
import android.os.Environment;

class DeviceProfileStorageListener implements DialogInterface.OnClickListener
{
	final DeviceProfileConfigurationPage owner;

	DeviceProfileStorageListener(DeviceProfileConfigurationPage activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			owner.imagePicker.pickFromStorage();
		}
	}
}
