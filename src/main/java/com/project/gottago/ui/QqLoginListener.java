/*
 * Starts a login on LoginActivity with ShareSDK's QQ platform name.
 */
package com.project.gottago.ui;

import android.view.View;

import cn.sharesdk.tencent.qq.QQ;

class QqLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login(QQ.NAME);
    }
}
