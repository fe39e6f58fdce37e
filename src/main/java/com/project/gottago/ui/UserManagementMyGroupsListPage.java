/*
 * Lists the user's chat groups and works either as a group browser or, with pick_group, as a
 * picker that returns the tapped group's id. A row tap arrives as notification 1880178691 carrying
 * the id. The users picked under request 32750 become a new group through GroupChatController.
 * busy is raised when that creation starts and cleared in onRestart. The adapter is redrawn on
 * every resume.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMGroupManager;
import com.project.gottago.R;
import com.project.gottago.control.GroupChatController;
import com.project.gottago.ui.widget.GroupListAdapter;

import java.util.ArrayList;

/**
 * The user's chat groups; a row opens the group's chat, or with "pick_group" goes back as the
 * page's result ("groupId"). A new group is made from the users picked in the user picker
 * (request 32750), and its chat opens.
 */
public class UserManagementMyGroupsListPage extends BaseActivity {
    /**
     * True from the pick of the new group's users until the page is back in front.
     */
    boolean busy = false;
    boolean pickGroup;
    private final View.OnClickListener clickListener = new MyGroupsClickListener(this);
    private GroupListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_groups);
        pickGroup = getIntent().getBooleanExtra("pick_group", false);
        findViewById(R.id.title_0_left_button).setOnClickListener(clickListener);
        findViewById(R.id.add_device).setOnClickListener(clickListener);
        adapter = new GroupListAdapter(this, this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the page comes back from being stopped, for example from the
        // new group's chat, so busy drops at that point.
        busy = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on each return so that changes made on other screens show.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32750 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> names = data.getStringArrayListExtra("selectedUsers");
            // A missing or empty pick makes no group and leaves busy false.
            if (names != null && names.size() > 0) {
                busy = true;
                new GroupChatController(this, this).createGroup(names);
            }
        }
    }

    /**
     * A group row was tapped (1880178691, with the group id).
     */
    @Override
    protected int onNotifyAdpater(int msgId, int arg, Object groupId) {
        if (msgId == 1880178691) {
            if (pickGroup) {
                // The id goes back under "groupId" with RESULT_OK, and the page closes.
                setResult(RESULT_OK, new Intent().putExtra("groupId", (String) groupId));
                finish();
            } else {
                // Otherwise the id is looked up in the chat SDK's group manager, and that group's
                // chat opens.
                GroupChatController.openGroupChat(EMGroupManager.getInstance().getGroup((String) groupId), this);
            }
        }
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserManagementMyGroupsListPage ";
    }
}
