/*
 * LRU cache of users that gives every entry a weight of 1, so the size limit counts users rather
 * than memory.
 */
package com.project.gottago.model.cache;

import android.annotation.TargetApi;
import android.support.v4.util.LruCache;

import com.project.gottago.control.RemoteUser;

class UserLruCache extends LruCache {
    final UserResourcePool owner;
    
    UserLruCache(UserResourcePool owner, int size) {
        super(size);
        this.owner = owner;
    }
    
    @TargetApi(12)
    protected int weightOf(String key, RemoteUser resource) {
        return 1;
    }

    @Override
    protected int sizeOf(Object key, Object resource) {
        // Casts the untyped LruCache arguments; keys must be Strings and values RemoteUsers.
        return weightOf((String) key, (RemoteUser)resource);
    }
}
