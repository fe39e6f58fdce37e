/*
 * Client that, once a user record arrives, loads that user's portrait into the given image view;
 * its loading and failure callbacks do nothing.
 */
package com.project.gottago.model.cache;

import com.project.gottago.control.RemoteUser;
import com.project.gottago.ui.widget.MyImageViewEx;

public class UserImageLoader extends RemoteUserResourceClient {
    MyImageViewEx imageView;
    
    public UserImageLoader(String userId, ResourceCallback callback, MyImageViewEx imageView) {
        super(userId, callback);
        this.imageView = imageView;
    }

    @Override
    public void loading() {
        
    }

    @Override
    public void consume(Object resource) {
        if (resource == null) return;
        
        // Keeps the user in the inherited field before starting the portrait load through a client
        // bound to the same view.
        user = (RemoteUser)resource;
        ImageViewResourceClient client = new ImageViewResourceClient(user.getPortraitUrl(), imageView);
        user.loadPortrait(client);
    }

    @Override
    public void failed() {
        
    }

}
