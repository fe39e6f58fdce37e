/*
 * Icon callback on the publish screen that stores the clicked edit in currentPickerEdit and then
 * opens a picker dialog. Position 1 opens a time picker, and any other valid position opens a date
 * picker; e.g. positions 0 and 2 both give a date picker.
 */
package com.project.gottago.ui;

import android.view.View;

import com.common.base.util.Logger;
import com.lib.widgets.DialogType;
import com.project.gottago.ui.widget.IconEditCallback;
import com.project.gottago.ui.widget.StepperContentIconEdit;

class PublishPickerItemListener implements IconEditCallback {
    final ActivityPublish publish;

    PublishPickerItemListener(ActivityPublish activitypublish) {
        super();
        publish = activitypublish;
    }

    public void onIconClicked(StepperContentIconEdit steppercontenticonedit, View view, int i) {
        Logger.log(4, (new StringBuilder()).append("ActivityPublish mOnItemClickListener ").append(steppercontenticonedit.getId()).append("position ").append(i).toString());
        // Position -1 or a null edit leaves currentPickerEdit unchanged and opens no dialog.
        if (i != -1 && steppercontenticonedit != null) {
            publish.currentPickerEdit = steppercontenticonedit;
            if (1 == i) {
                publish.showPickerDialog(DialogType.Time, 2131624354);
                return;
            } else {
                publish.showPickerDialog(DialogType.Date, 2131624360);
                return;
            }
        }
    }
}
