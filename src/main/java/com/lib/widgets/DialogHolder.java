package com.lib.widgets;

import android.content.Context;

/**
 * Holds a context and a dialog reference, both starting as null.
 */
public class DialogHolder {

    private Context context = null;
    private com.lib.thirdparty.rey.material.app.a_2 dialog = null;
}
