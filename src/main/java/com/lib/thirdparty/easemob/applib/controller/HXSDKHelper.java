package com.lib.thirdparty.easemob.applib.controller;

import android.app.NotificationManager;
import android.content.Context;

import com.lib.thirdparty.easemob.applib.model.HXSDKModel;

/**
 * The chat glue set up by the application: the chat settings and the new-message notification.
 */
public class HXSDKHelper {
    /**
     * Id of the status-bar notification for new chat messages.
     */
    public static final int NOTIFY_ID = 341;
    private static final HXSDKHelper instance = new HXSDKHelper();
    private Context context;
    private HXSDKModel model;
    private final HXNotifier notifier = new HXNotifier();

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public synchronized void onInit(Context c) {
        context = c.getApplicationContext();
        model = new HXSDKModel(context);
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public class HXNotifier {
        /**
         * A screen of the app is in front: the new-message notification goes away.
         */
        public void reset() {
            if (context != null)
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }
}
