// Stand-in for ShareSDK's entry point (cn.sharesdk.framework): one never-authorising Platform per known name.
package cn.sharesdk.framework;

import android.content.Context;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Platform[] platforms = { new SinaWeibo(), new QQ(), new Wechat(), new WechatMoments() };

    /**
     * Empty here; ShareSDK's own initSDK loads the app's platform configuration.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        for (Platform p : platforms) if (p.getName().equals(name)) return p;
        return null;
    }

    public static Platform[] getPlatformList() {
        return platforms.clone();
    }
}
