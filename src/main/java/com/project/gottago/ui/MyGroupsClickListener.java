/*
 * Dispatches clicks on the my-groups page by view id. One id finishes the page. The other opens
 * the user selector over the current friend usernames, with the shown title and the code 32750.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.PageNavigator;

class MyGroupsClickListener implements View.OnClickListener {
    final UserManagementMyGroupsListPage page;

    MyGroupsClickListener(UserManagementMyGroupsListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View paramView) {
        switch(paramView.getId()) {
        case 2131493202:
            this.page.finish();
            break;
        case 2131493240:
            // While page.busy is set, the click is dropped and no selector opens.
            if(this.page.busy) return;
            else PageNavigator.openUserSelect(this.page, AppModel.getInstance().getUserModel().getFriendList().getUsernames(), null, "发起群聊", 32750);
        return;
        default:
            break;
        }

    }
}
