/*
 * Holds a package-visible Context reference and has no methods.
 */
package com.lib.widgets;

import android.content.Context;

public class ContextHolder {
    Context context = null;

}
