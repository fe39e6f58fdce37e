/*
 * Caches whether AppModel reports a logged-in user; the value is read at construction and changes
 * only when refreshLoginState reads it again.
 */
package com.project.gottago.ui;

import com.project.gottago.control.AppModel;

class LoginStateTracker {
    final GoSportsMode owner;

    public boolean loggedIn;

    public LoginStateTracker(GoSportsMode owner) {
        this.owner = owner;
        loggedIn = false;
        loggedIn = AppModel.getInstance().isLoggedIn();
    }

    public void refreshLoginState() {
        loggedIn = AppModel.getInstance().isLoggedIn();
    }
}
