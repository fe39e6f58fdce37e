/*
 * Lists the applicants held by ApplyUserCache, each wrapped in a CarRegisterItem. The list is
 * rebuilt from the cache on create and whenever the sync answer arrives. bindItemView tags a row's
 * accept and reject buttons and its check box with that row's item, so the shared
 * ApplyUserClickListener knows which applicant was hit. Accept and reject each send a
 * FriendSyncParam that holds one applicant marked with its change type.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.project.gottago.R;
import com.project.gottago.model.activity.ApplyUserCache;
import com.project.gottago.model.activity.ChangeType;
import com.project.gottago.model.activity.Friend;
import com.project.gottago.model.activity.FriendSyncParam;
import com.project.gottago.ui.widget.CarRegisterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved applicants (the ones of earlier applications): each is accepted, which keeps it on the
 * server for later applications, or rejected, which deletes it there. The checked one is the
 * default applicant.
 */
public class ManageApplyUserListActivity extends BaseActivity {
    LayoutInflater inflater;
    /**
     * The applicants shown (CarRegisterItem).
     */
    List users = new ArrayList();
    private final android.view.View.OnClickListener clickListener = new ApplyUserClickListener(this);
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apply_user);
        inflater = LayoutInflater.from(this);
        findViewById(R.id.title_0_left_button).setOnClickListener(new ManageApplyCloseListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyUserListAdapter(this);
        list.setAdapter(adapter);
        loadUsers();
    }

    private void loadUsers() {
        // Cleared and rebuilt from the cache each time, so the rows always follow the cache.
        users.clear();
        for (Object user : ApplyUserCache.getUsers())
            users.add(new CarRegisterItem((Friend) user));
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills a row with applicant pos; its check box and buttons carry the row's item.
     */
    static void bindItemView(ManageApplyUserListActivity activity, RelativeLayout row, int pos) {
        CarRegisterItem item = (CarRegisterItem) activity.users.get(pos);
        item.bindView(row);
        item.syncViews(true);
        int[] ids = {R.id.reject_select, R.id.accept_select};
        for (int id : ids) {
            row.findViewById(id).setTag(item);
            row.findViewById(id).setOnClickListener(activity.clickListener);
        }
        if (item.getCheckBox() != null) {
            // A row is checked only when its citizen id is set and equals the cache's default; an
            // applicant without one is never checked.
            item.getCheckBox().setCheckedImmediately(item.getData().citizenId != null
                    && item.getData().citizenId.equals(ApplyUserCache.getDefaultCitizenId(false)));
            item.getCheckBox().setOnClickListener(activity.clickListener);
        }
    }

    /**
     * Makes the applicant with this citizen id the default one, the only row checked.
     */
    void setCheckBoxRange(String key) {
        ApplyUserCache.setDefaultCitizenId(key);
        // The whole list redraws, so the former default row loses its check as well.
        adapter.notifyDataSetChanged();
    }

    void acceptItem(CarRegisterItem item) {
        // A negative id is sent as add, any other as update.
        sync(item.getData(), item.getData().id < 0 ? ChangeType.add : ChangeType.update);
    }

    void rejectItem(CarRegisterItem item) {
        sync(item.getData(), ChangeType.delete);
    }

    /**
     * The server answers with the saved applicants, which replace the cache (1879113764).
     */
    private void sync(Friend user, ChangeType change) {
        FriendSyncParam param = new FriendSyncParam();
        param.token = mUser.user.token;
        // The change type is set on a new Friend built from the row's one, not on the row's own
        // object.
        Friend sent = new Friend(user);
        sent.changeType = change;
        param.friends.add(sent);
        mMethodHelper.update(param);
    }

    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        // Only this answer reloads the list, so an accepted or rejected row shows no change until
        // the server replies.
        if (what == 1879113764)
            loadUsers();
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 10;
    }

    @Override
    protected String getTag() {
        return "ManageApplyUserListActivity ";
    }
}
