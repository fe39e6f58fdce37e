/*
 * Passes the index of a tapped province entry to the activity's selectProvince.
 */
package com.project.gottago.ui;

import android.view.View;

import com.common.base.util.Logger;
import com.lib.bb.daiqi.BadgedIconButton;

class ProvinceItemClickListener implements View.OnClickListener {

    final ProvinceListActivity activity;

    ProvinceItemClickListener(ProvinceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            int index = view.getId();
            // BadgedIconButton entries take their index from an Integer tag, and other views use
            // their id as the index.
            if (view instanceof BadgedIconButton) {
                index = ((Integer) view.getTag()).intValue();
            }
            this.activity.selectProvince(index);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
