/*
 * Records which via point slot was tapped by setting mode.viaSearchIndex, from 0 for opt_point_1
 * through 4 for opt_point_5. It also builds an Intent whose extras carry the tapped view id under
 * viaPointId. Ids other than these five leave the index unchanged.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.project.gottago.R;

class GoSportsViaPointClickListener implements View.OnClickListener {
    final GoSportsMode mode;

    public void onClick(View srcView) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("viaPointId", srcView.getId());
        intent.putExtras(bundle);
        if (srcView.getId() == R.id.opt_point_1) {
            mode.viaSearchIndex = 0;
        } else if (srcView.getId() == R.id.opt_point_3) {
            mode.viaSearchIndex = 2;
        } else if (srcView.getId() == R.id.opt_point_4) {
            mode.viaSearchIndex = 3;
        } else if (srcView.getId() == R.id.opt_point_5) {
            mode.viaSearchIndex = 4;
        } else if (srcView.getId() == R.id.opt_point_2) {
            mode.viaSearchIndex = 1;
        }
    }
    GoSportsViaPointClickListener(GoSportsMode mode) {
        this.mode = mode;
    }
}
