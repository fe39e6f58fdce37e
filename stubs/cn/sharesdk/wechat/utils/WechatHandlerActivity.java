// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils): a plain Activity; there is no WeChat
// app to send it requests, so its two handlers are only called by whoever hands it a message.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
