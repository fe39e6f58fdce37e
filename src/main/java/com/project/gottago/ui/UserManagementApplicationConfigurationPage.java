/*
 * Lists the app settings with their on/off state and acts on taps that
 * ApplicationConfigurationClickListener routes here. Both switches are booleans in the default
 * shared preferences, read with false as the default. Each toggle stores the flipped value and
 * then redraws both rows. Cache clearing goes to AppModel's cache manager, and logout waits for a
 * confirmation dialog.
 */
package com.project.gottago.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.AlertDialogHelper;

/**
 * The application settings: full screen (every screen hides the bars while it is on), vibration,
 * clearing the caches and logging out.
 */
public class UserManagementApplicationConfigurationPage extends BaseActivity {
    static final String SETTING_VIBRATE = "vibrate";
    private final View.OnClickListener clickListener = new ApplicationConfigurationClickListener(this);
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_configuration);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // All five rows share one listener, which tells them apart by id.
        int[] ids = {R.id.title_0_left_button, R.id.config_fullscreen, R.id.config_vibrate, R.id.config_clear_cache,
                R.id.config_logout};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        showSettings();
    }

    private void showSettings() {
        show(R.id.config_fullscreen, R.string.config_fullscreen, SETTING_FULL_SCREEN);
        show(R.id.config_vibrate, R.string.config_vibrate, SETTING_VIBRATE);
    }

    private void show(int rowId, int labelId, String key) {
        // A key that was never written reads as off.
        String state = getString(settings.getBoolean(key, false) ? R.string.pr_notify_on : R.string.pr_notify_off);
        ((TextView) findViewById(rowId)).setText(getString(labelId) + "  " + state);
    }

    private void toggle(String key) {
        // commit writes synchronously, so the new value is stored before showSettings reads it
        // back: a stored false for vibrate becomes true, and the row then reads on.
        settings.edit().putBoolean(key, !settings.getBoolean(key, false)).commit();
        showSettings();
    }

    void toggleFullScreen() {
        toggle(SETTING_FULL_SCREEN);
        // The change is applied to this page at once, after the new value has been stored.
        hideNavBar();
    }

    void toggleVibrate() {
        toggle(SETTING_VIBRATE);
    }

    void clearCache() {
        AppModel.getInstance().getCacheManager().clear();
        Toast.makeText(this, R.string.config_cache_cleared, Toast.LENGTH_SHORT).show();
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

    /**
     * Registered so that the logout reply closes it with the other pages.
     */
    @Override
    protected int getModuleType() {
        return 26;
    }

    @Override
    protected String getTag() {
        return "UserManagementApplicationConfigurationPage ";
    }
}
