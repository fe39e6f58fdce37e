package com.project.gottago.control;

import android.widget.Toast;

import com.project.gottago.R;

/**
 * Runs on the UI thread after a failed create and shows the failure text.
 */
class GroupCreateErrorNotifier implements Runnable {
    final GroupCreateTask task;

    GroupCreateErrorNotifier(GroupCreateTask groupCreateTask) {
        task = groupCreateTask;
    }

    @Override
    public void run() {
        Toast.makeText(task.owner.context, task.owner.context.getResources().getString(R.string.create_group_fail), Toast.LENGTH_SHORT).show();
    }
}
