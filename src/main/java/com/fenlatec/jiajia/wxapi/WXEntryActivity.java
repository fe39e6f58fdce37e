/*
 * Handles messages that WeChat passes in through the ShareSDK handler activity. A request from
 * WeChat brings this app's launch activity to the front. A shown message whose media object is a
 * WXAppExtendObject displays its extInfo in a short toast.
 */
package com.fenlatec.jiajia.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信请求
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage req) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    /**
     * 处理微信发出的向第三方应用请求app
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage resp) {
        if (resp != null) {
            if (resp.mediaObject != null && (resp.mediaObject instanceof WXAppExtendObject)) {
                WXAppExtendObject bean = (WXAppExtendObject) resp.mediaObject;
                Toast.makeText(this, bean.extInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
