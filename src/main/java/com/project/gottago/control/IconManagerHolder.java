/*
 * Holds the single IconManager, created when this holder class is first initialized.
 */
package com.project.gottago.control;

class IconManagerHolder {
	static final IconManager instance = new IconManager ();
}
