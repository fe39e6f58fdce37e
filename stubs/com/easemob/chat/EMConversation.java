// Stand-in for the Easemob chat SDK's conversation (com.easemob.chat): one account's messages with a peer account
// or in a group, oldest first.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String userName;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    /** The peer account, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public EMConversationType getType() {
        return type;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        int n = 0;
        synchronized (messages) {
            for (EMMessage m : messages) if (m.unread) n++;
        }
        return n;
    }

    public void resetUnreadMsgCount() {
        synchronized (messages) {
            for (EMMessage m : messages) m.unread = false;
        }
    }

    void add(EMMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
