/*
 * Lets the user pick applicants from ApplyUserCache's saved users. Two id lists come from the
 * intent: read-only ids show checked and disabled, selected ids start checked. The adapter binds
 * each row through bindUserRow, and one shared listener handles taps on rows and checkboxes. The
 * right title button returns selectedIds.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.project.gottago.R;
import com.project.gottago.model.activity.ApplyUserCache;
import com.project.gottago.model.activity.Friend;
import com.project.gottago.ui.widget.CarRegisterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Picks applicants among the saved ones. "ReadOnlyList" are shown and fixed, "SelectedList" start
 * checked; the choice goes back as "selectedUsers" (citizen ids).
 */
public class SelectApplyUserListActivity extends BaseActivity {
    LayoutInflater inflater;
    /**
     * Items are read as Friend when a row is bound.
     */
    List users;
    Collection<String> selectedIds;
    private Collection<String> readOnlyIds;
    private final View.OnClickListener clickListener = new SelectUserClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apply_user);
        inflater = LayoutInflater.from(this);
        users = ApplyUserCache.getUsers();
        readOnlyIds = listExtra("ReadOnlyList");
        selectedIds = listExtra("SelectedList");
        findViewById(R.id.title_0_left_button).setOnClickListener(new SelectUserCloseListener(this));
        findViewById(R.id.title_0_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selectedIds is returned; a read-only id goes back only if it is also in
                // that list.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectedUsers", new ArrayList<String>(selectedIds)));
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SelectUserListAdapter(this));
    }

    private ArrayList<String> listExtra(String name) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(name);
        // A missing extra becomes an empty list, so the contains calls never meet null.
        return list != null ? list : new ArrayList<String>();
    }

    boolean isSelected(String id) {
        // Read-only ids count as selected, so they always show checked.
        return selectedIds.contains(id) || readOnlyIds.contains(id);
    }

    void bindUserRow(RelativeLayout row, int pos) {
        // A new item per bind; it becomes the tag of the row and its checkbox so the shared
        // listener can reach it.
        CarRegisterItem item = new CarRegisterItem((Friend) users.get(pos));
        item.bindView(row);
        item.syncViews(true);
        row.setTag(item);
        row.setOnClickListener(clickListener);
        // A row without a checkbox only gets the row click.
        if (item.getCheckBox() != null) {
            item.getCheckBox().setTag(item);
            item.getCheckBox().setCheckedImmediately(isSelected(item.getData().citizenId));
            // Read-only users cannot be unchecked.
            item.getCheckBox().setEnabled(!readOnlyIds.contains(item.getData().citizenId));
            item.getCheckBox().setOnClickListener(clickListener);
        }
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "SelectApplyUserListActivity ";
    }
}
