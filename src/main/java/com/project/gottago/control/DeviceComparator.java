/*
 * Orders devices by the header stored in their note, and puts '#' after every other header.
 */
package com.project.gottago.control;

import com.project.gottago.model.activity.UserInfo;

import java.util.Comparator;

public class DeviceComparator implements Comparator {
    final DeviceListModel owner;

    public DeviceComparator(DeviceListModel model) {
        owner = model;
    }

    /**
     * Two '#' notes compare equal. For notes 'B', '#', 'A' the sorted order is A, B, #.
     */
    public int compareDevices(UserInfo lhs, UserInfo rhs) {
        if (rhs.getNote().equals("#") && lhs.getNote().equals("#"))
            return 0;
        else if (rhs.getNote().equals("#"))
            return -1;
        else if (lhs.getNote().equals("#"))
            return 1;
        else
            return lhs.getNote().compareTo(rhs.getNote());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDevices((UserInfo) lhs, (UserInfo) rhs);
    }
}
