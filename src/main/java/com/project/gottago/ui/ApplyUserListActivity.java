/*
 * Shows the people who applied to one activity, found by the int "id" intent extra in the app-wide
 * activity model. onCreate sets up the toolbar first, then loads the subscription, then builds the
 * list. That order matters because loadSubscription writes the title through the action bar that
 * initToolbar installs. Loading closes the page when the activity or its subscription is missing,
 * or when either count is zero. The list wraps one ApplyUserListAdapter2 in a header/footer
 * adapter and also hands it to the sticky header decoration.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import com.common.base.util.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.ActivityModel;

public class ApplyUserListActivity extends BaseActivity {

    private Toolbar toolbar;
    LayoutInflater inflater;
    private LinearLayoutManager layoutManager;
    /**
     * Serves both as the rows wrapped by adapter and as the header source for
     * StickyRecyclerHeadersDecoration.
     */
    private ApplyUserListAdapter2 itemAdapterHelper;
    private RecyclerView recyclerView;
    private com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF adapter;

    com.project.gottago.model.activity.SubscriptionResult subscription;
    /**
     * Taken from the activity's mine flag when the subscription is loaded.
     */
    boolean isLocked = false;
    /**
     * True only when the organizer has at least one friend; a null or empty friends array leaves
     * it false.
     */
    boolean hasContacts = false;

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ApplyUserListActivity ";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.apply_user_list);

        inflater = LayoutInflater.from(this);

        initToolbar();
        loadSubscription();

        initRecyclerView();
    }

    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 增加返回按钮 ----------
        toolbar.setNavigationOnClickListener(new ApplyUserCloseListener(
                ApplyUserListActivity.this));

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        // LinearLayoutManager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // create an adapter
        itemAdapterHelper = new ApplyUserListAdapter2(this);
        adapter = new com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF(
                itemAdapterHelper);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(
                itemAdapterHelper));

    }

    private void loadSubscription() {

        // A missing extra yields -1, which goes to getActivity unchanged.
        int activityid = getIntent().getIntExtra("id", -1);
        ActivityModel item = AppModel.getInstance().getActivityModel().getActivity(activityid);
        if (item == null || item.subscription == null) {
            Logger.log(1, "ApplyUserListActivity onCreate mItem null " + activityid);
            finish();
            return;
        }
        isLocked = item.mine;
        subscription = item.subscription;

        // Either count being zero is handled like a missing subscription: the page logs and
        // closes.
        if (subscription.peopleCount == 0 || subscription.applyCount == 0) {
            Logger.log(1, "ApplyUserListActivity onCreate mSubscription is null: " + subscription);
            finish();
            return;
        }

        if (subscription.organizer.friends == null || subscription.organizer.friends.length == 0)
            hasContacts = false;
        else
            hasContacts = true;

        // The title reads the list label followed by the people count, e.g. a peopleCount of 5
        // gives "<label> (5)".
        if (toolbar != null)
        {
            StringBuilder sb = new StringBuilder(getResources().getText(R.string.act_title_aplayuser_list));
            sb.append(" (" + subscription.peopleCount + ")");
            getSupportActionBar().setTitle(sb.toString());
        }
    }
}
