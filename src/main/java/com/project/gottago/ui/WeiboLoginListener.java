/*
 * Shows a short toast through the activity's toast manager, then starts a login on LoginActivity
 * with ShareSDK's Sina Weibo platform name.
 */
package com.project.gottago.ui;

import android.view.View;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mToastMgr.show(activity, "还没实现Weibo授权", Toast.LENGTH_SHORT, false);
        activity.login(SinaWeibo.NAME);
    }
}
