/*
 * Shows one user's profile card and sharing grid, and keeps the friend button label in step with
 * the local friend list. onCreate reads the id, wires the buttons and the scroll behaviours,
 * builds the sharing presenter and asks the cache for the user. onLoaded then fills the card and
 * sets the label. Friend replies reach onNotifyAdpater, which changes the friend list and
 * refreshes the label, but only once the user has arrived.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.RemoteUserResourceClient;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.model.cache.ResourceType;
import com.project.gottago.ui.widget.PageNavigator;
import com.project.gottago.ui.widget.SharingListPresenter;

/**
 * A user's profile ("userId") with the user's sharings: add or drop the user as a friend, send a
 * message. The replies to the friend requests come to this page, which then changes the friend
 * list.
 */
public class UserProfilePage extends BaseActivity implements ResourceCallback {
    /**
     * Id of the profile shown, read once from the intent; it keys the cache load, the sharing
     * list, the chat and the friend-list lookup.
     */
    String friendId;
    /**
     * Null until onLoaded runs, and the friend messages are ignored while it is null.
     */
    RemoteUser user;
    private final View.OnClickListener clickListener = new UserProfileClickListener(this);
    private SharingListPresenter sharings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        friendId = getIntent().getStringExtra("userId");
        // One listener serves the friend button, the message button and the title's left button,
        // and the same listener is also handed to the sharing presenter.
        int[] ids = {R.id.user_card_add_friend, R.id.user_card_send_msg, R.id.title_0_left_button};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.user_sharings).getLayoutParams())
                .setBehavior(new AppBarLayout.ScrollingViewBehavior());
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.user_card_actions).getLayoutParams())
                .setBehavior(new UserProfileAppBarBehavior(this));
        sharings = new SharingListPresenter(null, (PullToRefreshGridView) findViewById(R.id.user_sharings), this,
                getLayoutInflater(), clickListener, friendId);
        // a user met elsewhere than among the friends or the users seen is fetched first
        AppModel.getInstance().getCacheManager().load(friendId, new RemoteUserResourceClient(friendId, this));
    }

    @Override
    public void onLoaded(Object resource) {
        // The cache hands the resource back as Object; it must be a RemoteUser, since the request
        // in onCreate went through a RemoteUserResourceClient.
        user = (RemoteUser) resource;
        ((TextView) findViewById(R.id.title_text)).setText(user.getNick());
        ((TextView) findViewById(R.id.user_card_nick)).setText(user.getNick());
        user.loadPortrait(new ImageViewResourceClient(user.getPortraitUrl(), (ImageView) findViewById(R.id.user_card_avatar)));
        showFriendship();
    }

    @Override
    public void onFailed() {
    }

    private void showFriendship() {
        // The label reads delete when the id is in the friend list and add otherwise; it depends
        // on the list alone, not on whether the user has loaded.
        boolean friend = AppModel.getInstance().getUserModel().getFriendList().findUser(friendId) != null;
        ((TextView) findViewById(R.id.user_card_add_friend)).setText(friend ? R.string.delete_friend : R.string.add_friend);
    }

    /**
     * Opens a sharing of the grid.
     */
    void onImageClicked(int index, int pos) {
        startActivity(new Intent(this, SharingDetailsActivity.class).putExtra("index", index).putExtra("position", pos));
    }

    void onSendMessage() {
        PageNavigator.openChatWithUser(this, friendId);
    }

    /**
     * The server took the friend added (1879113752) or dropped (1879113753).
     */
    @Override
    protected int onNotifyAdpater(int msgId, int arg, Object data) {
        // Both branches change the friend list with the loaded RemoteUser object, not the id. An
        // unknown message returns at once without touching the label, and so does either message
        // that arrives before the user.
        if (msgId == 1879113752 && user != null)
            AppModel.getInstance().getUserModel().getFriendList().addUser(user);
        else if (msgId == 1879113753 && user != null)
            AppModel.getInstance().getUserModel().getFriendList().removeUser(user);
        else
            return 0;
        // Refreshing after the list change flips the label, for example from add to delete after
        // the first message.
        showFriendship();
        return 0;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        sharings.release();
        super.onDestroy();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserProfilePage ";
    }
}
