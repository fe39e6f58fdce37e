/*
 * Shows the signed-in user's own sharings through a SharingListPresenter, which is built with this
 * page's grid and user id and released on destroy. The add button opens a bottom popup offering
 * the album or the camera. The album opens the photo selector under request 32639; the camera
 * writes to a cache file under request 32655. onActivityResult turns either result into an intent
 * for PublishSharingActivity, whose photoSource tells which extras it carries.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.PageNavigator;
import com.project.gottago.ui.widget.SharingListPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * The user's own sharings in a pull-to-refresh grid (a tap opens one), and a new one from the
 * album or the camera, handed to the publish page.
 */
public class UserManagementMySharingsListPage extends BaseActivity {
    /**
     * The album/camera choice of a new sharing.
     */
    PopupWindow popup;
    /**
     * The file path handed to the camera, kept so the result can name that file once the camera
     * returns.
     */
    private String photoPath;
    private SharingListPresenter presenter;
    private final View.OnClickListener clickListener = new MySharingsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sharings);
        findViewById(R.id.title_0_left_button).setOnClickListener(clickListener);
        findViewById(R.id.my_sharings_add).setOnClickListener(clickListener);
        presenter = new SharingListPresenter(null, (PullToRefreshGridView) findViewById(R.id.my_sharings_grid),
                this, getLayoutInflater(), clickListener, mUser.getUserId());
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity is torn down.
        presenter.release();
        super.onDestroy();
    }

    void showPopup() {
        View choice = getLayoutInflater().inflate(R.layout.popup_sharing_source, null);
        choice.findViewById(R.id.sharings_pick_album).setOnClickListener(clickListener);
        choice.findViewById(R.id.sharings_take_photo).setOnClickListener(clickListener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width at the
        // height of its content.
        popup = new PopupWindow(choice, -1, -2, true);
        popup.showAtLocation((View) findViewById(R.id.my_sharings_add), Gravity.BOTTOM, 0, 0);
    }

    /**
     * itemIndex is the sharing's id, position its cell in the grid.
     */
    void openImage(int itemIndex, int position) {
        Intent intent = new Intent(this, SharingDetailsActivity.class);
        intent.putExtra("index", itemIndex);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    void pickFromAlbum() {
        PageNavigator.openPhotoSelector(this, 9, 32639);
    }

    /**
     * The camera writes the photo to a new file of the cache.
     */
    void takePhoto() {
        photoPath = AppModel.getInstance().getCacheManager().createTempPath("jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, 32655);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent publish = new Intent(this, PublishSharingActivity.class);
        // A cancelled or failed result publishes nothing.
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == 32639 && data != null) {
            ArrayList<String> paths = PublishSharingActivity.pathsOf(data.getSerializableExtra("photos"));
            // An album result with no paths publishes nothing.
            if (paths == null || paths.isEmpty())
                return;
            publish.putExtra("photoSource", "album").putExtra("photos", paths);
        } else if (requestCode == 32655) {
            // This branch reads nothing from data, only the photoPath that takePhoto set.
            publish.putExtra("photoSource", "camera").putExtra("photoPath", photoPath);
        } else {
            // Other request codes are left alone, and no publish page opens.
            return;
        }
        startActivity(publish);
    }

    @Override
    protected int getModuleType() {
        return 13;
    }

    @Override
    protected String getTag() {
        return "UserManagementMySharingsListPage ";
    }
}
