/*
 * Dispatches clicks on a UserProfileCard by view id: 0x7F0C0108 calls notifyAction and 0x7F0C010E
 * calls toggleFollow, each after a log line; other ids are ignored.
 */
package com.project.gottago.ui.widget;

import android.view.View;

import com.common.base.util.Logger;

class UserProfileCardClickListener implements View.OnClickListener {
    final UserProfileCard card;

    UserProfileCardClickListener(UserProfileCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case 0x7F0C0108: {
                Logger.log(4, "UserProfileCard user_profile_card_user_portrait_button clicked <---");
                this.card.notifyAction();
                return;
            }
            case 0x7F0C010E: {
                Logger.log(4, "UserProfileCard user_profile_card_follow_up_button clicked <---");
                this.card.toggleFollow();
                return;
            }
        }
    }
}
