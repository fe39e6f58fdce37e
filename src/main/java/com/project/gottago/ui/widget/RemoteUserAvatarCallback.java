/*
 * A resource cache client that passes a loaded RemoteUser to ApplyActivityUserUI as its avatar;
 * loading and failure are ignored. The consumed item must be a RemoteUser, or the cast throws.
 */
package com.project.gottago.ui.widget;

import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

class RemoteUserAvatarCallback extends ResourceClient {
    final ApplyActivityUserUI ui;

    public RemoteUserAvatarCallback(ApplyActivityUserUI ui, String key,
                                    ResourceType type) {
        super(key, type);
        this.ui = ui;
    }

    @Override
    public void loading() {
    }

    @Override
    public void consume(Object item) {
        ui.setRemoteUserAvatar((RemoteUser) item);
    }

    @Override
    public void failed() {
    }
}
