/*
 * Lets the user pick friends for a new team and hands them to the team model. selectedUserIds is
 * the one list everything shares: the avatar strip's adapter receives it at creation. toggleMember
 * changes it, then redraws the strip, the title count and the strip's visibility. create passes
 * the typed name and a copy of the ids to assembleTeam and closes the screen.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.rey.material.widget.CheckBox;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

/**
 * Makes a new team ("pageMode" PAGE_MODE_CREATE) of friends picked in the list; the picked show
 * as a strip of avatars above it.
 */
public class ExpeditionTeamNew extends BaseActivity {
    public static final int PAGE_MODE_CREATE = 1;
    /**
     * Friend ids in the order they were picked. imageAdapter holds this same list, so it must be
     * changed in place and never replaced.
     */
    ArrayList<String> selectedUserIds = new ArrayList<String>();
    View.OnClickListener itemClickListener = new ExpeditionTeamNewClickListener(this);
    ExpeditionTeamNewImageAdapter imageAdapter;
    ExpeditionTeamNewMemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedition_new);
        findViewById(R.id.title_0_left_button).setOnClickListener(new ExpeditionTeamNewExitClickListener(this));
        findViewById(R.id.title_0_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        // The avatar size in pixels. The strip adapter also gets half and an eighth of it, for
        // example 48, 24 and 6 for a 48-pixel avatar.
        int size = (int) getResources().getDimension(R.dimen.widget_size_avatar);
        RecyclerView strip = (RecyclerView) findViewById(R.id.avatar_list);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ExpeditionTeamNewImageAdapter(this, selectedUserIds, size, size / 2, size / 8);
        strip.setAdapter(imageAdapter);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new ExpeditionTeamNewMemberAdapter(this, AppModel.getInstance().getUserModel().getFriendList());
        list.setAdapter(memberAdapter);
        // The same adapter supplies the sticky headers, so it has to serve as their adapter as
        // well.
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(memberAdapter));
        // Run once at start so the title reads (0) and the empty strip is hidden.
        refreshHeader();
        updateEmptyState();
    }

    /**
     * Picks or drops the friend of a row (the tag is the RemoteUser).
     */
    void toggleMember(CheckBox checkBox, Object tag) {
        // Rows whose tag is not a RemoteUser are ignored.
        if (!(tag instanceof RemoteUser))
            return;
        String id = ((RemoteUser) tag).getUserId();
        // An id already picked is dropped, otherwise it is added, so each id appears at most once.
        boolean picked = !selectedUserIds.contains(id);
        if (picked)
            selectedUserIds.add(id);
        else
            selectedUserIds.remove(id);
        // The box is set from the new state instead of toggled, so it matches the list even if it
        // showed something else.
        if (checkBox != null)
            checkBox.setChecked(picked);
        imageAdapter.notifyDataSetChanged();
        refreshHeader();
        updateEmptyState();
    }

    /**
     * The title counts the picked friends.
     */
    void refreshHeader() {
        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.team_new_title) + " (" + selectedUserIds.size() + ")");
    }

    /**
     * The strip shows only once a friend is picked.
     */
    void updateEmptyState() {
        findViewById(R.id.avatar_list).setVisibility(selectedUserIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void create() {
        String name = ((EditText) findViewById(R.id.edit_text)).getText().toString();
        // A copy is passed, so later changes here do not reach the team model. The name goes as
        // typed, even when empty, and the screen closes without waiting for a result.
        AppModel.getInstance().getUserModel().getTeamModel().assembleTeam(name, new ArrayList<String>(selectedUserIds), this);
        finish();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ExpeditionTeamNew ";
    }
}
