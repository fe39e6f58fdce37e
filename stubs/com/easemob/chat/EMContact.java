// Stand-in for the Easemob chat SDK's contact (com.easemob.chat): a chat account name and a nick.
package com.easemob.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getName() {
        return getNick();
    }
}
