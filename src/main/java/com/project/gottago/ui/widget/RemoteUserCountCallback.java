/*
 * A resource cache client that fills the next free avatar slot of an AvatarListLine with each
 * RemoteUser it receives.
 */
package com.project.gottago.ui.widget;

import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

class RemoteUserCountCallback extends ResourceClient {
    final AvatarListLine line;

    public RemoteUserCountCallback(AvatarListLine line, String key, ResourceType type) {
        super(key, type);
        this.line = line;
    }

    @Override
    public void loading() {
    }

    @Override
    public void consume(Object item) {
        // The counter advances only when bindAvatar accepts the user, so a rejected user leaves
        // the slot free for the next result.
        if (line.bindAvatar(line.avatarCount, (RemoteUser) item)) {
            line.avatarCount++; // 已经指定了头像
        }
    }

    @Override
    public void failed() {
    }
}
