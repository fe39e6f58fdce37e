/*
 * Cache-load callback for one user id. loading and failed do nothing, and each consumed object is
 * cast to RemoteUser and added through the owning list's addUser.
 */
package com.project.gottago.control;

import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

import java.util.Vector;

class UserFetchCallback extends ResourceClient {
    final UserListModel owner;
    Vector users;

    public UserFetchCallback(UserListModel list, String relationshipKey,
            ResourceType type, Vector target) {
        super(relationshipKey, type);
        owner = list;
        users = target;
    }

    @Override
    public void loading() {

    }

    @Override
    public void failed() {
    }

    @Override
    public void consume(Object object) {
        RemoteUser user = (RemoteUser) object;
        owner.addUser(user);
    }
}
