/*
 * Done-button listener for the selection page: it removes an entry from page.dataStore, then
 * finishes the page.
 */
package com.project.gottago.ui;

import android.view.View;

class UserSelectDoneListener implements View.OnClickListener{
    final UserSelectPage page;
    UserSelectDoneListener(UserSelectPage userSelectPage){
        page = userSelectPage;
    }
    @Override
    public void onClick(View v) {
        // 清除上次的选择器数据
        page.dataStore.remove("");
        page.finish();
    }
}
