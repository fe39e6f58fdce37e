/*
 * Callbacks a MaterialSearchView sends to its owner.
 */
package com.lib.bb.daiqi;

public interface SearchListener {

    public void onSearch(String query);

    public void onClear();

    public void onBack();

    void onQueryChanged(String newText);
}
