/*
 * Runs a ShareSDK user login and reports the outcome on the main thread. A caller sets the
 * platform name and the callback, then calls login. login either removes an authorization that is
 * still valid, or registers a ShareLoginListener and requests user info. The listener posts
 * results to the handler, and handleMessage turns them into toasts and callback calls.
 */
package com.project.gottago.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import com.common.base.util.Logger;

public class ShareLoginManager implements Handler.Callback {
    private Context context = null;
    private String platformName = null;
    /**
     * Bound to the main looper, so handleMessage, its toasts and the callback run on the main
     * thread whichever thread the listener is called on.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    private LoginCallback callback = null;
    
    public void login(Context context) {
        Logger.log(4, "LoginApi login plat " + platformName);
        // The application context is stored before the null check, so it is kept even when login
        // returns early; handleMessage uses it for its toasts.
        this.context = context.getApplicationContext();
        if (platformName == null) {
            return;
        }
        
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat == null) {
            Logger.log(4, "LoginApi login plat == null " + platformName);
            return;
        }
        
        // With a valid authorization this call only removes the account; it neither sets the
        // listener nor calls showUser.
        if (plat.isAuthValid()) {
            Logger.log(4, "LoginApi login isAuthValid & removeAccount " + platformName);
            plat.removeAccount(true);
        } else {
            plat.SSOSetting(false);
            plat.setPlatformActionListener(new ShareLoginListener(this));
            plat.showUser(null);
            Logger.log(4, "LoginApi login call showUser " + platformName);
        }
    }
    
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }
    
    public void setPlatformName(String name) {
        this.platformName = name;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            // The toast appears only for these two actions, but the callback hears "canceled" for
            // any action.
            if (msg.arg2 == Platform.ACTION_USER_INFOR
                    || msg.arg2 == 1) {
                String text = "canceled";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            
            if (callback != null) {
                callback.onLoginStatus("canceled");
            }
        }
            break;
        case 2: {

            if (msg.arg2 == Platform.ACTION_USER_INFOR
                    || msg.arg2 == 1) {
                // 失败
                Throwable t = (Throwable) msg.obj;
                String text = "caught error: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            
            // The callback hears "error" even when the action was not one that showed a toast.
            if (callback != null) {
                callback.onLoginStatus("error");
            }
        }
            break;
        case 3: {
            Object[] res = (Object[]) msg.obj;
            String platform = (String) res[0];
            HashMap userInfo = (HashMap) res[1];
            
            if (callback != null) {
                callback.onLoginComplete(platform, userInfo);
            }
        }
            break;
        }
        
        // Returning false also hands the message on to the Handler's own handleMessage.
        return false;
    }
}
