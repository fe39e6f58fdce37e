/*
 * Action handler for a snackbar that dismisses the snackbar it was built with and keeps a
 * reference to the CommentSubmitListener that created it.
 */
package com.project.gottago.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

class CommentSnackbarDismissListener
	implements View.OnClickListener
{
    private final Snackbar snackbar;
	final CommentSubmitListener owner;

    CommentSnackbarDismissListener(CommentSubmitListener owner, Snackbar snackbar)
    {
    	this.owner = owner;
		this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view)
    {
    	this.snackbar.dismiss();
    }
}
