/*
 * Handles the send key of the comment input on the sharing details screen. A logged-out user is
 * sent to the login page instead. A non-blank comment is posted with the current reply hint in
 * front of it. Then the input, reply hint and hint text are reset, and the shown comment count is
 * raised by one. A blank or whitespace-only entry is cleared and a short snackbar asks the user
 * not to post empty comments.
 */
package com.project.gottago.ui;

import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.PageNavigator;

class CommentSubmitListener
	implements TextView.OnEditorActionListener
{
    final SharingDetailsActivity activity;

    CommentSubmitListener(SharingDetailsActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
    	if (actionId == EditorInfo.IME_ACTION_SEND)
    	{
    		if (!AppModel.getInstance().isLoggedIn())
    		{
    			PageNavigator.openLogin(this.activity.mContext);
    		}
    		else if ((this.activity.mCommentInput.getText().toString() != null) &&
    					(!this.activity.mCommentInput.getText().toString().trim().equals("")))
    		{
    			// The reply hint is prefixed to the typed text, so hint "X " and text "hi" are
    			// posted as "X hi".
    			AppModel.getInstance().getSharingManager().addComment(this.activity.mSharingId, new StringBuilder(String.valueOf(this.activity.mReplyHint)).append(this.activity.mCommentInput.getText().toString()).toString());

    			this.activity.mCommentInput.setText("");
    			// Clearing the reply hint here keeps the next comment from being addressed to the
    			// same reply.
    			this.activity.mReplyHint = "";

    			this.activity.mCommentInput.setHint(R.string.label_comment);
    			// The count is raised locally so the adapter and the count label show the new
    			// total without reloading the sharing.
    			this.activity.sharing.commentCount += 1;
    			this.activity.mAdapter.notifyDataSetChanged();
    			if (this.activity.mCommentCount != null)
					this.activity.mCommentCount.setText(new StringBuilder(String.valueOf(this.activity.sharing.commentCount)).append("条评论").toString());
    		}
    		else
    		{
    			this.activity.mCommentInput.setText("");
    			// A duration of -1 is Snackbar.LENGTH_SHORT.
    			Snackbar localSnackbar = Snackbar.make(this.activity.mRootView, "请不要发表空评论。", -1);
    			CommentSnackbarDismissListener l = new CommentSnackbarDismissListener(this, localSnackbar);
    			localSnackbar.setAction("好的", l);
    			localSnackbar.show();
    		}
    	}

    	// Returning false leaves the action unconsumed, so the editor's default handling still
    	// runs.
    	return false;
    }
}
