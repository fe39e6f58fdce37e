// Stand-in for the Baidu navigation SDK (com.baidu.navisdk). The navigation engine is not rebuilt: its init
// starts and fails, and the key check it runs always refuses.
package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
    /** The key check's answer: refused. */
    public static final int AUTH_REFUSED = -1;
    private static final BaiduNaviManager instance = new BaiduNaviManager();

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    public void initEngine(Activity activity, String sdcardPath, BNaviEngineManager.NaviEngineInitListener listener,
            LBSAuthManagerListener authListener) {
        if (authListener != null) authListener.onAuthResult(AUTH_REFUSED, "key check refused");
        if (listener != null) {
            listener.engineInitStart();
            listener.engineInitFail();
        }
    }

    /**
     * Does nothing here; the SDK releases its navigation engine.
     */
    public void uninitEngine(Context context) {
    }
}
