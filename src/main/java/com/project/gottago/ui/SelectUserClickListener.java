/*
 * Toggles a user's selection when a row or its checkbox is clicked, using the row data's citizenId
 * as the key in the activity's selectedIds. The clicked view's tag must be the row's
 * CarRegisterItem. Any exception during the toggle, such as a missing tag, is logged and the click
 * is dropped.
 */
package com.project.gottago.ui;

import android.util.Log;
import android.view.View;

import com.rey.material.widget.CheckBox;
import com.common.base.util.Logger;
import com.project.gottago.ui.widget.CarRegisterItem;

class SelectUserClickListener
	implements View.OnClickListener
{
    final SelectApplyUserListActivity activity;

    SelectUserClickListener(SelectApplyUserListActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	try {
    		CarRegisterItem rowView = (CarRegisterItem)view.getTag();
    		String userId = rowView.getData().citizenId;
    		if (!this.activity.isSelected(userId)) {
				// A CheckBox toggles itself when clicked, so the checkbox state is set here only
				// for clicks elsewhere on the row.
				if (!(view instanceof CheckBox))
					rowView.getCheckBox().setCheckedImmediately(true);
				this.activity.selectedIds.add(userId);
				Logger.log(Log.INFO, "SelectApplyUserListActivity add to select: " + userId);
			} else {
				if (!(view instanceof CheckBox))
	    			rowView.getCheckBox().setCheckedImmediately(false);
	    		this.activity.selectedIds.remove(userId);
	    		Logger.log(Log.INFO, "SelectApplyUserListActivity remove from select: " + userId);
	    	}
        } catch (Exception e) { Logger.logException(e); }
    }
}
