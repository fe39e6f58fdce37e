/*
 * Orders users by the header stored in their id and puts '#' after every other header. For headers
 * 'B', '#', 'A' the order is A, B, #.
 */
package com.project.gottago.control;

import java.util.Comparator;

public class UserComparator implements Comparator {
    final UserListModel owner;

    public UserComparator(UserListModel model) {
        owner = model;
    }

    public int compareUsers(RemoteUser lhs, RemoteUser rhs) {
        if (rhs.getId().equals("#") && lhs.getId().equals("#"))
            return 0;
        else if (rhs.getId().equals("#"))
            return -1;
        else if (lhs.getId().equals("#"))
            return 1;
        else
            return lhs.getId().compareTo(rhs.getId());
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareUsers((RemoteUser) o, (RemoteUser) o1);
    }

}
