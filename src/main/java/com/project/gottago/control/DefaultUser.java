/*
 * A UserInfo preset to enabled, with one fixed name as both real and nick name and all other
 * fields null or zero.
 */
package com.project.gottago.control;

public class DefaultUser extends UserInfo {
    public boolean enabled;
    public DefaultUser() {
        enabled = true;

        id = null;
        realName = "John Doe";
        nickName = realName;
        photoUrl = null;
        location = null;
        signature = null;

        interest = null;
        sex = null;
        fans = 0;
        follows = 0;
        dollars = 0;
    }
}
