/*
 * Routes taps on the "mine" screen's entries to the matching open method of MineMode, chosen by
 * the tapped view's id. The login check comes first: while no user is logged in, every tap starts
 * LoginActivity whatever its id. Ids not listed in the switch do nothing.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;

class MineModeClickListener implements View.OnClickListener {
    final MineMode mineMode;

    MineModeClickListener(MineMode mineMode) {
        this.mineMode = mineMode;
    }

    @Override
    public void onClick(View view) {
        // Checked on each click, so logging in elsewhere takes effect on the next tap without
        // rebuilding the listener.
        if (AppModel.getInstance().isLoggedIn()) {
            switch (view.getId()) {
                case R.id.mine_profile:
                    this.mineMode.openProfile();
                    break;
                case R.id.mine_publish:
                    this.mineMode.openPublishList();
                    break;
                case R.id.mine_collection:
                    this.mineMode.openCollection();
                    break;
                case R.id.mine_message:
                    this.mineMode.openMessages();
                    break;
                case R.id.mine_settings:
                    this.mineMode.openSettings();
                    break;
                case R.id.user_profile_card_application_configuration_button:
                    Logger.log(4, "MineMode user_profile_card_application_configuration_button clicked <---");
                    this.mineMode.openApplyConfiguration();
                    break;
                case R.id.user_profile_offline_button:
                    this.mineMode.openOfflineMaps();
                    break;
                case R.id.mine_friends:
                    this.mineMode.openFriends();
                    break;
                case R.id.mine_groups:
                    this.mineMode.openGroups();
                    break;
                case R.id.mine_devices:
                    this.mineMode.openDevices();
                    break;
                case R.id.mine_tracks:
                    this.mineMode.openTracks();
                    break;
                case R.id.mine_apply_users:
                    this.mineMode.openApplyUsers();
                    break;
                case R.id.mine_about:
                    this.mineMode.openAbout();
                    break;
            }
        } else {
            // Launched from MineMode's context. The tapped entry is not remembered, so after
            // logging in the user must tap it again.
            this.mineMode.context.startActivity(new Intent(this.mineMode.context, LoginActivity.class));
        }
    }
}
