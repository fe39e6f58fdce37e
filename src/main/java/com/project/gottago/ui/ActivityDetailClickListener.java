/*
 * Routes clicks on the detail page's buttons to ActivityDetail handler methods, choosing by the
 * clicked view's id; a view whose id has no case is ignored.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class ActivityDetailClickListener implements View.OnClickListener {
    final ActivityDetail page;
    ActivityDetailClickListener(ActivityDetail activityDetail){
        page = activityDetail;
    }
    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id){
            // A view whose id equals this literal falls through to the same branch as
            // go_ride_button.
            case 2131492931:
            case R.id.go_ride_button:{
                page.onRideClick();
                break;
            }
            case R.id.go_invite_button:{
                page.onInviteClick();
                break;
            }
            case R.id.go_activity_attends_button:{
                page.onAttendsClick();
                break;
            }
            case R.id.title_0_right_button:{
                page.onTitleRightClick();
                break;
            }
        }
    }
}
