// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi): the SDK has no native part here, so there is
// nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
