/*
 * Records the spinner touched at ACTION_DOWN in its StepperContentIconEdit owner, where
 * IconEditClickListener reads it on the next click and then clears it.
 */
package com.project.gottago.ui.widget;

import android.view.MotionEvent;

import com.rey.material.widget.Spinner;

class SpinnerTouchListener implements TouchDisableSpinner.OnDisableTouchEventListener{
	
	final StepperContentIconEdit owner;
	SpinnerTouchListener(StepperContentIconEdit owner) {
		this.owner = owner;
	}

	@Override
	public void onDisableTouchEvent(Spinner spinner, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			owner.selectedSpinner = spinner;
		}			
	}
}
