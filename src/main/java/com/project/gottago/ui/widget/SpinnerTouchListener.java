package com.project.gottago.ui.widget;

import android.view.MotionEvent;

import com.lib.thirdparty.rey.material.widget.Spinner;
import com.lib.thirdparty.rey.material.widget.ay;

/**
 * Records which Spinner was last pressed so the next icon click can report it.
 */
class SpinnerTouchListener implements ay{
	
	final StepperContentIconEdit owner;
	SpinnerTouchListener(StepperContentIconEdit owner) {
		this.owner = owner;
	}

	@Override
	public void a(Spinner spinner, MotionEvent event) {
		// Only the press itself is recorded, not moves or releases.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			owner.selectedSpinner = spinner;
		}			
	}
}
