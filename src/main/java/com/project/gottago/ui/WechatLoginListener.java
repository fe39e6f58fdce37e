/*
 * Starts a login on LoginActivity with ShareSDK's WeChat platform name.
 */
package com.project.gottago.ui;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

class WechatLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login(Wechat.NAME);
    }
}
