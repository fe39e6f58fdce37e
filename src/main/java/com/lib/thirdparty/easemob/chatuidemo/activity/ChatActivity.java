/*
 * Reads the conversation target from the intent, gets the conversation from the chat manager and
 * binds its messages to a MessageAdapter. While resumed it is registered for chat events, and
 * events for this conversation reset the unread count and refresh the list on the UI thread.
 * Sending builds a text message, hands it to the chat manager with this activity as the send
 * callback and clears the input; a failed send shows a toast.
 */
package com.lib.thirdparty.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.util.Logger;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMEventListener;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifierEvent;
import com.easemob.chat.TextMessageBody;
import com.lib.thirdparty.easemob.chatuidemo.adapter.MessageAdapter;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.project.gottago.R;
import com.project.gottago.ui.BaseActivity;

/**
 * The chat screen of one conversation: with a user ("userId"), or a group ("chatType" 2 with
 * "groupId"; 3 is a chat room), whose details open from the title bar. It shows the conversation's
 * text messages, sends new ones, and marks them read while it is in front. Only one is open at a
 * time: openers finish activityInstance first.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener, EMCallBack {
    /**
     * Set only once the conversation exists, and cleared in onDestroy only if it still points to
     * this screen, so an older screen's destroy never clears a newer one.
     */
    public static ChatActivity activityInstance = null;
    /**
     * The peer user or the group of this conversation.
     */
    String toChatUsername;
    /**
     * 1 for a user chat, 2 for a group, 3 for a chat room; 1 when the intent has none.
     */
    int chatType;
    int activityId;
    String forwardMsgId;
    EMConversation conversation;
    MessageAdapter adapter;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatType = getIntent().getIntExtra("chatType", 1);
        // The intent key depends on the type: "userId" for 1, "groupId" for anything else.
        toChatUsername = getIntent().getStringExtra(chatType == 1 ? "userId" : "groupId");
        activityId = getIntent().getIntExtra("activityId", 0);
        // activityId defaults to 0; it and forwardMsgId go into the log line below.
        forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        Logger.log(4, getTag() + toChatUsername + " activityId " + activityId + " forward " + forwardMsgId);
        // null when the chat account is not logged in
        conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType != 1);
        // Finishing before setContentView and before activityInstance is set leaves no half-built
        // screen behind.
        if (conversation == null) {
            finish();
            return;
        }
        activityInstance = this;
        setContentView(R.layout.activity_chat);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        adapter = new MessageAdapter(this, conversation.getAllMessages());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.title_0_left_button).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.container_to_group).setOnClickListener(this);
        // The group details entry shows only for groups, not for chat rooms or users.
        findViewById(R.id.container_to_group).setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView title = (TextView) findViewById(R.id.title_text);
        // The title is set on each resume rather than once, so a name that changed while the
        // screen was away is shown.
        if (chatType == 1)
            UserUtils.updateUI(toChatUsername, null, title);
        else
            title.setText(UserUtils.getGroupName(EMGroupManager.getInstance().getGroup(toChatUsername)));
        // Registered here and unregistered in onPause, so events arrive only while the screen is
        // in front; showMessages then catches up on what came in while it was away.
        EMChatManager.getInstance().registerEventListener(this);
        showMessages();
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    /**
     * The messages are read once they are shown.
     */
    void showMessages() {
        // Resetting the count marks the whole conversation read, whenever the screen refreshes it.
        conversation.resetUnreadMsgCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendText(editText.getText().toString());
                break;
            case R.id.container_to_group:
                startActivity(new Intent(this, ChatGroupDetailsActivity.class).putExtra("groupId", toChatUsername));
                break;
            case R.id.title_0_left_button:
                finish();
                break;
        }
    }

    private void sendText(String text) {
        // Empty input sends nothing.
        if (TextUtils.isEmpty(text))
            return;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // Type 1 keeps the message's default chat type; 3 becomes a chat room and any other value
        // a group chat.
        if (chatType != 1)
            message.setChatType(chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(text));
        // The receiver is the peer user or the group id, whichever toChatUsername holds.
        message.setReceipt(toChatUsername);
        // This activity is the send callback: onError reports a failure, while success and
        // progress do nothing.
        EMChatManager.getInstance().sendMessage(message, this);
        // The input is cleared and the list refreshed right away, without waiting for the send to
        // finish.
        editText.setText("");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        // A one-to-one message belongs to its sender's conversation, while group and room messages
        // belong to the recipient group, so a group message from any member matches this screen's
        // group id.
        String peer = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
        if (toChatUsername.equals(peer)) {
            // Events may arrive on a chat thread, so the list is touched only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessages();
                }
            });
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, final String error) {
        // The callback may come off the UI thread, so the toast is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChatActivity.this, getString(R.string.send_fail) + " " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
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
