/*
 * Shows the user's card and wires the entry rows and card buttons to one shared click listener,
 * whose taps land in the open methods below. Most of these start a page with an Intent on the
 * stored context or go through PageNavigator; messages instead notify the host. initialize must
 * run before any tap, because it sets the context and notifier those methods use. The card is
 * redrawn from the app model's login state on initialize, refresh and onResume, and when onNotify
 * gets the one code it checks.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Notifier;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.widget.PageNavigator;

/**
 * The "me" tab: the user's card and the entries that open the user's own pages.
 */
public class MineMode extends RelativeLayout implements OfflineDelegate {
    /**
     * Set in initialize, so it holds the most recently initialized view; a later initialize
     * replaces an earlier one.
     */
    static MineMode instance;
    /**
     * The activity passed to initialize; it stays null until then, so open must not run before
     * initialize.
     */
    Context context;
    private Notifier notifier;
    /**
     * One listener instance serves every id in initialize and is built with this view.
     */
    private final View.OnClickListener clickListener = new MineModeClickListener(this);

    public MineMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(Activity act, ViewGroup viewGroup, Notifier notifier, Handler handler) {
        instance = this;
        context = act;
        this.notifier = notifier;
        // Every id here must be in the inflated layout, or findViewById returns null and the loop
        // below throws before the card is drawn.
        int[] ids = {R.id.mine_profile, R.id.mine_publish, R.id.mine_collection, R.id.mine_message, R.id.mine_settings,
                R.id.user_profile_card_application_configuration_button, R.id.user_profile_offline_button,
                R.id.mine_friends, R.id.mine_groups, R.id.mine_devices, R.id.mine_tracks, R.id.mine_apply_users, R.id.mine_about};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        // First draw of the card, after the listeners are set.
        refreshCard();
    }

    /**
     * Shows the logged-in user's portrait and name on the card.
     */
    private void refreshCard() {
        ImageView portrait = (ImageView) findViewById(R.id.user_profile_card_user_portrait_button);
        // Read once so the name and the portrait follow the same state; when logged out the name
        // is set to null and the portrait is not touched, so it keeps whatever it showed.
        boolean loggedIn = AppModel.getInstance().isLoggedIn();
        ((TextView) findViewById(R.id.user_profile_card_user_name)).setText(
                loggedIn ? AppModel.getInstance().getUserModel().getDisplayName() : null);
        // The portrait loads only for a logged-in user, from the user model's photo URL into the
        // card's image view.
        if (loggedIn)
            AppModel.getInstance().getUserModel().displayPortrait(
                    new ImageViewResourceClient(AppModel.getInstance().getUserModel().getPhotoUrl(), portrait));
    }

    private void open(Class<?> page) {
        // context is an activity, so the new page joins its task without a new-task flag.
        context.startActivity(new Intent(context, page));
    }

    void openProfile() {
        open(UserManagementProfileConfigurationPage.class);
    }

    void openPublishList() {
        open(UserManagementMySharingsListPage.class);
    }

    void openCollection() {
        open(UserManagementMyActivitiesListPage.class);
    }

    /**
     * Messages are the chat tab of the main screen.
     */
    void openMessages() {
        // Nothing starts here; the notifier from initialize carries the code, and both numbers
        // passed with it are zero.
        notifier.onNotify(1880162305, 0, 0);
    }

    void openSettings() {
        open(UserManagementApplicationConfigurationPage.class);
    }

    void openApplyConfiguration() {
        open(UserManagementApplicationConfigurationPage.class);
    }

    void openOfflineMaps() {
        open(OfflineActivity.class);
    }

    void openFriends() {
        open(UserManagementMyFriendsListPage.class);
    }

    void openGroups() {
        PageNavigator.openGroupList(context);
    }

    void openDevices() {
        open(UserManagementMyDevicesListPage.class);
    }

    void openTracks() {
        open(UserTrackList.class);
    }

    void openApplyUsers() {
        PageNavigator.openManageApplyUsers(context);
    }

    void openAbout() {
        PageNavigator.openAbout(context);
    }

    @Override
    public int onNotify(int what, int arg, Object obj) {
        // Only this code redraws the card; every other code is ignored, and 0 is always returned.
        if (what == 1880178697)
            refreshCard();
        return 0;
    }

    @Override
    public int onNotify(int what, Object obj) {
        // Forwards with arg 0, so both forms handle codes alike.
        return onNotify(what, 0, obj);
    }

    /**
     * Shown: the card follows a login or logout made meanwhile.
     */
    @Override
    public void refresh() {
        refreshCard();
    }

    @Override
    public void onHide() {
    }

    /**
     * Back in front: the card follows a login or logout made on another screen.
     */
    @Override
    public void onResume() {
        refreshCard();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void prepareContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
