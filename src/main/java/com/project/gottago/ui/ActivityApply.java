package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.project.gottago.R;

/**
 * Applies to join activity "id" with a number of people and the applicants' details.
 */
public class ActivityApply extends BaseActivity {
    int activityId;
    /**
     * The position chosen in the spinner.
     */
    int selectedIndex;
    /**
     * How many people join.
     */
    int count = 1;
    private final View.OnClickListener clickListener = new ActivityApplyClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        activityId = getIntent().getIntExtra("id", -1);
        int[] ids = {R.id.back, R.id.btn_action_commit, R.id.btn_reduce};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        updateCount(count);
    }

    void adjustCount(ActivityApply activity, int delta) {
        if (activity.count + delta >= 1)
            activity.updateCount(activity.count + delta);
    }

    void updateCount(int count) {
        this.count = count;
        ((TextView) findViewById(R.id.apply_count)).setText(String.valueOf(count));
    }

    void selectItem(int position) {
        Logger.log(4, getTag() + "selectItem " + position);
    }

    void submitApply() {
        Logger.log(4, getTag() + "submitApply " + activityId + " " + count);
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ActivityApply ";
    }
}
