// Stand-in for the Easemob chat SDK's chat manager (com.easemob.chat): a small in-process chat service shared by
// all local accounts, holding only what the app did. Accounts are made with createAccountOnServer and log in one
// at a time; each account has its conversations (by peer account or group id). sendMessage stores the message in
// the sender's conversation and a received, unread copy in each receiver's (a group's members, less the sender
// and those who blocked it), and tells the registered listeners when it reaches the logged-in account. Calls answer
// synchronously on the caller's thread.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static final Object lock = new Object();
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
    /** Conversations deleted from the list with their messages kept. */
    private final Map<String, Map<String, EMConversation>> hidden = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMEventListener> listeners = new CopyOnWriteArrayList<EMEventListener>();
    private String currentUser;
    private long lastTime;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        synchronized (lock) {
            if (accounts.containsKey(username))
                throw new EaseMobException(EaseMobException.USER_ALREADY_EXISTS, username + " exists");
            accounts.put(username, password);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        boolean ok;
        synchronized (lock) {
            ok = password != null && password.equals(accounts.get(username));
            if (ok) currentUser = username;
        }
        if (callback == null) return;
        // The callback runs before login returns, on the caller's thread; the SDK logs in on its
        // own thread and calls back from there.
        if (ok) callback.onSuccess();
        else callback.onError(EaseMobException.INVALID_USER_OR_PASSWORD, "invalid user name or password");
    }

    public void logout() {
        synchronized (lock) {
            currentUser = null;
        }
    }

    public String getCurrentUser() {
        synchronized (lock) {
            return currentUser;
        }
    }

    /** The logged-in account's conversations, by peer account or group id (empty when logged out). */
    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (lock) {
            return currentUser == null ? new Hashtable<String, EMConversation>() : table(currentUser);
        }
    }

    /** The logged-in account's conversation with an account or in a group, made empty if there is none. */
    public EMConversation getConversation(String username, boolean isGroup) {
        synchronized (lock) {
            return currentUser == null ? null : conversation(currentUser, username, isGroup);
        }
    }

    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        synchronized (lock) {
            if (currentUser == null) return false;
            EMConversation c = table(currentUser).remove(username);
            if (c != null && !deleteMessages) hidden(currentUser).put(username, c);
            if (deleteMessages) hidden(currentUser).remove(username);
            return c != null;
        }
    }

    public boolean clearConversation(String username) {
        synchronized (lock) {
            EMConversation c = currentUser == null ? null : table(currentUser).get(username);
            if (c != null) c.clear();
            return c != null;
        }
    }

    /** Unread messages over all the logged-in account's conversations. */
    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        EMMessage toCurrent = null;
        EaseMobException refused = null;
        synchronized (lock) {
            String from = message.getFrom();
            boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
            try {
                if (from == null || !accounts.containsKey(from))
                    throw new EaseMobException(EaseMobException.NOT_LOGGED_IN, "no sending account");
                List<String> to = group ? EMGroupManager.getInstance().receivers(message.getTo(), from)
                        : java.util.Collections.singletonList(message.getTo());
                message.setMsgTime(lastTime = Math.max(System.currentTimeMillis(), lastTime + 1));
                conversation(from, message.getTo(), group).add(message);
                for (String user : to) {
                    EMMessage copy = message.received();
                    conversation(user, group ? message.getTo() : from, group).add(copy);
                    if (user.equals(currentUser)) toCurrent = copy;
                }
            } catch (EaseMobException e) {
                refused = e;
            }
        }
        if (refused != null) {
            if (callback != null) callback.onError(refused.getErrorCode(), refused.getMessage());
            return;
        }
        // As with login, the callback and the listeners run before sendMessage returns, on the
        // caller's thread; the SDK sends in the background and answers from another thread.
        if (callback != null) callback.onSuccess();
        if (toCurrent != null)
            for (EMEventListener l : listeners) l.onEvent(new EMNotifierEvent(toCurrent));
    }

    private Hashtable<String, EMConversation> table(String user) {
        Hashtable<String, EMConversation> t = conversations.get(user);
        if (t == null) conversations.put(user, t = new Hashtable<String, EMConversation>());
        return t;
    }

    private Map<String, EMConversation> hidden(String user) {
        Map<String, EMConversation> h = hidden.get(user);
        if (h == null) hidden.put(user, h = new HashMap<String, EMConversation>());
        return h;
    }

    private EMConversation conversation(String user, String peer, boolean group) {
        Hashtable<String, EMConversation> t = table(user);
        EMConversation c = t.get(peer);
        if (c == null) c = hidden(user).remove(peer);
        if (c == null) c = new EMConversation(peer, group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
        t.put(peer, c);
        return c;
    }
}
