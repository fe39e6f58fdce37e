/*
 * Shows the account's profile fields and edits them one at a time. Each text field goes through
 * GeneralTextEditPage under its own request code. The returned resultString is copied into both
 * the account and a UserInfoUpdate, which is sent through mMethodHelper, and then the account is
 * saved and the rows redrawn. The portrait is taken from the album or the camera through
 * UriPathResolver, cropped in ClipSquareImageActivity, and the cropped path is uploaded with the
 * user's token. profileChanged is set after any saved text field, or when notification 1879113749
 * arrives.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.lib.util.ImageFactory;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.PortraitUploadParam;
import com.project.gottago.model.activity.UserInfoUpdate;
import com.project.gottago.ui.widget.UriPathResolver;

/**
 * The user's own profile: portrait (from the album or the camera, then cropped), nickname,
 * gender, signature and region, each typed into GeneralTextEditPage and saved through the
 * backend. profileChanged tells the "me" tab to refresh its card on leaving.
 */
public class UserManagementProfileConfigurationPage extends BaseActivity {
    /**
     * These text-field codes must differ from one another, from REQUEST_CROP and from
     * UriPathResolver's codes, because onActivityResult checks the image codes first and sorts the
     * rest by these values.
     */
    static final int REQUEST_NICKNAME = 1;
    static final int REQUEST_GENDER = 2;
    static final int REQUEST_SIGNATURE = 3;
    static final int REQUEST_REGION = 4;
    static final int REQUEST_CROP = 8;

    boolean profileChanged = false;
    /**
     * The album/camera choice of the portrait.
     */
    PopupWindow popup;
    private UriPathResolver imagePicker;
    private final View.OnClickListener clickListener = new ProfileConfigClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_configuration);
        imagePicker = new UriPathResolver(this);
        int[] ids = {R.id.title_0_left_button, R.id.profile_edit_portrait, R.id.profile_edit_nickname,
                R.id.profile_edit_gender, R.id.profile_edit_signature, R.id.profile_edit_region};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        showProfile();
    }

    /**
     * Each row shows its label and the value the account holds.
     */
    private void showProfile() {
        show(R.id.profile_edit_nickname, R.string.profile_nickname, mUser.getDisplayName());
        show(R.id.profile_edit_gender, R.string.profile_gender, mUser.getSex());
        show(R.id.profile_edit_signature, R.string.profile_signature, mUser.getSignature());
        show(R.id.profile_edit_region, R.string.profile_region, mUser.getLocation());
    }

    /**
     * String concatenation prints a null value as the text "null".
     */
    private void show(int rowId, int labelId, String value) {
        ((TextView) findViewById(rowId)).setText(getString(labelId) + "  " + value);
    }

    void editPortrait() {
        View choice = getLayoutInflater().inflate(R.layout.popup_photo_source, null);
        choice.findViewById(R.id.profile_pick_album).setOnClickListener(clickListener);
        choice.findViewById(R.id.profile_take_photo).setOnClickListener(clickListener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width at the
        // height of its content.
        popup = new PopupWindow(choice, -1, -2, true);
        popup.showAtLocation((View) findViewById(R.id.profile_edit_portrait), android.view.Gravity.BOTTOM, 0, 0);
    }

    void pickFromAlbum() {
        imagePicker.pickFromStorage();
    }

    void takePhoto() {
        imagePicker.launchCamera();
    }

    void editNickname() {
        edit(REQUEST_NICKNAME, R.string.profile_nickname);
    }

    void editGender() {
        edit(REQUEST_GENDER, R.string.profile_gender);
    }

    void editSignature() {
        edit(REQUEST_SIGNATURE, R.string.profile_signature);
    }

    void editRegion() {
        edit(REQUEST_REGION, R.string.profile_region);
    }

    private void edit(int requestCode, int titleId) {
        Intent intent = new Intent(this, GeneralTextEditPage.class);
        intent.putExtra("previousPageName", getString(R.string.profile_title));
        intent.putExtra("currentPageName", getString(titleId));
        // The request code returned with the result tells onActivityResult which field was edited.
        startActivityForResult(intent, requestCode);
    }

    /**
     * A typed value is sent as one field of UserInfoUpdate and kept in the account at once; a
     * picked image goes to the crop page, and the cropped one is uploaded as the portrait.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one with no data, changes nothing.
        if (resultCode != RESULT_OK || data == null)
            return;
        // Image results are checked first so that their codes never reach the text-field switch.
        if (requestCode == UriPathResolver.REQUEST_CAMERA || requestCode == UriPathResolver.REQUEST_STORAGE) {
            String path = UriPathResolver.getPath(this, data.getData());
            // The camera hands back only a thumbnail when no file was given to it.
            Bitmap thumbnail = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            // The thumbnail is saved to a new cache file only when no path came back.
            if (path == null && thumbnail != null) {
                path = AppModel.getInstance().getCacheManager().createTempPath("jpg");
                try {
                    ImageFactory.saveBitmap(thumbnail, path, -1);
                } catch (Exception e) {
                    Logger.logException(e);
                    // A failed save clears the path, so no crop page opens.
                    path = null;
                }
            }
            if (path != null)
                startActivityForResult(new Intent(this, ClipSquareImageActivity.class).putExtra("imgPath", path), REQUEST_CROP);
            return;
        }
        String value = data.getStringExtra("resultString");
        // Without a resultString nothing is sent, and no field changes.
        if (value == null)
            return;
        if (requestCode == REQUEST_CROP) {
            PortraitUploadParam portrait = new PortraitUploadParam();
            portrait.token = mUser.user.token;
            portrait.imagePath = value;
            // profileChanged is not set here; it waits for the upload notification in
            // onNotifyAdpater.
            mMethodHelper.update(portrait);
            return;
        }
        UserInfoUpdate update = new UserInfoUpdate();
        switch (requestCode) {
        case REQUEST_NICKNAME:
            // The chained assignment gives the account and the update the same value, so the row
            // redrawn below shows what was sent.
            update.nickName = mUser.user.nickName = value;
            break;
        case REQUEST_GENDER:
            update.sex = mUser.user.sex = value;
            break;
        case REQUEST_SIGNATURE:
            update.signature = mUser.user.signature = value;
            break;
        case REQUEST_REGION:
            update.location = mUser.user.location = value;
            break;
        default:
            // An unknown request code returns before anything is sent or saved.
            return;
        }
        mMethodHelper.update(update);
        // The account is saved locally right after the update is sent, without waiting for the
        // backend's reply.
        mUser.saveUser(null);
        profileChanged = true;
        showProfile();
    }

    /**
     * The uploaded portrait is the account's now (AppModel keeps its URL).
     */
    @Override
    protected int onNotifyAdpater(int notifyId, int status, Object data) {
        if (notifyId == 1879113749)
            profileChanged = true;
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 25;
    }

    @Override
    protected String getTag() {
        return "UserManagementProfileConfigurationPage ";
    }
}
