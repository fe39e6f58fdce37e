/*
 * An activity showing a mode 0 search button with itself as that button's Notifier; it finishes on
 * the button's cancel and search codes.
 */
package com.lib.bb.daiqi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.project.gottago.ui.BaseActivity;

public class XGeneralUiSearchPage extends BaseActivity {

    private XGeneralUiSearchButton searchButton;

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature2(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.xgeneral_ui_search_fragment);
        searchButton = (XGeneralUiSearchButton) findViewById(R.id.searchBar);
        // Mode 0 makes the search button clear its text and notify on search and cancel; passing
        // this as the Notifier makes the activity the receiver of those codes.
        searchButton.init(this, this, 0);
        // a tap beside the search bar closes the page
        findViewById(R.id.XGENERALUI_SEARCH_PAGE).setOnClickListener(clickListener);
    }

    @Override
    protected int onNotifyAdpater(int eventId, int srcId, Object value) {
        // cancel and search events both close the page
        switch (eventId) {
            case 1880186889:
                this.finish();
                break;
            case 1880186887:
                this.finish();
                break;
        }
        // The text-change code 1880186888 matches no case, so typing keeps the page open; the
        // return value is always 0.
        return 0;
    }

    private View.OnClickListener clickListener = new SearchPageClickListener(this);
}
