/*
 * Toggles the XCheckbox on every click, then, if a listener is set, sends one of two codes chosen
 * by getCheckboxStatus, with the checked field as the payload.
 */
package com.project.gottago.ui.widget;

import android.view.View;

class CheckboxClickListener implements View.OnClickListener {
    final XCheckbox checkbox;

    CheckboxClickListener(XCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(View v) {
        this.checkbox.toggle();

        if(this.checkbox.listener != null) {
            int notification = this.checkbox.getCheckboxStatus() ? 1880186882 : 1880186883;
            this.checkbox.listener.onNotify(notification, Boolean.valueOf(this.checkbox.checked));
        }
    }
}
