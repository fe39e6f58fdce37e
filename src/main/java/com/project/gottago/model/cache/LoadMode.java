/*
 * Tells ResourcePool.execute to start a new load or retry one.
 */
package com.project.gottago.model.cache;

public enum LoadMode {
    NEW_EXECUTION,
    RETRY_EXECUTION,
}
