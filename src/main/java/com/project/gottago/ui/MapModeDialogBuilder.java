/*
 * Dialog builder for the map type choice: on confirm it sets the owner's map to satellite when the
 * chosen label equals the satellite string and to normal for any other label, then calls the base
 * handler.
 */
package com.project.gottago.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.project.gottago.R;

class MapModeDialogBuilder extends SimpleDialog.Builder {

	final GoSportsMode owner;
	MapModeDialogBuilder(GoSportsMode owner,int codeId)
	{
		super(codeId);
		this.owner = owner;
	}
	
	@Override

	public void onNegativeActionClicked(DialogFragment fragment) {
		super.onNegativeActionClicked(fragment);
	}

	@Override

	public void onPositiveActionClicked(DialogFragment fragment) {
		String selectedValue = (String) getSelectedValue();
		if( selectedValue.equals(owner.getResources().getString(R.string.map_mode_satellite)))
			owner.setMapMode(BaiduMap.MAP_TYPE_SATELLITE);
		else
			owner.setMapMode(BaiduMap.MAP_TYPE_NORMAL);

		super.onPositiveActionClicked(fragment);

	}
	
}
