/*
 * Shared click handler for the demo page that dispatches on the clicked view's id. The badge
 * buttons raise the page's badge count and display it. The numbered buttons ask the page to show a
 * dialog of a given DialogType. Two ids open bottom sheets with different inflated layouts, and
 * the refresh layout id stops the page's refresh indicator. An id outside the switch has no
 * effect.
 */
package com.project.demo;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.common.base.util.Logger;
import com.lib.widgets.DialogType;
import com.lib.bb.daiqi.BadgedIconButton;
import com.rey.material.app.BottomSheetDialog;

class DemoPageButtonListener implements OnClickListener {
    final DemoPage page;

    DemoPageButtonListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.badged_icon_button:
        case R.id.badged_text_icon_button:
            BadgedIconButton b = ((BadgedIconButton) v);
            // Both badge ids share one counter and the increment comes first, so with a count of 0
            // the first click on either button shows "1".
            b.setBadgeText("" + ++page.badgeCount);
            break;
        case R.id.button_1:
            page.showDialog(page, DialogType.TitleOnly, 2131624512);
            break;
        case R.id.button_2:
            page.showDialog(page, DialogType.MessageOnly, 2131624512);
            break;
        case R.id.button_3:
            page.showDialog(page, DialogType.TitleAndMessage, 2131624512);
            break;
        case R.id.button_4:
            page.showDialog(page, DialogType.Custom, 2131624512);
            break;
            
        case R.id.button_5:
            page.showDialog(page, DialogType.Choice, 2131624512);
            break;
            
        case R.id.button_6:
            page.showDialog(page, DialogType.MultiChoice, 2131624512);
            break;
            
        case R.id.button_7:
            // The time and date buttons pass their own numeric arguments instead of the one shared
            // by buttons 1 to 6.
            page.showDialog(page, DialogType.Time, 2131624354);
            break;
            
        case R.id.button_8:
            page.showDialog(page, DialogType.Date, 2131624360);
            break;
            
        // Each bottom sheet case has its own block so the local names dialog and dialogView can be
        // declared again in the next case.
        case R.id.ani_dialog_basic:
        {
            BottomSheetDialog dialog = new BottomSheetDialog(page.context, 2131624482);
            // The layout is inflated without a parent, so layout attributes on its root element
            // are not applied.
            LinearLayout dialogView = (LinearLayout) page.inflater.inflate(R.layout.hello_world_dialog, null, false);
            dialog.contentView(dialogView);
            dialog.show();
            break;
        }
        
        case R.id.ani_dialog_loading:
        {
            BottomSheetDialog dialog = new BottomSheetDialog(page.context, 2131624482);
            LinearLayout dialogView = (LinearLayout) page.inflater.inflate(R.layout.hello_world_dialog_loading, null, false);
            dialog.contentView(dialogView);
            dialog.show();
            break;
        }
        
        case R.id.swipyrefreshlayout:
        {
            // refreshLayout may be null, and a click only stops refreshing and logs when one
            // exists.
            if (page.refreshLayout != null) {
                page.refreshLayout.setRefreshing(false);
                Logger.log(4, page.getTag() + "swipyrefreshlayout shut off");
            }
            
            break;
        }
        }
    }
}
