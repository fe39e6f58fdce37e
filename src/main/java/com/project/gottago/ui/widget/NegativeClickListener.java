/*
 * Cancel button handler for AlertDialogHelper: it dismisses the dialog, then reports false with
 * the helper's viewId at click time to the listener, if there is one.
 */
package com.project.gottago.ui.widget;

import android.content.DialogInterface;

class NegativeClickListener implements
        android.content.DialogInterface.OnClickListener {
    final AlertDialogHelper owner;

    NegativeClickListener(AlertDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (null != owner.listener) {
            owner.listener.onResult(false, owner.viewId);
        }
    }

}
