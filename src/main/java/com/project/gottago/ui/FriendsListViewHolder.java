/*
 * Header view holder for the friends list that only adds a reference to the FriendsListAdapter
 * that created it.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.TextItemViewHolder;

class FriendsListViewHolder extends TextItemViewHolder {
    final FriendsListAdapter adapter;

    FriendsListViewHolder(FriendsListAdapter adapterArg, View view) {
        super(view);

        adapter = adapterArg;
    }
}
