/*
 * Handles clicks on the profile page. An AdjustableImage reports its item index and position to
 * the page. The add-friend button adds or removes friendship with the shown user through an
 * ApiClient request, the message button starts messaging, and the title's left button closes the
 * page. An AdjustableImage click is still checked against the id switch afterwards, so one view
 * can trigger both.
 */
package com.project.gottago.ui;

import android.util.Log;
import android.view.View;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.FriendDeleteParam;
import com.project.gottago.model.activity.FriendIdsParam;
import com.project.gottago.ui.widget.AdjustableImage;

import java.util.ArrayList;
import java.util.List;

class UserProfileClickListener implements View.OnClickListener {
    final UserProfilePage page;
    UserProfileClickListener(UserProfilePage userProfilePage){
        page = userProfilePage;
    }

    @Override
    public void onClick(View v) {

        if(v instanceof AdjustableImage){
            AdjustableImage image = (AdjustableImage)v;
            int index = image.getItemIndex();
            int pos = image.getPosition();
            page.onImageClicked(index,pos);
        }
        int id = v.getId();
        switch(id){
            case R.id.user_card_add_friend:{
                //联系人添加事件

                //判断是否朋友关系
                if(AppModel.getInstance().getUserModel().getFriendList().findUser(page.user.getUserId())!=null){
                    //如果是,则删除朋友关系
                    page.mMethodHelper =  AppModel.getInstance().getDataStore();
                    // Friendship is tested with page.user's id, but the request carries
                    // page.friendId as its only entry; the page is passed as the second argument
                    // to ApiClient.send.
                    List<String> contactList = new ArrayList<String>();
                    contactList.add(page.friendId);
                    FriendDeleteParam param = new FriendDeleteParam(contactList);
                    ApiClient.send(page.mMethodHelper.deleteFriends(param),page);
                    Logger.log(Log.INFO, "UserProfilePage DELETING FRIENDS. <-----"+AppModel.getInstance().getUserModel().getFriendList().getUsernames());

                }else{
                    //如果不是,则新增朋友关系
                    page.mMethodHelper = AppModel.getInstance().getDataStore();
                    List<String> contactList = new ArrayList<String>();
                    contactList.add(page.friendId);
                    FriendIdsParam param = new FriendIdsParam(contactList);
                    // Same one-element list as the delete branch, but wrapped in FriendIdsParam
                    // and sent through addFriends.
                    ApiClient.send(page.mMethodHelper.addFriends(param),page);
                    Logger.log(Log.INFO, "UserProfilePage ADDING FRIENDS. <-----"+AppModel.getInstance().getUserModel().getFriendList().getUsernames());

                }
                break;
            }
            case R.id.user_card_send_msg:{

                Logger.log(Log.INFO,"UserProfilePage user_card_send_msg");
                page.onSendMessage();
                break;
            }
            case R.id.title_0_left_button:{
                page.finish();
                break;
            }
        }
    }
}
