// Stand-in for the Umeng analytics agent (com.umeng.analytics): it only records the calls (name, context class,
// time) in memory; nothing is sent or stored.
package com.umeng.analytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> calls = new ArrayList<String>();

    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig", context);
    }

    public static void onResume(Context context) {
        record("onResume", context);
    }

    public static void onPause(Context context) {
        record("onPause", context);
    }

    /** The recorded calls, "name context-class time", oldest first. */
    public static synchronized List<String> getCalls() {
        return new ArrayList<String>(calls);
    }

    public static synchronized void clearCalls() {
        calls.clear();
    }

    private static synchronized void record(String name, Context context) {
        calls.add(name + " " + (context == null ? null : context.getClass().getName()) + " " + System.currentTimeMillis());
    }
}
