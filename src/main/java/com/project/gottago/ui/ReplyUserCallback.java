/*
 * Cache callback that prepares a reply once the clicked commenter has been loaded. It stores a 回复
 * plus nickname hint on the activity, shows that hint in the comment input and focuses the input.
 */
package com.project.gottago.ui;

import android.widget.EditText;

import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceCallback;

class ReplyUserCallback implements ResourceCallback
{
    final SharingDetailsAdapter adapter;
    private RemoteUser replyUser;
    private EditText replyInput;

    public ReplyUserCallback(SharingDetailsAdapter adapter, EditText replyInput)
    {
        this.adapter = adapter;
        this.replyInput = replyInput;
    }

    @Override
    public void onLoaded(Object resource)
    {
        replyUser = (RemoteUser) resource;
        if (replyUser != null)
        {
            adapter.activity.mReplyHint = "回复" + replyUser.getNick() + ": ";   //  回复提示：回复 + 昵称 + ": "
            adapter.activity.mCommentInput.setHint(adapter.activity.mReplyHint);
            adapter.activity.mCommentInput.requestFocus();
        }
    }

    /**
     * When the load fails, the input and its hint are left unchanged.
     */
    @Override
    public void onFailed()
    {
    }
}
