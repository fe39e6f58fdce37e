package com.project.gottago.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.common.base.util.Logger;
import com.project.gottago.R;

/**
 * The user's own sharings, and a new one from the album or the camera.
 */
public class UserManagementMySharingsListPage extends BaseActivity {
    /**
     * The album/camera choice of a new sharing.
     */
    PopupWindow popup;
    private final View.OnClickListener clickListener = new MySharingsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sharings);
        findViewById(R.id.title_0_left_button).setOnClickListener(clickListener);
        findViewById(R.id.my_sharings_add).setOnClickListener(clickListener);
    }

    void showPopup() {
        View choice = getLayoutInflater().inflate(R.layout.popup_sharing_source, null);
        choice.findViewById(R.id.sharings_pick_album).setOnClickListener(clickListener);
        choice.findViewById(R.id.sharings_take_photo).setOnClickListener(clickListener);
        popup = new PopupWindow(choice, -1, -2, true);
        popup.showAtLocation((View) findViewById(R.id.my_sharings_add), Gravity.BOTTOM, 0, 0);
    }

    void openImage(int itemIndex, int position) {
        Logger.log(4, getTag() + "openImage " + itemIndex + " " + position);
    }

    void pickFromAlbum() {
        Logger.log(4, getTag() + "pickFromAlbum");
    }

    void takePhoto() {
        Logger.log(4, getTag() + "takePhoto");
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserManagementMySharingsListPage ";
    }
}
