/*
 * Sends a click to onItemClick when the page is readOnly and to onItemSelected otherwise, so one
 * listener serves both the viewing and the selecting mode.
 */
package com.project.gottago.ui;

import android.view.View;

class UserSelectItemClickListener implements View.OnClickListener{
    final UserSelectPage page;
    UserSelectItemClickListener(UserSelectPage userSelectPage){
        page = userSelectPage;
    }
    @Override
    public void onClick(View v) {

        if(page.readOnly){
            page.onItemClick(v);
        }else{
            page.onItemSelected(v);

        }
    }
}
