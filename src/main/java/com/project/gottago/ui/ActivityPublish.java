package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;

import com.common.base.util.Logger;
import com.lib.widgets.DialogType;
import com.project.gottago.R;
import com.project.gottago.ui.widget.StepperContentIconEdit;

/**
 * Publishes a new activity ("id" -1) or edits one: title, dates and times, city, route type,
 * pictures and text.
 */
public class ActivityPublish extends BaseActivity {
    int activityId;
    /**
     * The input whose date or time picker is open.
     */
    StepperContentIconEdit currentPickerEdit;
    /**
     * The city chosen in the city list (request 126).
     */
    String city;
    int cityId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        activityId = getIntent().getIntExtra("id", -1);
        findViewById(R.id.title_0_left_button).setOnClickListener(new PublishFinishClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 126 && resultCode == RESULT_OK && data != null) {
            city = data.getStringExtra("locationSelected");
            cityId = data.getIntExtra("locationId", -1);
        }
    }

    void showPickerDialog(DialogType type, int styleRes) {
        Logger.log(4, getTag() + "showPickerDialog " + type + " " + styleRes);
    }

    void updateSpinnerSelection(int position, boolean fromUser) {
        Logger.log(4, getTag() + "updateSpinnerSelection " + position);
    }

    void updateTypeSelection(int position, boolean fromUser) {
        Logger.log(4, getTag() + "updateTypeSelection " + position);
    }

    void onGetHtmlBody(String[] bodyLines) {
        Logger.log(4, getTag() + "onGetHtmlBody " + (bodyLines == null ? 0 : bodyLines.length));
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ActivityPublish ";
    }
}
