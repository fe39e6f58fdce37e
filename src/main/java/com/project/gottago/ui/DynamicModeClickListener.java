/*
 * Single click handler for the feed page and its options dialog, written as separate ifs rather
 * than else-ifs. A post row opens its details from its tag and position. The right button opens
 * login for guests, or the options dialog otherwise. The left button opens the filter menu. The
 * two dialog buttons request the next page or a refresh, then dismiss the dialog.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.AdjustableImage;
import com.project.gottago.ui.widget.PageNavigator;

class DynamicModeClickListener implements View.OnClickListener {
	final DynamicMode owner;

	DynamicModeClickListener(DynamicMode activity) {
		owner = activity;
	}

	@Override
	public void onClick(View btn) {
		if (btn instanceof AdjustableImage) {
			AdjustableImage ims = (AdjustableImage) btn;
			// The tag holds the Integer sharingId set when the row was bound.
			int sharingId = (Integer) ims.getTag();
			int x = ims.getPosition();
			owner.openSharingDetails(sharingId, x);
		}

		if (btn.getId() == R.id.rightButton) {
			if (!AppModel.getInstance().isLoggedIn()) {
				PageNavigator.openLogin(owner.context);
			} else {
				owner.showOptionsDialog();
			}
		}

		if (btn.getId() == R.id.leftButton) {
			owner.openFilterMenu();
		}

		if (btn.getId() == R.id.btn_publish) {
			owner.requestNextPage();
			owner.optionsDialog.dismiss();
		}

		if (btn.getId() == R.id.btn_refresh) {
			owner.requestRefresh();
			owner.optionsDialog.dismiss();
		}

	}
}
