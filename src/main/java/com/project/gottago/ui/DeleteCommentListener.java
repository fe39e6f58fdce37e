/*
 * Confirm action of the delete Snackbar. It asks the sharing manager to remove the clicked comment
 * of the current sharing, refreshes the detail list and then closes the Snackbar.
 */
package com.project.gottago.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.project.gottago.control.AppModel;

class DeleteCommentListener implements View.OnClickListener {
        final CommentClickListener clickListener;
        private final Snackbar snackbar;

    DeleteCommentListener(CommentClickListener clickListener , Snackbar snackbar) {
            this.clickListener = clickListener;
            this.snackbar = snackbar;
        }

    @Override
    public void onClick(View view) {
            AppModel.getInstance().getSharingManager().removeComment(clickListener.adapter.activity.mSharingId, clickListener.commentId);
            clickListener.adapter.activity.mAdapter.notifyDataSetChanged();
            snackbar.dismiss();
        }
}
