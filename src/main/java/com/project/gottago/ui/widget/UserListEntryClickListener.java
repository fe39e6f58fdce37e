/*
 * Turns clicks on a UserListEntry into a notification carrying the entry's userId. In checkable
 * mode a row click flips the check box and reports its new state, while a click on the check box
 * itself reports the state it reads without flipping it. Outside checkable mode a row click sends
 * 1880178691; any other view leaves the code at -1, which is still sent when a listener exists.
 */
package com.project.gottago.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.rey.material.widget.CheckBox;

class UserListEntryClickListener implements View.OnClickListener {
    final UserListEntry entry;

    UserListEntryClickListener(UserListEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        int notification = -1;

        if(this.entry.checkable) {
            if(v instanceof RelativeLayout) {
                this.entry.checkBox.setChecked(!this.entry.checkBox.isChecked());

                // Read after setChecked, so the code matches the state just set.
                if(this.entry.checkBox.isChecked()) {
                    notification = 1880186882;
                }
                else {
                    notification = 1880186883;
                }
            }
            else if(v instanceof CheckBox) {
                if(this.entry.checkBox.isChecked()) {
                    notification = 1880186882;
                }
                else {
                    notification = 1880186883;
                }
            }
        }
        else if(v instanceof RelativeLayout) {
            notification = 1880178691;
        }

        Logger.log(4, "userListEntry mNotify" + this.entry.listener);

        if(this.entry.listener != null) {
            this.entry.listener.onNotify(notification, this.entry.userId);
            Logger.log(4, "userListEntry notiry" + notification + ":" + this.entry.userId);
        }
    }
}
