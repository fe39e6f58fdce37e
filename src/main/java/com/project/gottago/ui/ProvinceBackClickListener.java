/*
 * From a nested province level, back returns to level 0; at level 0 it closes the activity.
 */
package com.project.gottago.ui;

import android.view.View;

class ProvinceBackClickListener implements View.OnClickListener {

    final ProvinceListActivity activity;

    ProvinceBackClickListener(ProvinceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.level == 0) {
            this.activity.finish();
        } else {
            this.activity.navigateTo(0, true);
        }
    }
}
