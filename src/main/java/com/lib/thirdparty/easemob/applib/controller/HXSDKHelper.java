/*
 * A process-wide singleton created eagerly. onInit builds the settings model from the application
 * context, so getModel returns null until onInit has run; the notifier is an inner instance made
 * along with the helper.
 */
package com.lib.thirdparty.easemob.applib.controller;

import android.content.Context;

import com.lib.thirdparty.easemob.applib.model.HXSDKModel;

/**
 * The chat glue set up by the application: the chat settings and the new-message notifier.
 */
public class HXSDKHelper {
    private static final HXSDKHelper instance = new HXSDKHelper();
    private HXSDKModel model;
    private final HXNotifier notifier = new HXNotifier();

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public synchronized void onInit(Context c) {
        // Using the application context keeps the model from holding on to an activity.
        model = new HXSDKModel(c.getApplicationContext());
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public class HXNotifier {
        /**
         * A screen of the app is in front. The app posts no new-message notification (new messages
         * show as unread counts), so there is none to take away.
         */
        public void reset() {
        }
    }
}
