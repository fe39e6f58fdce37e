/*
 * Opens a chat when a conversation row is tapped, reading the EMConversation at the tapped
 * position from the owner's conversation adapter. If the conversation's user name equals the
 * logged-in user's name, it only shows the toast text given at construction. Otherwise it builds a
 * ChatActivity intent whose extras depend on the kind of conversation, and starts it from the
 * owner's activity.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.lib.thirdparty.easemob.chatuidemo.DemoApplication;
import com.lib.thirdparty.easemob.chatuidemo.activity.ChatActivity;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMode owner;
    private final String message;

    ChatItemClickListener(ChatMode chatMode, String msg) {
        owner = chatMode;
        message = msg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation conversation = (EMConversation) owner.conversationAdapter.getItem(position);
        String username = conversation.getUserName();
        // The name is compared with the current user's name from the app instance, so a
        // conversation with yourself never opens the chat screen.
        if (username.equals(DemoApplication.getInstance().getUserName()))
            Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
        else {
            // start chat acitivity
            Intent intent = new Intent(owner.activity, ChatActivity.class);
            // Group conversations pass the user name as groupId, with chatType 3 for chat rooms
            // and 2 for other groups. One-to-one chats pass only userId.
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversationType.ChatRoom) {
                    // it's a chat room
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", username);
                } else {
                    // it's group chat
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", username);
                }
            } else {
                intent.putExtra("userId", username);
            }
            owner.activity.startActivity(intent);
        }

    }
}
