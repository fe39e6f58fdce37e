/*
 * Backs a user list view with a UserListModel, optionally letting several entries be ticked.
 * Selected usernames are kept in a list that selectUser and deselectUser edit and that getView
 * scans for each row to decide its tick. Section headers use the upper-cased first letter of each
 * display name, and getPositionForSection also serves LetterSelectionListener.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import com.lib.util.adapter.BaseListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.control.UserListModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * api from <code>SectionIndexer</code>
 */
public class UserListAdapter extends BaseListAdapter {
    private UserListModel userList;
    private LayoutInflater inflater;
    private boolean multiSelect;
    /**
     * Holds usernames, not display names; duplicates are kept.
     */
    private ArrayList selectedNames = new ArrayList();
    private Notifier callback;
    private Context context;
    /**
     * This is a boxed Boolean that no shown code assigns; it starts false, so getView hides
     * section headers until it is set.
     */
    private Boolean showSections = Boolean.FALSE;
    /**
     * Narrows the list to a search text (XUserList.filter); none is set yet.
     */
    android.widget.Filter searchFilter = null;

    public UserListAdapter(Context context, UserListModel userList, Notifier callback, boolean multiSelect) {
        this.context = context;
        this.userList = userList;
        this.callback = callback;
        this.multiSelect = multiSelect;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds even if already present: selecting "amy" twice and deselecting once leaves one "amy",
     * so her row still shows ticked.
     */
    public void selectUser(String username) {
        this.selectedNames.add(username);
        Logger.log(4, "user select : list+ " + this.selectedNames);
    }

    /**
     * ArrayList.remove drops only the first equal entry; an absent name changes nothing.
     */
    public void deselectUser(String username) {
        this.selectedNames.remove(username);

        Logger.log(4, "user select : list- " + this.selectedNames);
    }

    @Override
    public int getCount() {
        return this.userList.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.userList.getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return ((long)position);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top; -1 means no name starts with the letter, which
        // LetterSelectionListener checks before scrolling.
        for(int i = 0; i < this.getCount(); ++i) {
            if(this.userList.getUser(i).getName().toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

    // return <code>(int)this.userList.getUser(position).getName().toUpperCase().charAt(0)</code>
    @Override
    public int getSectionForPosition(int position) {
        return this.userList.getUser(position).getName().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListEntry entry;
        TextView titleView;
        int section;
        Boolean selected;
        Boolean checkable;

        if(convertView == null) {
            entry = (UserListEntry)this.inflater.inflate(0x7F0300FC, parent, false);
            // setup runs only on a new entry, so a recycled view keeps the multiSelect flag and
            // callback it was built with.
            entry.setup(this.context, this.callback, this.multiSelect);
        }
        else {
            entry = (UserListEntry)convertView;
        }

        titleView = (TextView)entry.findViewById(0x7F0C015B);
        // Computed for every row, even when headers are hidden.
        section = this.getSectionForPosition(position);

        selected = false;
        checkable = false;

        if(this.showSections.booleanValue()) {
            // Only the first row of each letter shows its header, and the header text is that
            // user's full name.
            if(position == this.getPositionForSection(section)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(this.userList.getUser(position).getName());
            }
            else {
                titleView.setVisibility(View.GONE);
            }
        }
        else {
            titleView.setVisibility(View.GONE);
        }

        // Rows are checkable exactly in multi-select mode; the loop below effectively decides only
        // selected, since checkable is already true there.
        checkable = this.multiSelect;
        if(this.multiSelect) {
            for(Iterator iterator = this.selectedNames.iterator(); iterator.hasNext();) {
                // Matches on getUsername while headers use getName; a row counts as selected once
                // any stored entry equals its username.
                if(this.userList.getUser(position).getUsername().equals(iterator.next())) {
                    selected = true;
                    checkable = true;

                    Logger.log(4, "find user is selected" + position + ":" + this.userList.getUser(position).getUsername() + ":" + checkable + ":" + selected);
                    break;
                }
            }
        }

        entry.bindUser(this.userList.getUser(position), selected, checkable);
        return entry;
    }
}
