/*
 * Shows the about layout and hands both clickable views to one AboutClickListener made with this
 * page. performAction builds the app name with the installed version name and shows it in a short
 * toast.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.common.base.util.Logger;
import com.project.gottago.R;

/**
 * The about page: its close icon and its action button, which tells the installed version.
 */
public class AboutGottaGo extends BaseActivity {
    /**
     * One listener serves both the close icon and the action button.
     */
    private final View.OnClickListener clickListener = new AboutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.icon_close).setOnClickListener(clickListener);
        findViewById(R.id.about_page_action).setOnClickListener(clickListener);
    }

    void performAction() {
        String text = getString(R.string.app_name);
        try {
            // Flags 0 ask for the basic package info only. versionName is read from the app's own
            // package.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A missing version name leaves the toast showing the app name alone, as a lookup
            // failure does.
            if (version != null)
                text += " " + version;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "AboutGottaGo ";
    }
}
