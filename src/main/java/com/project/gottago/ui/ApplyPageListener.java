/*
 * Forwards item callbacks to ActivityApply: count changes go to updateCount, and only clicks at
 * positions of at least columnCount go to selectItem.
 */
package com.project.gottago.ui;

import com.project.gottago.ui.widget.CarRegisterCallback;

class ApplyPageListener 
	implements CarRegisterCallback
{
    final ActivityApply activity;

    ApplyPageListener(ActivityApply activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onCountChanged(int count)
    {
        this.activity.updateCount(count);
    }

    @Override
    public void onItemClicked(int position, int checkedCount, int columnCount)
    {
        // With columnCount 3, positions 0 to 2 are ignored and position 3 is selected.
        if (position >= columnCount)
        	this.activity.selectItem(position);
    }
}
