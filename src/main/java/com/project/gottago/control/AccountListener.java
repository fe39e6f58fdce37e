/*
 * Receives AccountManager's login and logout events, in the order listeners were added.
 */
package com.project.gottago.control;

public interface AccountListener {

	void onLogout();

	void onLogin();
}
