// Stand-in for the Baidu navigation SDK's engine manager (com.baidu.navisdk): only its init listener type.
package com.baidu.navisdk;

public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitStart();

        void engineInitSuccess();

        void engineInitFail();
    }
}
