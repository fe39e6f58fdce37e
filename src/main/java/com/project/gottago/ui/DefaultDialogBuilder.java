/*
 * SimpleDialog builder whose negative and positive handlers only call the base class, so it keeps
 * the base dialog behaviour unchanged.
 */
package com.project.gottago.ui;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class DefaultDialogBuilder extends SimpleDialog.Builder {
    @Override

    public void onNegativeActionClicked(DialogFragment fragment) {
        super.onNegativeActionClicked(fragment);
    }

    @Override

    public void onPositiveActionClicked(DialogFragment fragment) {


        super.onPositiveActionClicked(fragment);

    }

}
