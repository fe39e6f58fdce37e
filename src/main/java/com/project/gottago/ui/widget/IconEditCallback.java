/*
 * Notified by IconEditClickListener when an icon on a StepperContentIconEdit is clicked.
 */
package com.project.gottago.ui.widget;

import android.view.View;

public interface IconEditCallback {
	public void onIconClicked(StepperContentIconEdit ownerView, View itemVew, int index);
}
