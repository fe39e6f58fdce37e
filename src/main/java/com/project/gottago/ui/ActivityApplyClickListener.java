/*
 * Routes clicks on the apply screen by view id. The back button finishes the activity, the commit
 * button submits the application, and the reduce button lowers the count by one. Clicks from any
 * other id are ignored.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class ActivityApplyClickListener implements View.OnClickListener {
    final ActivityApply activity;

    ActivityApplyClickListener(ActivityApply activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.btn_action_commit:
                activity.submitApply();
                break;
            case R.id.btn_reduce:
                activity.adjustCount(activity, -1);
                break;
        }
    }
}
