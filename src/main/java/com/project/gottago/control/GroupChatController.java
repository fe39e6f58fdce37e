/*
 * Creates a group chat from selected users and opens it. createGroup first checks login and builds
 * a group name. It then snapshots the ids of every group the chat SDK already knows and creates
 * the group on a worker thread through GroupCreateTask. On success, GroupChatOpener runs on the UI
 * thread, takes the first group missing from that snapshot as the new one, and opens its chat
 * screen. groupName and groupIds are the state these tasks read from the controller.
 */
package com.project.gottago.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.base.util.Logger;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lib.thirdparty.easemob.chatuidemo.activity.ChatActivity;
import com.project.gottago.ui.widget.PageNavigator;

import java.util.ArrayList;
import java.util.List;

public class GroupChatController {

    Context context;
    Activity activity;

    public GroupChatController(Context ctx, Activity activity) {
        context = ctx;
        this.activity = activity;
    }

    String groupName = null;

    ArrayList groupIds = new ArrayList();

    private AccountManager contactManager = AppModel.getInstance()
            .getUserModel();

    /**
     * Returns the first group whose id is not in groupIds. If every group is tracked, the loop
     * ends on the last group and returns it; an empty list gives null.
     */
    final EMGroup findUntrackedGroup() {
        List grps = EMGroupManager.getInstance().getAllGroups();
        int i = 0;
        EMGroup grp = null;

        for (i = 0; i < grps.size(); i++) {
            grp = (EMGroup) grps.get(i);
            if (!containsGroup(grp.getGroupId()))
                break;
        }

        return grp;
    }

    /**
     * Starts ChatActivity for a group id and adds a message id to forward when one is given. A
     * failure to start is logged, not thrown.
     */
    public static void openChatForward(Context context, String id,
            String msgId) {
        try {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", id);
            if (msgId != null) {
                intent.putExtra("forward_msg_id", msgId);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A null group or a failed start is caught and logged.
     */
    public static void openGroupChat(EMGroup grp, Context ctx) {
        try {
            Intent intent = new Intent(ctx, ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", grp.getGroupId());
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A null id counts as not tracked.
     */
    private boolean containsGroup(String groupId) {
        boolean exists = false;

        if (null == groupId)
            return exists;
        for (int i = 0, size = groupIds.size(); i < size; i++) {
            if (groupId.equals(groupIds.get(i))) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Must run before the group is created, so that the new group is the one absent from this
     * snapshot.
     */
    private void loadGroupIds() {
        groupIds.clear();
        List grps = EMGroupManager.getInstance().getAllGroups();

        for (int i = 0; i < grps.size(); i++) {
            String id = ((EMGroup) grps.get(i)).getGroupId();

            groupIds.add(id);
        }
    }

    /**
     * If the user is not logged in, this opens the login page and returns false; an empty list
     * also returns false. Otherwise the name is the user's display name plus up to four friend
     * nicknames, joined by commas. The counter i starts at 1 and the loop stops at 5. Ids not
     * found among friends are skipped and not counted, so with six ids where the second is
     * unknown, the 1st, 3rd, 4th and 5th nicknames are used.
     */
    private boolean buildGroupName(ArrayList uids) {
        boolean isOk = true;

        if (!AppModel.getInstance().isLoggedIn()) {
            PageNavigator.openLogin(context);
            isOk = false;
        } else {
            if (uids.size() == 0)
                isOk = false;
            else {
                StringBuilder builder = new StringBuilder(
                        contactManager.getDisplayName());

                int i = 1;
                for (String uid : (ArrayList<String>) uids) {
                    if (i >= 5)
                        break;

                    RemoteUser user = AppModel.getInstance().getUserModel()
                            .getFriendList().findUser(uid);
                    if (user != null) {
                        builder.append(",").append(user.getNick());
                        i++;
                    }
                }

                groupName = builder.toString();
            }
        }

        return isOk;
    }

    public void createGroup(ArrayList checkedUsers) {
        if (buildGroupName(checkedUsers)) {
            loadGroupIds();
            new Thread(new GroupCreateTask(this, checkedUsers)).start();
        }
    }
}
