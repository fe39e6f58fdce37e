package com.project.gottago.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.model.activity.ActivityInfo;
import com.project.gottago.ui.widget.PageNavigator;

/**
 * One activity ("id", shown from the feed scope "type"): ride along, invite, see who attends,
 * share. Share results come back through shareHandler.
 */
public class ActivityDetail extends BaseActivity {
    int activityId;
    int scope;
    /**
     * The activity's content, from the server's reply.
     */
    ActivityInfo activityData;
    Handler shareHandler = new DetailShareHandler(this);
    /**
     * The style lines of the page's HTML body.
     */
    String[] css;
    private final View.OnClickListener clickListener = new ActivityDetailClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        activityId = getIntent().getIntExtra("id", -1);
        scope = getIntent().getIntExtra("type", 0);
        findViewById(R.id.title_0_left_button).setOnClickListener(new DetailFinishClickListener(this));
        int[] ids = {R.id.go_ride_layout, R.id.go_ride_button, R.id.go_invite_button, R.id.go_activity_attends_button,
                R.id.title_0_right_button};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        refreshDetail();
    }

    void refreshDetail() {
        Logger.log(4, getTag() + "refreshDetail " + activityId);
    }

    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        if (obj instanceof ActivityInfo && ((ActivityInfo) obj).activityId == activityId)
            activityData = (ActivityInfo) obj;
        return 0;
    }

    void setCss(String[] css) {
        this.css = css;
    }

    void onRideClick() {
        PageNavigator.openActivityApply(this, activityId);
    }

    void onAttendsClick() {
        PageNavigator.openApplyUserList(this, activityId);
    }

    void onInviteClick() {
        Logger.log(4, getTag() + "onInviteClick " + activityId);
    }

    void onTitleRightClick() {
        Logger.log(4, getTag() + "onTitleRightClick " + activityId);
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ActivityDetail ";
    }
}
