/*
 * Records the position chosen in the Spinner as the owning ActivityApply's selectedIndex, where
 * the activity can read the current choice later.
 */
package com.project.gottago.ui;

import android.view.View;

import com.rey.material.widget.Spinner;

class ApplySpinnerListener implements Spinner.OnItemSelectedListener {
    final ActivityApply owner;

    ApplySpinnerListener(ActivityApply owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(Spinner parent, View view, int position, long id) {
        owner.selectedIndex = position;
    }
}
