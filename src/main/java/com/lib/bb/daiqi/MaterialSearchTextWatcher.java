/*
 * Forwards each edit of the search field to the view: the clear icon is updated first, then the
 * listener, if one is set, gets the new text.
 */
package com.lib.bb.daiqi;

import android.text.Editable;
import android.text.TextWatcher;

import com.common.base.util.Logger;

class MaterialSearchTextWatcher implements TextWatcher {
    final  MaterialSearchView searchView;
     MaterialSearchTextWatcher(MaterialSearchView searchView){
        this.searchView = searchView;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.log(4, "onTextChanged");
        searchView.updateClearIcon(s);
        if (searchView.searchListener != null) {
            // Concatenation with an empty string turns the CharSequence into a String for the
            // callback.
            searchView.searchListener.onQueryChanged("" + s);
            Logger.log(4, "onTextChanged2 " + s);
        }
    }
}
