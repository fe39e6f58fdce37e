/*
 * Cache callback that fills one comment row once the commenter's RemoteUser is loaded: it loads
 * the portrait into the captured avatar view and puts the nickname in the captured text view.
 */
package com.project.gottago.ui;

import android.widget.TextView;

import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.ui.widget.MyImageViewEx;

/**
 * 加载评论者信息后设置头像和昵称的回调。
 */

class AvatarUserCallback implements ResourceCallback
{
    final SharingDetailsAdapter adapter;
    MyImageViewEx avatarView = null;
    TextView nickView = null;
    RemoteUser user = null;

    public AvatarUserCallback(SharingDetailsAdapter adapter, MyImageViewEx avatarView, TextView nickView)
    {
        this.adapter = adapter;
        this.avatarView = avatarView;
        this.nickView = nickView;
    }

    @Override
    public void onLoaded(Object resource)
    {
        user = (RemoteUser) resource;
        // A null user leaves both views as they were.
        if (user != null)
        {
            ImageViewResourceClient avatarResourceClient = new ImageViewResourceClient(user.getPortraitUrl(), avatarView);
            user.loadPortrait(avatarResourceClient);
            nickView.setText(user.getNick());
        }
    }

    @Override
    public void onFailed()
    {
        // A failed load shows the placeholder nick Who? and leaves the avatar untouched.
        nickView.setText("Who?");
    }
}
