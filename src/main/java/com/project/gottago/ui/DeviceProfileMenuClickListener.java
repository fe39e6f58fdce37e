/*
 * Handles clicks on the device profile page. owner.flag records whether headerView is currently
 * added to avatarRow as an action menu. One view id toggles that menu. For every other handled
 * view, an open menu is closed first and the click does nothing else, so a row's own action runs
 * only when the menu was already closed.
 */
package com.project.gottago.ui;

import android.util.Log;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;

class DeviceProfileMenuClickListener implements View.OnClickListener {
    final DeviceProfileConfigurationPage owner;

    DeviceProfileMenuClickListener(DeviceProfileConfigurationPage activity) {
        owner = activity;
    }
    
    @Override
    public void onClick(View btn) {
    	
    	switch(btn.getId()) {
			// Toggle: flag true means the header is attached, so it is removed; otherwise it is
			// added. The flag must stay in step with the view, because adding a view that already
			// has a parent throws.
			case 2131493183:{
				// toggles the action menu
				if(owner.flag){
					Logger.log(Log.INFO, "DeviceProfileConfigurationPage action menu closed. <-----");
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}else{
					owner.avatarRow.addView(owner.headerView);
					owner.flag=true;
				}
				break;
			}
			case R.id.pr_avatar:{
				if(owner.flag){
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}else{
					owner.showAvatarDialog();
				}
				break;
			}
			case R.id.pr_address:{
				if(owner.flag){
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}else{
					owner.editAddress();
				}
				break;
			}
			case R.id.pr_remark:{
				if(owner.flag){
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}else{
					owner.editRemark();
				}
				break;
			}
			case R.id.pr_device_name:{
				if(owner.flag){
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}else{
					owner.editPreviousPageName();
				}
				break;
			}
			case R.id.btn_cancel:{
				if(owner.flag){
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}else{
					// If the page changed something (dirty), the shared device list page is
					// refreshed before this page closes.
					if (owner.dirty)
						UserManagementMyDevicesListPage.instance.refresh();
					owner.finish();
				}
				break;
			}
			// These ids only close an open menu; they never do anything further.
			case R.id.icon_save:
			case R.id.device_profile_avatar:{
				if(owner.flag){
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}
				break;
			}
			default: {
				if (owner.flag) {
					owner.avatarRow.removeView(owner.headerView);
					owner.flag=false;
				}
				break;
			}
    	}
    }
}
