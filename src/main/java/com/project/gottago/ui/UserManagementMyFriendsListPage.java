/*
 * Shows the user model's friend list in a RecyclerView with sticky initial headers and refreshes
 * it through FriendListCallback. onCreate posts FriendsRefreshRunnable to the refresh layout.
 * Pull-down and load-more go to their own callbacks. When the list arrives, onFriendListReceived
 * redraws the adapter and ends the refresh. Row taps are handled in onItemClick, which chooses the
 * action from each row's tag.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.FriendListCallback;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.ui.widget.PageNavigator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * The user's friends by initial, with a first row that opens the groups. Opening the page or
 * pulling down asks for the friend list again.
 */
public class UserManagementMyFriendsListPage extends BaseActivity implements FriendListCallback {
    Handler handler = new Handler();
    SwipeRefreshHelper listView;
    View.OnClickListener itemClickListener = new FriendsViewClickListener(this);
    private FriendsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        findViewById(R.id.title_0_left_button).setOnClickListener(new FriendsFinishClickListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the user model's friend list when the page is created.
        adapter = new FriendsListAdapter(this, AppModel.getInstance().getUserModel().getFriendList());
        list.setAdapter(adapter);
        // The headers are drawn from the same adapter that supplies the rows.
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        listView = new SwipeRefreshHelper((SwipeRefreshLayout) findViewById(R.id.refreshLayout));
        listView.setOnSwipeRefreshListener(new FriendsRefreshCallback(this));
        listView.setOnLoadMoreListener(new FriendsLoadCallback(this));
        // the list is asked for again each time the page opens
        findViewById(R.id.refreshLayout).post(new FriendsRefreshRunnable(this));
    }

    /**
     * A friend row opens the friend's profile; the first row opens the groups.
     */
    void onItemClick(View view) {
        // A row whose tag is neither a RemoteUser nor "GroupChat" does nothing.
        Object tag = view.getTag();
        if (tag instanceof RemoteUser)
            PageNavigator.openUserProfile(this, ((RemoteUser) tag).getUserId());
        else if ("GroupChat".equals(tag))
            PageNavigator.openGroupList(this);
    }

    @Override
    public void onFriendListReceived() {
        adapter.notifyDataSetChanged();
        // Ends the refresh whether it was started by opening the page or by a pull.
        listView.refreshComplete();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserManagementMyFriendsListPage ";
    }
}
