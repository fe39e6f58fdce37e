/*
 * Client that receives a RemoteUser for a key, keeps it in user and passes it to the callback.
 * Failures go only to the callback, and loading does nothing.
 */
package com.project.gottago.model.cache;

import com.project.gottago.control.RemoteUser;

public class RemoteUserResourceClient extends ResourceClient {
    protected RemoteUser user = null;
    protected ResourceCallback callback = null;

    public RemoteUserResourceClient(String key, ResourceCallback callback) {
        super(key, ResourceType.USER);

        this.callback = callback;
    }

    @Override
    public void consume(Object resource) {
        if (resource != null) {
            // The cast assumes the USER pool delivers RemoteUser objects.
            this.user = (RemoteUser) resource;

            if (this.callback != null) {
                this.callback.onLoaded(this.user);
            }
        }
    }

    @Override
    public void loading() {
    }

    @Override
    public void failed() {
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }
}
