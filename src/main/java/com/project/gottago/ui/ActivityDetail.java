/*
 * Shows one activity taken from the feed model. onCreate reads the "id" extra, wires the title and
 * action buttons to shared listeners and asks for the subscriptions. After that, every onResume
 * redraws the card and title from AppModel's activity model. The web page loads only when the
 * activity's url differs from the one kept in activityData.detail, so a resume with the same url
 * keeps the page already loaded. Invites go to a user picker under request 129 and come back
 * through onActivityResult, which opens a chat with the first selected user.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.AuthManager;
import com.project.gottago.model.activity.ActivityInfo;
import com.project.gottago.model.activity.ActivityModel;
import com.project.gottago.model.activity.ApiUrl;
import com.project.gottago.ui.widget.ActivityItem;
import com.project.gottago.ui.widget.PageNavigator;

import java.util.ArrayList;

/**
 * One activity ("id", shown from the feed scope "type"): its card with the like button, its detail
 * page, ride along, invite, see who attends, share. Share results come back through shareHandler.
 */
public class ActivityDetail extends BaseActivity {
    /**
     * Set to -1 when the intent carries no "id"; every request and model lookup on this screen
     * uses it.
     */
    int activityId;
    /**
     * The activity's id and detail page.
     */
    ActivityInfo activityData = new ActivityInfo();
    Handler shareHandler = new DetailShareHandler(this);
    /**
     * The style lines of the page's HTML body.
     */
    String[] css;
    /**
     * Shared by the five views registered in onCreate; only the title's left button has a listener
     * of its own.
     */
    private final View.OnClickListener clickListener = new ActivityDetailClickListener(this);
    private ActivityItem card;
    private WebView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        activityId = getIntent().getIntExtra("id", -1);
        // Copied into activityData so the id sits beside the detail url that refreshDetail stores.
        activityData.activityId = activityId;
        findViewById(R.id.title_0_left_button).setOnClickListener(new DetailFinishClickListener(this));
        // All of these go to clickListener, so a new button needs only its id added here.
        int[] ids = {R.id.go_ride_layout, R.id.go_ride_button, R.id.go_invite_button, R.id.go_activity_attends_button,
                R.id.title_0_right_button};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        card = (ActivityItem) findViewById(R.id.activity_detail_card);
        card.initialize(this, this);
        page = (WebView) findViewById(R.id.activity_detail_web);
        // The applicants, for the attendees list
        mMethodHelper.getSubscriptions(mUser.user.token, activityId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen redraws on every resume, so data the feed model gained while it was hidden
        // shows when it comes back.
        refreshDetail();
    }

    /**
     * Shows the activity as the feed last loaded it; the page is loaded once.
     */
    void refreshDetail() {
        ActivityModel item = AppModel.getInstance().getActivityModel().getActivity(activityId);
        // An id the model does not know leaves the card, title and page as they were and is only
        // logged at level 1.
        if (item == null) {
            Logger.log(1, getTag() + "refreshDetail no activity " + activityId);
            return;
        }
        card.setData(item);
        ((TextView) findViewById(R.id.title_text)).setText(item.title);
        // The url is compared with the last one shown. Reloading only on a change keeps the page
        // as it was when the screen merely resumes, and a null url never loads.
        if (item.url != null && !item.url.equals(activityData.detail))
            page.loadUrl(item.url);
        // The url is stored even when null, so a later non-null url differs from it and loads.
        activityData.detail = item.url;
    }

    /**
     * The card's like button reports here (1880166402).
     */
    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        // Any other notification is ignored, and the result is always 0.
        if (what == 1880166402)
            mMethodHelper.likeActivity(mUser.user.token, activityId);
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
        // 129 is the request code that onActivityResult checks. The picker is offered the
        // usernames of the friend list.
        PageNavigator.openUserSelect(this, mUser.getFriendList().getUsernames(), null, getString(R.string.activity_invite), 129);
    }

    /**
     * An invited friend gets a chat about this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is read only if an intent came back, since a cancelled result may arrive
        // without one.
        ArrayList<String> users = data == null ? null : data.getStringArrayListExtra("selectedUsers");
        // Only the first selected user gets a chat, even when several were picked.
        if (requestCode == 129 && resultCode == RESULT_OK && users != null && !users.isEmpty())
            PageNavigator.openChat(this, users.get(0), activityId);
    }

    /**
     * Shares the activity's web page to WeChat Moments.
     */
    void onTitleRightClick() {
        ActivityModel item = AppModel.getInstance().getActivityModel().getActivity(activityId);
        // The link is built from the id alone, so it exists even when the model has no such
        // activity. In that case the title and image are null, and the image is also null when the
        // activity has no pictures.
        String[] content = {ApiUrl.getActivityUrl(activityId), item == null ? null : item.title,
                item == null || item.images.length == 0 ? null : item.images[0]};
        AuthManager.getInstance().shareToMoments(content, new DetailShareListener(this));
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
