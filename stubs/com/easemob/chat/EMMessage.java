// Stand-in for the Easemob chat SDK's message (com.easemob.chat): a text from one account to an account or a group.
// createSendMessage makes it from the logged-in account; each conversation keeps its own copy, marked as sent or
// received, received copies unread until the conversation is reset.
package com.easemob.chat;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    private final Type type;
    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private TextMessageBody body;
    private long msgTime;
    Direct direct = Direct.SEND;
    boolean unread;

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    EMMessage copy(Direct direct) {
        EMMessage m = new EMMessage(type);
        m.msgId = msgId;
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.body = body;
        m.msgTime = msgTime;
        m.direct = direct;
        m.unread = direct == Direct.RECEIVE;
        return m;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public Direct direct() {
        return direct;
    }

    public boolean isUnread() {
        return unread;
    }
}
