/*
 * Reports the result of the applicant dialog: old is null when an entry was added, and user holds
 * the entered details.
 */
package com.project.gottago.ui.widget;

import com.project.gottago.model.activity.Friend;

public interface ApplyInfoChangeListener {
    void onChanged(Friend old, Friend user);
}
