/*
 * Confirm button handler for AlertDialogHelper: it dismisses the dialog, then reports true with
 * the helper's viewId at click time to the listener, if there is one.
 */
package com.project.gottago.ui.widget;

import android.content.DialogInterface;

class PositiveClickListener implements
        android.content.DialogInterface.OnClickListener {
    final AlertDialogHelper owner;

    PositiveClickListener(AlertDialogHelper client) {
        owner = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (null != owner.listener) {
            owner.listener.onResult(true, owner.viewId);
        }
    }

}
