/*
 * Reports clicks on a StepperContentIconEdit to its itemClickListener, along with the spinner that
 * SpinnerTouchListener recorded just before.
 */
package com.project.gottago.ui.widget;

import android.view.View;

import com.project.gottago.R;

class IconEditClickListener implements View.OnClickListener{

	final StepperContentIconEdit owner;
	IconEditClickListener(StepperContentIconEdit owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.itemClickListener != null){
			int index = -1;
			if(owner.selectedSpinner != null){
				// The index is 0 for the add-resource spinner, 1 for any other spinner and -1 if
				// no spinner was touched.
				index = owner.selectedSpinner.getId() == R.id.icon_edit_add_resource_spinner? 0:1;
			}
			
			owner.itemClickListener.onIconClicked(owner, owner.selectedSpinner, index);
		}	
		
		// Reset so that each click needs a fresh touch.
		owner.selectedSpinner = null;
	}
}
