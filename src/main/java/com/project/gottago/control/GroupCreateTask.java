/*
 * Worker-thread body that creates a public group from the controller's groupName and the selected
 * user ids, then posts the result to the UI thread.
 */
package com.project.gottago.control;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;

class GroupCreateTask implements Runnable {
    final GroupChatController owner;
    private final ArrayList members;

    GroupCreateTask(GroupChatController groupChatController,
            ArrayList checkedUsers) {
        owner = groupChatController;
        members = checkedUsers;
    }

    @Override
    public void run() {
        String[] members = (String[]) this.members.toArray(new String[this.members.size()]);
        try {
            // create a public group
            EMGroupManager.getInstance().createPublicGroup(
                    owner.groupName, "create a group", members, true, 200);
            // The SDK call runs off the UI thread, so the opener and the error toast are both
            // posted back through runOnUiThread.
            owner.activity.runOnUiThread(new GroupChatOpener(this));

        } catch (EaseMobException e) {
            owner.activity.runOnUiThread(new GroupCreateErrorNotifier(this));
        }
    }
}
