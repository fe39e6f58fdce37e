/*
 * Click listener with no click behavior; it only keeps the sports mode screen passed to its
 * constructor.
 */
package com.project.gottago.ui;

import android.view.View;

class GoSportsPlaceholderClickListenerFour implements View.OnClickListener {
    final GoSportsMode mode;

    public void onClick(View srcView) {
        // No implementation
    }
    GoSportsPlaceholderClickListenerFour(GoSportsMode mode) {
        this.mode = mode;
    }
}
