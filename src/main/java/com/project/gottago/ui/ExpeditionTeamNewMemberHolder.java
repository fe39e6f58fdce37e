/*
 * Header holder for the contact list that adds only a reference to the adapter that created it on
 * top of TextItemViewHolder.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.TextItemViewHolder;

class ExpeditionTeamNewMemberHolder extends TextItemViewHolder {
    final ExpeditionTeamNewMemberAdapter adapter;
    ExpeditionTeamNewMemberHolder(ExpeditionTeamNewMemberAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;
    }

}
