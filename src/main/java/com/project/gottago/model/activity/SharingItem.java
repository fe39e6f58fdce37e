/*
 * Plain data holder with public mutable fields and no behaviour. owner starts as an empty
 * RemoteUser, so it is not null at first, while the lists and strings stay null until filled.
 */
package com.project.gottago.model.activity;

import com.project.gottago.control.RemoteUser;

import java.util.ArrayList;

/**
 * One photo sharing of the feed: filled from the sharing list by SharingList, its comments (with
 * their authors' ids and nicks) from SharingDetail, its likers from SharingUsers, and kept by
 * SharingManager under sharingId.
 */
public class SharingItem {
    public int sharingId;
    public RemoteUser owner = new RemoteUser();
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
    /** Author id, content and time of each comment; commentId holds the comment's id. */
    public ArrayList<StringTriple> comments;
    /** Ids and nicks of the comments' authors. */
    public ArrayList userIds;
    public ArrayList<String> userNicks;
    /** Ids of the users who like it. */
    public ArrayList users;
}
