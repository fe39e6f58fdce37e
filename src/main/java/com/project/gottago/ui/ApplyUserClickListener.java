/*
 * Sends clicks from rows of a list of CarRegisterItem views to ManageApplyUserListActivity. A
 * CheckBox click passes the row's citizenId to setCheckBoxRange. The reject and accept buttons
 * pass the row itself to rejectItem or acceptItem.
 */
package com.project.gottago.ui;

import android.view.View;

import com.common.base.util.Logger;
import com.rey.material.widget.CheckBox;
import com.project.gottago.R;
import com.project.gottago.ui.widget.CarRegisterItem;

class ApplyUserClickListener implements View.OnClickListener {
    final ManageApplyUserListActivity activity;

    ApplyUserClickListener(ManageApplyUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception is logged and swallowed, including a ClassCastException when a view's tag
        // is not a CarRegisterItem, so a bad tag never ends the click in a crash.
        try {
            // The CheckBox test runs before the id tests, so a CheckBox is handled here whatever
            // its id.
            if (view instanceof CheckBox) {
                CarRegisterItem item = (CarRegisterItem) view.getTag();
                String character = item.getData().citizenId;
                activity.setCheckBoxRange(character);

            } else if (view.getId() == R.id.reject_select) {
                CarRegisterItem item = (CarRegisterItem) view.getTag();
                activity.rejectItem(item);

            } else if (view.getId() == R.id.accept_select) {
                CarRegisterItem item = (CarRegisterItem) view.getTag();
                activity.acceptItem(item);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
