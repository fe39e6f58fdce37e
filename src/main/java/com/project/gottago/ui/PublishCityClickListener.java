/*
 * Icon callback on the publish screen that opens ProvinceListActivity for a result when an icon
 * edit is clicked at a real position. The result comes back to ActivityPublish under request code
 * 126, which its result handling must match.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.ui.widget.IconEditCallback;
import com.project.gottago.ui.widget.StepperContentIconEdit;

class PublishCityClickListener implements IconEditCallback {

    final ActivityPublish publish;

    PublishCityClickListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    public void onIconClicked(StepperContentIconEdit steppercontenticonedit, View view, int i) {
        Logger.log(4, (new StringBuilder()).append("ActivityPublish TODO select city ").append(i).toString());
        // Position -1 or a null edit means there is nothing to select, so no screen opens.
        if (i != -1 && steppercontenticonedit != null) {
            Intent intent = new Intent(publish, ProvinceListActivity.class);
            publish.startActivityForResult(intent, 126);
        }
    }
}
