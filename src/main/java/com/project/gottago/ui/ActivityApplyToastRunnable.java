/*
 * Runnable that, when run, shows the apply-success string resource as a short toast through the
 * activity's mToastMgr, passing false as the last argument.
 */
package com.project.gottago.ui;

import android.widget.Toast;

import com.project.gottago.R;

class ActivityApplyToastRunnable implements Runnable{
    final ActivityApply activity ;
    ActivityApplyToastRunnable(ActivityApply activityApply){
        activity = activityApply;
    }
    @Override
    public void run() {
        activity.mToastMgr.showToast(activity, R.string.ActivityApplySuccess, Toast.LENGTH_SHORT, false);
    }
}
