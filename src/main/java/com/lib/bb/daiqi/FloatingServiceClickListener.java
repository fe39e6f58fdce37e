/*
 * Click listener for the floating service's icon, keeping a reference to the service that created
 * it.
 */
package com.lib.bb.daiqi;

import android.view.View;

class FloatingServiceClickListener implements View.OnClickListener {

    final FloatingService service;

    FloatingServiceClickListener(FloatingService service) {
        this.service = service;

    }


    @Override
    public void onClick(View v) {
    }
}
