/*
 * Turns an Enter or Search key release in the search field into an onSearch callback on the view's
 * listener.
 */
package com.lib.bb.daiqi;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class MaterialSearchKeyListener implements View.OnKeyListener {


    final MaterialSearchView searchView;

    MaterialSearchKeyListener(MaterialSearchView materialSearchView) {
        this.searchView = materialSearchView;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only the release is handled; the key press returns false and passes through to the
        // field.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                final String query = this.searchView.getSearchQuery();
                if (!TextUtils.isEmpty(query) && searchView.searchListener != null) {
                    searchView.searchListener.onSearch(query);
                }
                // The key is consumed even when the query is empty or no listener is set, so an
                // empty field never triggers a search.
                return true;
            }
        }
        return false;
    }
}
