/*
 * Handles clicks on the search page. The empty-result view reruns the search with the page's
 * current keyword, a result row opens that user's profile, and the title's left button closes the
 * page.
 */
package com.project.gottago.ui;

import android.view.View;
import android.widget.EditText;

import com.project.gottago.R;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.ui.widget.PageNavigator;

class UserSearchClickListener implements View.OnClickListener {
    final UserSearchPage page;
    UserSearchClickListener(UserSearchPage userSearchPage){
        page = userSearchPage;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            case R.id.user_search_empty:{

                page.onSearch(page.keyword);
                break;
            }
            case R.id.user_search_item:{
                EditText edit = (EditText)v.findViewById(R.id.texts_bar_item_2_edit);
                // UserSearchAdapter sets the row's tag to the RemoteUser it shows; a tag of any
                // other type ends the click without navigating.
                Object obj = v.getTag();
                RemoteUser u = null;
                if (obj != null) {
                    if(obj instanceof RemoteUser){
                        u = (RemoteUser)obj;
                    }else
                        break;

                }
                PageNavigator.openUserProfile(page, u.getUserId());
                break;
            }
            case R.id.title_0_left_button:{
                page.finish();
                break;
            }

        }

    }
}
