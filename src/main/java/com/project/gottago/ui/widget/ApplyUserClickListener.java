/*
 * Routes clicks in an ApplyActivityUserUI row by view id: the row itself toggles its expanded
 * state, the chat button opens a chat, and any other view is only logged.
 */
package com.project.gottago.ui.widget;

import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;

class ApplyUserClickListener implements android.view.View.OnClickListener {
    final ApplyActivityUserUI ui;

    ApplyUserClickListener(ApplyActivityUserUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        Logger.log(4, "ApplyActivityUserUI onClick "
                + v.getId());
        switch (v.getId()) {
            case R.id.rl_nearby_item_member:
                ui.toggleExpand();
                break;
            case R.id.iv_btn_chat:
                ui.onClickChat();
                break;

            default:

                break;
        }
    }
}
