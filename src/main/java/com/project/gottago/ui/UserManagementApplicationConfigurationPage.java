package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.ui.widget.AlertDialogHelper;

/**
 * The application settings: full screen, vibration, clearing the caches and logging out.
 */
public class UserManagementApplicationConfigurationPage extends BaseActivity {
    private final View.OnClickListener clickListener = new ApplicationConfigurationClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_configuration);
        int[] ids = {R.id.title_0_left_button, R.id.config_fullscreen, R.id.config_vibrate, R.id.config_clear_cache,
                R.id.config_logout};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
    }

    void toggleFullScreen() {
        Logger.log(4, getTag() + "toggleFullScreen");
    }

    void toggleVibrate() {
        Logger.log(4, getTag() + "toggleVibrate");
    }

    void clearCache() {
        Logger.log(4, getTag() + "clearCache");
    }

    /**
     * Asks first; LogoutConfirmListener logs out on yes.
     */
    void confirmLogout() {
        new AlertDialogHelper(this, new LogoutConfirmListener(this)).showMessage(getString(R.string.logout_confirm_message));
    }

    @Override
    protected View getContentView() {
        return findViewById(R.id.config_content);
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserManagementApplicationConfigurationPage ";
    }
}
