package com.project.gottago.model.activity;

import com.project.gottago.control.RemoteUser;

import java.util.ArrayList;

/**
 * One photo sharing of the feed: filled from the sharing list by SharingList, its likers and
 * comments from SharingDetail, its users from SharingUsers, and kept by SharingManager under id.
 */
public class SharingItem {
    public int id;
    public RemoteUser author = new RemoteUser();
    public String title;
    public PhotoEntry cover;
    public ArrayList<PhotoEntry> images;
    public String tags;
    public String when;
    public String where;
    public int likeCount;
    public int commentCount;
    public boolean liked;
    public boolean favorite;
    public ArrayList<StringTriple> comments;
    public ArrayList userIds;
    public ArrayList<String> userNicks;
    public ArrayList users;
    public int index;
}
