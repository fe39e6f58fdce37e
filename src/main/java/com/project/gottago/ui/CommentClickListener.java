/*
 * Handles a click on a comment row of the sharing detail list. A user who is not logged in is sent
 * to the login page. Otherwise the row's StringTriple tag decides the action. The viewer's own
 * comment gets a Snackbar asking to confirm deletion. Anyone else's comment loads that author
 * through the cache, so ReplyUserCallback can turn the input into a reply.
 */
package com.project.gottago.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.StringTriple;
import com.project.gottago.model.cache.RemoteUserResourceClient;
import com.project.gottago.ui.widget.PageNavigator;

/**
 * 评论点击的监听函数。
 *
 */

class CommentClickListener implements View.OnClickListener
{
    final SharingDetailsAdapter adapter;
    /**
     * authorId and commentId hold the last clicked comment. DeleteCommentListener reads commentId
     * when the Snackbar action is pressed, so with one shared listener it deletes the most
     * recently clicked comment.
     */
    String authorId;
    String commentId;

    CommentClickListener(SharingDetailsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        if (!AppModel.getInstance().isLoggedIn())      // 没有登录 跳转页面。
        {
            PageNavigator.openLogin(adapter.activity.mContext);
            return;
        }

        if (!(view.getTag() instanceof StringTriple))     //  tag 不是评论时。
            return;

        StringTriple user = (StringTriple) view.getTag();
        authorId = user.first;
        commentId = user.commentId;
        if (authorId.equals(adapter.activity.mUser.getUserId())) {
            Snackbar snackbar = Snackbar.make(adapter.activity.mRootView, "请确认删除评论。", Snackbar.LENGTH_SHORT);
            snackbar.setAction("确认", new DeleteCommentListener(this,snackbar));       //  删除按钮
            snackbar.show();
        } else {
            ReplyUserCallback callback = new ReplyUserCallback(adapter, adapter.activity.mCommentInput);
            RemoteUserResourceClient rc = new RemoteUserResourceClient(user.first, callback);        // user.first 是评论者的 uid
            AppModel.getInstance().getCacheManager().load(user.first, rc);
        }
    }
}
