/*
 * Receives ShareSDK platform results and passes each one as a Message to the manager's handler,
 * which runs on the main looper. A cancel becomes what 1 carrying the platform, an error becomes
 * what 2 carrying the Throwable, and a completion becomes what 3 carrying the platform name and
 * the result. The action code always travels in arg2.
 */
package com.project.gottago.login;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import com.common.base.util.Logger;

class ShareLoginListener implements PlatformActionListener {
    final ShareLoginManager loginManager;

    ShareLoginListener(ShareLoginManager loginManager) {
        super();
        this.loginManager = loginManager;
    }
    
    @Override
    public void onCancel(Platform platform, int action) {
        Logger.log(4, "LoginApi onCancel " + platform + " action " + action);
        Message msg = new Message();
        msg.what = 1;
        msg.arg2 = action;
        msg.obj = platform;
        // The message is queued, so the manager reacts later on the main thread rather than inside
        // this callback.
        loginManager.handler.sendMessage(msg);
    }
    
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Logger.log(4, "LoginApi onError " + platform + " action " + action);
        Message msg = new Message();
        msg.what = 2;
        msg.arg2 = action;
        msg.obj = t;
        loginManager.handler.sendMessage(msg);
        t.printStackTrace();
    }
    
    @Override
    public void onComplete(Platform platform, int action, HashMap result) {
        Logger.log(4, "LoginApi onComplete " + platform + " action " + action);
        
        // only the user-info action carries the profile data
        if (action == 8) {
            Message msg = new Message();
            msg.what = 3;
            msg.arg2 = action;
            // The array holds the name first and then the result, in the order that handleMessage
            // unpacks them.
            msg.obj = new Object[]{platform.getName(), result};
            loginManager.handler.sendMessage(msg);
        }
    }
}
