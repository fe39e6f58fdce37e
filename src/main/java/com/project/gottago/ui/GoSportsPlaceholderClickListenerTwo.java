/*
 * Click listener whose onClick is empty; it only keeps the sports mode screen it was given.
 */
package com.project.gottago.ui;

import android.view.View;

class GoSportsPlaceholderClickListenerTwo implements View.OnClickListener {
    final GoSportsMode mode;

    public void onClick(View srcView) {
        // No implementation
    }
    GoSportsPlaceholderClickListenerTwo(GoSportsMode mode) {
        this.mode = mode;
    }
}
