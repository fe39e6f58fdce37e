// Stand-in for the Umeng analytics agent (com.umeng.analytics): it only records the calls (name and context class)
// in the Android log; nothing is sent or stored.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig", context);
    }

    public static void onResume(Context context) {
        record("onResume", context);
    }

    public static void onPause(Context context) {
        record("onPause", context);
    }

    private static void record(String name, Context context) {
        Log.d("MobclickAgent", name + " " + (context == null ? null : context.getClass().getName()));
    }
}
