package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;

/**
 * The about page: its close icon and its action button.
 */
public class AboutGottaGo extends BaseActivity {
    private final View.OnClickListener clickListener = new AboutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.icon_close).setOnClickListener(clickListener);
        findViewById(R.id.about_page_action).setOnClickListener(clickListener);
    }

    void performAction() {
        Logger.log(4, getTag() + "performAction");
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
