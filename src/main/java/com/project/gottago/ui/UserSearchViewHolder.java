/*
 * Header holder for UserSearchAdapter that adds only a reference to the adapter that created it.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.TextItemViewHolder;

class UserSearchViewHolder extends TextItemViewHolder {
    final UserSearchAdapter adapter;
    UserSearchViewHolder(UserSearchAdapter userFriendsAdapter,View view){
        super(view);
        this.adapter = userFriendsAdapter;
    }
}
