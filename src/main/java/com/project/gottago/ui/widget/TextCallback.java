/*
 * Receives the chosen text through onSelected when a selection is made.
 */
package com.project.gottago.ui.widget;

public interface TextCallback {
	public void onSelected(String text);
}
