package com.project.gottago.control;

import com.project.gottago.R;

/**
 * Runs on the UI thread after a failed create and looks up the failure text.
 */
class GroupCreateErrorNotifier implements Runnable {
    final GroupCreateTask task;

    GroupCreateErrorNotifier(GroupCreateTask groupCreateTask) {
        task = groupCreateTask;
    }

    @Override
    public void run() {
        task.owner.context.getResources().getString(R.string.create_group_fail);
    }
}
