package com.project.gottago.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.project.gottago.R;
import com.project.gottago.control.GroupChatController;
import com.project.gottago.ui.widget.GroupListAdapter;

import java.util.ArrayList;

/**
 * The user's chat groups; a new group is made from the users picked in the user picker (request
 * 32750). With "pick_group" the page was opened to choose a group.
 */
public class UserManagementMyGroupsListPage extends BaseActivity {
    /**
     * True while a group is being made.
     */
    boolean busy = false;
    boolean pickGroup;
    private final View.OnClickListener clickListener = new MyGroupsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_groups);
        pickGroup = getIntent().getBooleanExtra("pick_group", false);
        findViewById(R.id.title_0_left_button).setOnClickListener(clickListener);
        findViewById(R.id.add_device).setOnClickListener(clickListener);
        ((ListView) findViewById(R.id.list)).setAdapter(new GroupListAdapter(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32750 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> names = data.getStringArrayListExtra("selectedUsers");
            if (names != null)
                new GroupChatController(this, this).createGroup(names);
        }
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
