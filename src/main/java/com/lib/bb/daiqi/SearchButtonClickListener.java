/*
 * One listener serves the three buttons of an XGeneralUiSearchButton and tells them apart by view
 * id; a click on any other view does nothing. The right button passes the button's query field
 * rather than reading the edit text.
 */
package com.lib.bb.daiqi;

import android.view.View;

/**
 * The search button's buttons: left cancels, right searches for the current query, clear empties
 * the text.
 */
class SearchButtonClickListener implements View.OnClickListener {
    final XGeneralUiSearchButton button;

    SearchButtonClickListener(XGeneralUiSearchButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.XGENERALUI_SEARCH_BUTTON_LEFT_BUTTON:
                button.onCancel();
                break;
            case R.id.XGENERALUI_SEARCH_BUTTON_RIGHT_BUTTON:
                button.onSearch(button.query);
                break;
            case R.id.XGENERALUI_SEARCH_BUTTON_CLEAR_BUTTON:
                button.editText.clearText();
                break;
        }
    }
}
