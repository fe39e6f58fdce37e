/*
 * A single-method callback that receives a loaded body as parts.
 */
package com.lib.util;

/** Receives the parts of an HTML page's body once it is loaded. */
public interface HtmlBodyCallback {

    void onBodyLoaded(String[] parts);
}
