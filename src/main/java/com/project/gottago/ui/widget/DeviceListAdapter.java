/*
 * Feeds the user model's device list to a list view as DeviceListEntry rows, grouped by the
 * upper-cased first letter of each device name. getSectionForPosition maps a row to that letter,
 * getPositionForSection finds the first row with it, and getView shows a row's header only where
 * the two agree. The device list is fetched once in the constructor and also set as the base
 * adapter's data.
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
import com.project.gottago.control.AppModel;
import com.project.gottago.control.DeviceListModel;

/**
 * api from <code>SectionIndexer</code>
 */
public class DeviceListAdapter extends BaseListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Notifier callback;
    private DeviceListModel deviceList;

    public DeviceListAdapter(Context parent, Notifier callback) {
        super();

        this.context = parent;
        this.callback = callback;
        this.inflater = LayoutInflater.from(this.context);

        this.deviceList = AppModel.getInstance().getUserModel().getDeviceList();
        this.adapterData = this.deviceList;
    }

    @Override
    public int getCount() {
        Logger.log(4, "UserManagementDeviceListAdapter getCount " + this.deviceList.getCount());

        return this.deviceList.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.deviceList.getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return ((long)position);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, returning -1 when no name starts with the letter. For names
        // "alpha", "Avery", "bob" it gives 0 for 'A' and 2 for 'B'.
        for(int i = 0; i < this.getCount(); ++i) {
            if(this.deviceList.getDevice(i).getName().toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

    // return <code>(int)this.deviceList.getDevice(position).getName().toUpperCase().charAt(0)</code>
    @Override
    public int getSectionForPosition(int position) {
        return this.deviceList.getDevice(position).getName().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceListEntry entry;
        TextView titleView;
        int section;

        // init runs only on a freshly inflated entry; a recycled convertView keeps the callback it
        // was first set up with.
        if(convertView == null) {
            entry = (DeviceListEntry)this.inflater.inflate(0x7F0300FA, parent, false);
            entry.init(this.context, this.callback);
        }
        else {
            entry = (DeviceListEntry)convertView;
        }

        titleView = (TextView)entry.findViewById(0x7F0C0167);
        section = this.getSectionForPosition(position);

        // With the names above, only rows 0 and 2 show a header; row 1 maps to 'A' again and hides
        // it.
        if(position == this.getPositionForSection(section)) {
            titleView.setVisibility(View.VISIBLE);
            // The header shows the device's full name, not just the letter.
            titleView.setText(this.deviceList.getDevice(position).getName());
        }
        else {
            titleView.setVisibility(View.GONE);
        }

        entry.setData(this.deviceList.getDevice(position));
        return entry;
    }
}
