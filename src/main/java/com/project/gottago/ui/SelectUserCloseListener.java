/*
 * Click listener that finishes the user-selection activity it holds, closing that screen on tap.
 */
package com.project.gottago.ui;

import android.view.View;

class SelectUserCloseListener
	implements View.OnClickListener
{
    final SelectApplyUserListActivity activity;

    SelectUserCloseListener(SelectApplyUserListActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	this.activity.finish();
    }
}
