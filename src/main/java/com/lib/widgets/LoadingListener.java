/*
 * Callback that ContentLoader's timeout task calls when a load outlasts its timeout.
 */
package com.lib.widgets;

public interface LoadingListener{
        void onLoadingTimeout();
    }
