/*
 * Dispatches clicks on the profile configuration page by view id. The finishing id first notifies
 * MineMode if the page flagged a changed profile, then finishes the page. Two ids start an album
 * pick or a photo and dismiss the popup. The rest open the editor for portrait, nickname, gender,
 * signature or region.
 */
package com.project.gottago.ui;

import android.view.View;

class ProfileConfigClickListener implements View.OnClickListener {
    final UserManagementProfileConfigurationPage page;

    ProfileConfigClickListener(UserManagementProfileConfigurationPage page) {
        this.page = page;
    }



    @Override
    public void onClick(View view)
    {
        switch(view.getId()) {
        case 2131493202:
            // The flag is cleared right after the notification, so one set of changes is reported
            // only once.
            if(page.profileChanged) {
                MineMode.instance.onNotify(1880178697, null);
                page.profileChanged = false;
            }
            page.finish();
            break;
        case 2131494143:
            page.pickFromAlbum();
            page.popup.dismiss();
            break;
        case 2131494144:
            page.takePhoto();
            page.popup.dismiss();
            break;
        case 2131494186:
            page.editPortrait();
            break;
        case 2131494187:
            page.editNickname();
            break;
        case 2131494188:
            page.editGender();
            break;
        case 2131494189:
            page.editSignature();
            break;
        case 2131494190:
            page.editRegion();
            break;
        default:
            break;
        }
    }
}
