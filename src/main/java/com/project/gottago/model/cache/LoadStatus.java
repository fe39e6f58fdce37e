/*
 * Outcome of a load request: failed, still fetching, ready now, or not loaded.
 */
package com.project.gottago.model.cache;

public enum LoadStatus {
    LOAD_ERROR,
    LOADING,
    LOADED,
    UNLOADED
}
