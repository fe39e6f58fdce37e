/*
 * Receives a dialog result: ok is true for confirm and false for cancel, and viewId is the layout
 * id given to showView.
 */
package com.project.gottago.ui.widget;

public interface ConfirmListener {

	void onResult(boolean ok, int viewId);

}
