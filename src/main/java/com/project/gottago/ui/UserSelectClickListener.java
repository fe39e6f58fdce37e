/*
 * Forwards every click to UserSelectPage.onItemClick with the clicked view, without filtering by
 * id.
 */
package com.project.gottago.ui;

import android.view.View;

class UserSelectClickListener implements View.OnClickListener{
    final UserSelectPage page;
    UserSelectClickListener(UserSelectPage userSelectPage){
        page = userSelectPage;
    }
    @Override
    public void onClick(View v) {
        page.onItemClick(v);
    }
}
