/*
 * Routes clicks on the sharing details screen: the home-menu and more-options icons open their
 * menus. A click on any view that is not an EditText also restores the comment input's default
 * hint and clears its focus.
 */
package com.project.gottago.ui;

import android.view.View;
import android.widget.EditText;

import com.project.gottago.R;
import com.project.gottago.ui.widget.AdjustableImage;

class SharingDetailsClickListener
	implements View.OnClickListener
{
    final SharingDetailsActivity activity;

    SharingDetailsClickListener(SharingDetailsActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	if ((view instanceof AdjustableImage));
    	
    	if (view.getId() == R.id.iconHomeMenu)
    		activity.openHomeMenu();
    	
    	if (view.getId() == R.id.iconMoreOptions)
    		activity.showMoreOptions();

    	// Resetting the hint matches what CommentSubmitListener does after sending, so a tap
    	// outside the input leaves no reply hint on display.
    	if (!(view instanceof EditText))
    	{
    		activity.mCommentInput.setHint(R.string.label_comment);
    		activity.mCommentInput.clearFocus();
    	}
    }
}
