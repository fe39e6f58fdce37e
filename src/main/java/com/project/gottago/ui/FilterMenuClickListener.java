/*
 * Handles the feed filter menu. Cancel closes it. Each of the three options copies its name into
 * the owner's menu text and then closes it. Two ids are ignored, and any other click closes the
 * page.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class FilterMenuClickListener implements View.OnClickListener {
    final DynamicModeFilterMenuPage owner;

    FilterMenuClickListener(DynamicModeFilterMenuPage activity) {
        owner = activity;
    }
    
    @Override
    public void onClick(View btn) {
    	
    	switch(btn.getId()) {
	    	case R.id.filter_btn_menu_cancel:
	    		owner.finish();
	    		break;
	    	case R.id.optionAll: {
	    		owner.menu.setMenuText(owner.optionAll.getName());
                owner.finish();
	    		break;
	    	}
	    	case R.id.optionMine: {
	    		owner.menu.setMenuText(owner.optionMine.getName());
                owner.finish();
	    		break;
	    	}
	    	case R.id.optionFriends: {
	    		owner.menu.setMenuText(owner.optionFriends.getName());
                owner.finish();
	    		break;
	    	}
	    	// This id and lv_btn_my_photo leave the menu open and do nothing.
	    	case 2131493283: {
	    		break;
	    	}
	    	case R.id.lv_btn_my_photo: {
	    		break;
	    	}
            // Clicks on ids not listed above also close the menu.
            default:
                owner.finish();
	    }
    }
}
