/*
 * Handles clicks on the new team screen's member rows, checkboxes and other tagged views. A row
 * click or a checkbox click toggles the member whose tag the view carries. Any other view with a
 * String tag removes that id from the selected ids. It then refreshes both adapters, the header
 * and the empty state.
 */
package com.project.gottago.ui;

import android.view.View;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.project.gottago.R;

class ExpeditionTeamNewClickListener implements View.OnClickListener {
    final ExpeditionTeamNew screen;
    ExpeditionTeamNewClickListener(ExpeditionTeamNew screen1) {
        screen = screen1;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        CheckBox checkBox = null;
        EditText editText = null;
        switch (v.getId()) {
            case R.id.container:
                // For a row click, the checkbox is found inside the row so the toggle can update
                // it.
                checkBox = (CheckBox)v.findViewById(R.id.checkbox);
                editText = (EditText)v.findViewById(R.id.edit_text);
                screen.toggleMember(checkBox, tag);
                break;
            case R.id.checkbox:
                checkBox = (CheckBox) v;
                screen.toggleMember(checkBox, tag);
                break;
            default:
                if (tag instanceof String) {
                    screen.selectedUserIds.remove(tag);
                    screen.imageAdapter.notifyDataSetChanged();
                    screen.memberAdapter.notifyDataSetChanged();
                    screen.refreshHeader();
                    screen.updateEmptyState();
                }
                break;
        }
    }
}
