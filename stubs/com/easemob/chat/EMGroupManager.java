// Stand-in for the Easemob chat SDK's group manager (com.easemob.chat), part of the in-process chat service that
// all local accounts share (see EMChatManager). Groups live on the "server" here; each account keeps one local
// EMGroup per group, which getGroup/getAllGroups refresh and createOrUpdateLocalGroup overwrites. Only the owner may
// add or remove members, rename or delete the group; any member may invite, exit (the owner deletes instead) or
// block the group's messages for itself. Refused calls and unknown group ids throw EaseMobException.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    static class Record {
        String name, owner;
        final List<String> members = new ArrayList<String>();
        final Set<String> blockedBy = new HashSet<String>();
    }

    private final Map<String, Record> groups = new LinkedHashMap<String, Record>();
    private final Map<String, Map<String, EMGroup>> local = new HashMap<String, Map<String, EMGroup>>();
    private int lastId = 1000;

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The logged-in account's groups, in the order they were created. */
    public List<EMGroup> getAllGroups() {
        synchronized (EMChatManager.lock) {
            List<EMGroup> list = new ArrayList<EMGroup>();
            String user = EMChatManager.getInstance().getCurrentUser();
            for (Map.Entry<String, Record> e : groups.entrySet())
                if (e.getValue().members.contains(user)) list.add(localGroup(user, e.getKey()));
            return list;
        }
    }

    /** The logged-in account's copy of a group it belongs to, else null. */
    public EMGroup getGroup(String groupId) {
        synchronized (EMChatManager.lock) {
            String user = EMChatManager.getInstance().getCurrentUser();
            Record r = groups.get(groupId);
            return r == null || !r.members.contains(user) ? null : localGroup(user, groupId);
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            String user = user();
            EMGroup g = new EMGroup(groupId);
            Record r = record(groupId);
            g.set(r.name, r.owner, r.members, r.blockedBy.contains(user));
            return g;
        }
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        synchronized (EMChatManager.lock) {
            String user = EMChatManager.getInstance().getCurrentUser();
            if (user == null) return;
            Map<String, EMGroup> mine = local.get(user);
            if (mine == null) local.put(user, mine = new HashMap<String, EMGroup>());
            EMGroup g = mine.get(group.getGroupId());
            if (g == null) mine.put(group.getGroupId(), g = new EMGroup(group.getGroupId()));
            if (g != group) g.copyFrom(group);
        }
    }

    public EMGroup createPublicGroup(String name, String description, String[] members, boolean needApprovalRequired,
            int maxUsers) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            String user = user();
            // The description, needApprovalRequired and maxUsers arguments are ignored here, so
            // there is no description, no approval step and no member cap; the SDK applies all
            // three to the group it creates.
            Record r = new Record();
            r.name = name;
            r.owner = user;
            r.members.add(user);
            add(r, members);
            String id = String.valueOf(++lastId);
            groups.put(id, r);
            return localGroup(user, id);
        }
    }

    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            owned(groupId);
            groups.remove(groupId);
            for (Map<String, EMGroup> mine : local.values()) mine.remove(groupId);
        }
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            String user = user();
            Record r = member(groupId);
            if (user.equals(r.owner)) throw new EaseMobException(EaseMobException.NOT_GROUP_MEMBER, "the owner deletes the group");
            r.members.remove(user);
            r.blockedBy.remove(user);
            if (local.get(user) != null) local.get(user).remove(groupId);
        }
    }

    public void changeGroupName(String groupId, String name) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            owned(groupId).name = name;
        }
    }

    public void blockGroupMessage(String groupId) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            member(groupId).blockedBy.add(user());
        }
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            member(groupId).blockedBy.remove(user());
        }
    }

    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            add(owned(groupId), users);
        }
    }

    public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            // The reason is ignored here and the users are added at once; the SDK passes the
            // reason along with the invitation.
            add(member(groupId), users);
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        synchronized (EMChatManager.lock) {
            Record r = owned(groupId);
            if (username.equals(r.owner) || !r.members.remove(username))
                throw new EaseMobException(EaseMobException.NOT_GROUP_MEMBER, username + " cannot be removed");
            r.blockedBy.remove(username);
        }
    }

    /** The members a group message from sender reaches: the other members that have not blocked the group. */
    List<String> receivers(String groupId, String sender) throws EaseMobException {
        Record r = record(groupId);
        if (!r.members.contains(sender)) throw new EaseMobException(EaseMobException.NOT_GROUP_MEMBER, sender + " is not in " + groupId);
        List<String> to = new ArrayList<String>(r.members);
        to.remove(sender);
        to.removeAll(r.blockedBy);
        return to;
    }

    private static void add(Record r, String[] users) {
        for (String u : Arrays.asList(users)) if (u != null && !r.members.contains(u)) r.members.add(u);
    }

    private EMGroup localGroup(String user, String groupId) {
        Map<String, EMGroup> mine = local.get(user);
        if (mine == null) local.put(user, mine = new HashMap<String, EMGroup>());
        EMGroup g = mine.get(groupId);
        if (g == null) mine.put(groupId, g = new EMGroup(groupId));
        Record r = groups.get(groupId);
        g.set(r.name, r.owner, r.members, r.blockedBy.contains(user));
        return g;
    }

    private static String user() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) throw new EaseMobException(EaseMobException.NOT_LOGGED_IN, "not logged in");
        return user;
    }

    private Record record(String groupId) throws EaseMobException {
        Record r = groups.get(groupId);
        if (r == null) throw new EaseMobException(EaseMobException.NO_SUCH_GROUP, "no group " + groupId);
        return r;
    }

    private Record member(String groupId) throws EaseMobException {
        Record r = record(groupId);
        if (!r.members.contains(user())) throw new EaseMobException(EaseMobException.NOT_GROUP_MEMBER, "not in group " + groupId);
        return r;
    }

    private Record owned(String groupId) throws EaseMobException {
        Record r = record(groupId);
        if (!user().equals(r.owner)) throw new EaseMobException(EaseMobException.NOT_GROUP_OWNER, "not the owner of " + groupId);
        return r;
    }
}
