/*
 * Click listener with an empty onClick; it keeps a reference to the sports mode screen but does
 * nothing with it.
 */
package com.project.gottago.ui;

import android.view.View;

class GoSportsPlaceholderClickListener implements View.OnClickListener {
    final GoSportsMode mode;

    public void onClick(View view) {
        // No implementation
    }
    GoSportsPlaceholderClickListener(GoSportsMode mode) {
        this.mode = mode;
    }
}
