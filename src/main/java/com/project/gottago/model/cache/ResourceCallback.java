/*
 * Notified once a requested resource arrives or its load fails.
 */
package com.project.gottago.model.cache;

public interface ResourceCallback {
    void onLoaded(Object resource);

    void onFailed();
}
