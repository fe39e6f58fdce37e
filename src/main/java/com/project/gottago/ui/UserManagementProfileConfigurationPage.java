package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.common.base.util.Logger;
import com.project.gottago.R;

/**
 * The user's own profile: portrait (from the album or the camera), nickname, gender, signature
 * and region. profileChanged tells the "me" tab to refresh its card on leaving.
 */
public class UserManagementProfileConfigurationPage extends BaseActivity {
    boolean profileChanged = false;
    /**
     * The album/camera choice of the portrait.
     */
    PopupWindow popup;
    private final View.OnClickListener clickListener = new ProfileConfigClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_configuration);
        int[] ids = {R.id.title_0_left_button, R.id.profile_edit_portrait, R.id.profile_edit_nickname,
                R.id.profile_edit_gender, R.id.profile_edit_signature, R.id.profile_edit_region};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
    }

    void editPortrait() {
        View choice = getLayoutInflater().inflate(R.layout.popup_photo_source, null);
        choice.findViewById(R.id.profile_pick_album).setOnClickListener(clickListener);
        choice.findViewById(R.id.profile_take_photo).setOnClickListener(clickListener);
        popup = new PopupWindow(choice, -1, -2, true);
        popup.showAtLocation((View) findViewById(R.id.profile_edit_portrait), android.view.Gravity.BOTTOM, 0, 0);
    }

    void pickFromAlbum() {
        Logger.log(4, getTag() + "pickFromAlbum");
    }

    void takePhoto() {
        Logger.log(4, getTag() + "takePhoto");
    }

    void editNickname() {
        Logger.log(4, getTag() + "editNickname");
    }

    void editGender() {
        Logger.log(4, getTag() + "editGender");
    }

    void editSignature() {
        Logger.log(4, getTag() + "editSignature");
    }

    void editRegion() {
        Logger.log(4, getTag() + "editRegion");
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserManagementProfileConfigurationPage ";
    }
}
