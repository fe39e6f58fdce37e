package com.lib.thirdparty.easemob.chatuidemo.activity;

import android.os.Bundle;

import com.project.gottago.R;
import com.project.gottago.ui.BaseActivity;

/**
 * The chat screen of one conversation: with a user ("userId"), or a group ("chatType" 2 with
 * "groupId"). Only one is open at a time: openers finish activityInstance first.
 */
public class ChatActivity extends BaseActivity {
    public static ChatActivity activityInstance = null;
    /**
     * The peer user or the group of this conversation.
     */
    String toChatUsername;
    int chatType;
    int activityId;
    String forwardMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        setContentView(R.layout.activity_chat);
        chatType = getIntent().getIntExtra("chatType", 1);
        toChatUsername = getIntent().getStringExtra(chatType == 1 ? "userId" : "groupId");
        activityId = getIntent().getIntExtra("activityId", 0);
        forwardMsgId = getIntent().getStringExtra("forward_msg_id");
    }

    @Override
    public void onDestroy() {
        if (activityInstance == this)
            activityInstance = null;
        super.onDestroy();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ChatActivity ";
    }
}
