// Stand-in for the Easemob chat SDK's group (com.easemob.chat): an account's copy of a group, owner first among
// the members, with this account's message block flag.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private String owner;
    private List<String> members = new ArrayList<String>();
    private boolean msgBlocked;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    void set(String name, String owner, List<String> members, boolean blocked) {
        this.groupName = name;
        this.owner = owner;
        this.members = new ArrayList<String>(members);
        this.msgBlocked = blocked;
    }

    void copyFrom(EMGroup g) {
        set(g.groupName, g.owner, g.members, g.msgBlocked);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
