/*
 * Routes clicks on the about screen: the close icon finishes the owning activity, the page action
 * button calls its performAction, and any other view is ignored.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class AboutClickListener implements View.OnClickListener {
	final AboutGottaGo owner;

	AboutClickListener(AboutGottaGo activity) {
		owner = activity;
	}
    
    @Override
    public void onClick(View btn) {
    	switch(btn.getId()) {
    		case R.id.icon_close:
    			owner.finish();
    			break;
    		case R.id.about_page_action:
    			owner.performAction();
    			break;
			default:
				break;
    	}
    }
}
