/*
 * Confirm callback for ActivityDetail: a positive result applies the current user to the shown
 * activity through the data store, with a fixed text argument; a negative one does nothing.
 */
package com.project.gottago.ui;

import com.project.gottago.ui.widget.ConfirmListener;

class DetailTestListener implements ConfirmListener {

    final ActivityDetail detail;

    DetailTestListener(ActivityDetail activitydetail) {
        super();
        detail = activitydetail;
    }

    public void onResult(boolean flag, int i) {
        if (flag) {
            detail.mMethodHelper.applyActivity(detail.mUser.user.id, detail.activityData.activityId, "justfortest");
        }
    }
}
