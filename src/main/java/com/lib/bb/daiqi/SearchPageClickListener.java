/*
 * Finishes the XGeneralUiSearchPage it was built with, whichever view was clicked.
 */
package com.lib.bb.daiqi;

import android.view.View;

/**
 * Closes the search page.
 */
class SearchPageClickListener implements View.OnClickListener {
    final XGeneralUiSearchPage page;

    SearchPageClickListener(XGeneralUiSearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
