/*
 * Header holder for UserSelectCheckAdapter whose only addition is a reference back to the adapter
 * that created it.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.TextItemViewHolder;

class UserSelectCheckViewHolder extends TextItemViewHolder {
    final UserSelectCheckAdapter adapter;
    UserSelectCheckViewHolder(UserSelectCheckAdapter userFriendsAdapter, View view){
        super(view);
        this.adapter = userFriendsAdapter;
    }
}
