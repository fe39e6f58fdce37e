/*
 * Runs on the UI thread after a successful create and opens the chat of the first group absent
 * from the pre-create snapshot.
 */
package com.project.gottago.control;

import com.easemob.chat.EMGroup;

class GroupChatOpener implements Runnable {
    final GroupCreateTask task;

    GroupChatOpener(GroupCreateTask groupCreateTask) {
        task = groupCreateTask;
    }

    @Override
    public void run() {
        EMGroup newGroup = task.owner.findUntrackedGroup();
        GroupChatController.openGroupChat(newGroup, task.owner.context);
    }
}
