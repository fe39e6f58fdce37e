package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceType;
import com.project.gottago.ui.widget.PageNavigator;

/**
 * A user's profile ("userId"): add or drop the user as a friend, send a message. The replies to
 * the friend requests come to this page.
 */
public class UserProfilePage extends BaseActivity {
    String friendId;
    RemoteUser user;
    private final View.OnClickListener clickListener = new UserProfileClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        friendId = getIntent().getStringExtra("userId");
        user = (RemoteUser) AppModel.getInstance().getCacheManager().get(friendId, ResourceType.USER);
        if (user == null)
            user = AppModel.getInstance().getUserModel().getTrack().findUser(friendId);
        if (user != null)
            ((TextView) findViewById(R.id.title_text)).setText(user.getNick());
        int[] ids = {R.id.user_card_add_friend, R.id.user_card_send_msg, R.id.title_0_left_button};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
    }

    void onImageClicked(int index, int pos) {
        Logger.log(4, getTag() + "onImageClicked " + index + " " + pos);
    }

    void onSendMessage() {
        PageNavigator.openChatWithUser(this, friendId);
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
