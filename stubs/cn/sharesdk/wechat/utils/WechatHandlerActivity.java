// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils): there is no WeChat app, so the
// request comes in the start intent, in extras of this stand-in's naming: EXTRA_GET (true) for a request for a
// message, EXTRA_SHOW (the app-extend info) for a message to show. onCreate calls the matching handler and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_GET = "wechat.getMessage";
    public static final String EXTRA_SHOW = "wechat.showMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_SHOW)) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = intent.getStringExtra(EXTRA_SHOW);
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = app;
            onShowMessageFromWXReq(message);
        } else if (intent.getBooleanExtra(EXTRA_GET, false)) {
            onGetMessageFromWXReq(new WXMediaMessage());
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
