/*
 * Shows one activity list whose scope the three scope buttons switch, starting with the activities
 * the user published. Taps come through MyActivitiesClickListener to showActivityList.
 * BaseActivity's notifications are passed straight to the ActivityListController, and its return
 * value is handed back.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;

import com.project.gottago.R;
import com.project.gottago.model.activity.FeedScope;
import com.project.gottago.ui.widget.ActivityListController;

/**
 * The user's activities: published, subscribed or liked, one list whose scope the three buttons
 * choose. Its notifications go to the list.
 */
public class UserManagementMyActivitiesListPage extends BaseActivity {
    private ActivityListController controller;
    private final View.OnClickListener clickListener = new MyActivitiesClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activities);
        // The back and search-close buttons share one listener with the three scope buttons.
        int[] ids = {R.id.title_0_left_button, R.id.search_close_button, R.id.my_activities_published,
                R.id.my_activities_subscribed, R.id.my_activities_liked};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        controller = new ActivityListController();
        controller.initialize(this, (android.view.ViewGroup) findViewById(R.id.my_activities_list), FeedScope.publishedByMe);
    }

    void showActivityList(int viewId) {
        if (viewId == R.id.my_activities_subscribed)
            controller.setFilter(FeedScope.subscribedBy);
        else if (viewId == R.id.my_activities_liked)
            controller.setFilter(FeedScope.likedBy);
        else
            controller.setFilter(FeedScope.publishedByMe);
    }

    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        return controller.onNotify(what, arg, obj);
    }

    @Override
    protected int getModuleType() {
        return 8;
    }

    @Override
    protected String getTag() {
        return "UserManagementMyActivitiesListPage ";
    }
}
