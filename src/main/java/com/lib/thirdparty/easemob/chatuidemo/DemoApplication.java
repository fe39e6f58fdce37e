/*
 * Runs at process start before any activity: records itself for getInstance, then initializes the
 * chat helper and after it the app model. getUserName asks the chat manager for the current user.
 */
package com.lib.thirdparty.easemob.chatuidemo;

import android.app.Application;

import com.easemob.chat.EMChatManager;
import com.lib.thirdparty.easemob.applib.controller.HXSDKHelper;
import com.project.gottago.control.AppModel;

/**
 * The application: sets up the chat glue and the app's models when the process starts.
 */
public class DemoApplication extends Application {
    private static DemoApplication instance;

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run from the two init calls can already use getInstance.
        instance = this;
        HXSDKHelper.getInstance().onInit(this);
        AppModel.getInstance().initialize(this);
    }

    /**
     * The chat user logged in, or null.
     */
    public String getUserName() {
        return EMChatManager.getInstance().getCurrentUser();
    }
}
