// Stand-in for the Easemob chat SDK's message (com.easemob.chat): a text from one account to an account or a group.
// createSendMessage makes it from the logged-in account; the sender's conversation keeps the message, each
// receiver's a copy that is unread until the conversation is reset.
package com.easemob.chat;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private TextMessageBody body;
    private long msgTime;
    boolean unread;

    /**
     * The type argument is ignored in this stub and no message type is stored, unlike Easemob's
     * createSendMessage, which gives the message the type it is passed.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    /** The unread copy a receiver keeps. */
    EMMessage received() {
        EMMessage m = new EMMessage();
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.body = body;
        m.msgTime = msgTime;
        m.unread = true;
        return m;
    }

    public String getFrom() {
        return from;
    }

    /** The sending account; another local account's name sends as that account. */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** The receiving account, or the group id for a group message. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
