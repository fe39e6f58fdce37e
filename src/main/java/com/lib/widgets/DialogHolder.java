/*
 * Holds private references to a Context and a bottom sheet dialog.
 */
package com.lib.widgets;

import android.content.Context;

public class DialogHolder {

    private Context context = null;
    private com.rey.material.app.BottomSheetDialog dialog = null;
}
