// Stand-in for ShareSDK's stored authorisation (cn.sharesdk.framework): nothing is ever authorised, so it is empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public void removeAccount() {
    }
}
