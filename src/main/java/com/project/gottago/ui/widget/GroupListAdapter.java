/*
 * Shows each chat group from EMGroupManager as a UserListEntry row, without sections or
 * multi-select. The group list is read once when the adapter is built and read again in
 * notifyDataSetChanged before the base class refreshes the view, so that method must be called
 * after groups change.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import com.lib.util.adapter.BaseListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.base.util.Notifier;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

/**
 * api from <code>SectionIndexer</code>
 */
public class GroupListAdapter extends BaseListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Notifier callback;

    private List groups;

    public GroupListAdapter(Context parent, Notifier callback) {
        super();

        this.context = parent;
        this.callback = callback;
        this.inflater = LayoutInflater.from(this.context);

        this.groups = EMGroupManager.getInstance().getAllGroups();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.groups != null ? this.groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.groups != null ? (EMGroup)this.groups.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return ((long)position);
    }

    /**
     * All rows share section 0, so both index methods return constants and getSections returns
     * null.
     */
    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListEntry entry;
        View titleView;

        if(convertView == null) {
            entry = (UserListEntry)this.inflater.inflate(0x7F0300FC, parent, false);
            entry.setup(this.context, this.callback, false);
        }
        else {
            entry = (UserListEntry)convertView;
        }

        // The header view is hidden on every row, new or recycled.
        titleView = entry.findViewById(0x7F0C015B);
        titleView.setVisibility(View.GONE);

        entry.setData((EMGroup)this.getItem(position));
        return entry;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads before notifying so the view redraws from the new list.
        this.groups = EMGroupManager.getInstance().getAllGroups();
        super.notifyDataSetChanged();
    }
}
