/*
 * Dialog builder for the track mode choice: on confirm it compares the chosen label with the
 * trekking, running, cycling and driving strings, starts tracking on the owner in the matching
 * mode, then calls the base handler.
 */
package com.project.gottago.ui;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.project.gottago.R;
import com.project.gottago.control.TrackMode;

class TrackModeDialogBuilder extends SimpleDialog.Builder {

	final GoSportsMode owner;
	TrackModeDialogBuilder(GoSportsMode owner,int codeId)
	{
		super(codeId);
		this.owner = owner;
	}
	
	@Override

	public void onNegativeActionClicked(DialogFragment fragment) {
		super.onNegativeActionClicked(fragment);
	}

	@Override

	public void onPositiveActionClicked(DialogFragment fragment) {
		String selectedValue = (String) getSelectedValue();
		// Labels are compared as text, so a label matching none of the four starts no track while
		// the base handler still runs.
		if( selectedValue.equals(owner.getResources().getString(R.string.track_mode_trekking)))
			owner.setTrackMode(TrackMode.TrackMode_Trekking);
		else if( selectedValue.equals(owner.getResources().getString(R.string.track_mode_running)))
			owner.setTrackMode(TrackMode.TrackMode_Running);
		else if( selectedValue.equals(owner.getResources().getString(R.string.track_mode_cycling)))
			owner.setTrackMode(TrackMode.TrackMode_Cycling);
		else if( selectedValue.equals(owner.getResources().getString(R.string.track_mode_driving)))
			owner.setTrackMode(TrackMode.TrackMode_Driving);
		
		super.onPositiveActionClicked(fragment);

	}
	
}
