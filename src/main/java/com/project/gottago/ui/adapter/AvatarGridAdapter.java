/*
 * Shows a row of rounded avatar images, one for each user id string in the list given at
 * construction. Each cell is built in code with a fixed size, half the spacing as margin on each
 * side, center-crop scaling and one shared click listener. Binding first looks for the user in the
 * logged-in user's friend list and, if found, loads that portrait directly. Otherwise it hands a
 * loader for the id to the cache manager. Either way the view's tag ends up holding the user id,
 * so the tag identifies which user the cell shows.
 */
package com.project.gottago.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.widgets.SimpleViewHolder;
import com.lib.util.DensityUtils;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.model.cache.UserImageLoader;
import com.project.gottago.ui.widget.MyImageViewEx;

import java.util.ArrayList;

public class AvatarGridAdapter extends RecyclerView.Adapter implements ResourceCallback {
    /**
     * Raw list whose elements are cast to String user ids; getItemCount reads its size, so it must
     * not be null.
     */
    private ArrayList userIds = null;
    private int cornerRadius;
    private int itemSize;
    private int spacing;
    private View.OnClickListener clickListener;
    private Context context;
    public AvatarGridAdapter(ArrayList ids
            , int imgSize
            , int radius
            , int space
            , Context context
            , View.OnClickListener listener) {
        this.userIds = ids;
        this.itemSize = imgSize;
        this.cornerRadius = radius;
        this.spacing = space;
        this.context = context;
        this.clickListener = listener;
    }
    
    public SimpleViewHolder createHolder(ViewGroup parent, int viewType) {
        MyImageViewEx image = new MyImageViewEx(this.context);
        
        int columnSize = DensityUtils.dpToPx(this.context, this.itemSize);
        int space = DensityUtils.dpToPx(this.context, this.spacing);
        // Size and margins use itemSize and spacing as given; with spacing 10, each side gets 5,
        // so neighboring cells end up 10 apart.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
        params.setMargins(this.spacing/2, 0, this.spacing/2, 0);
        image.setLayoutParams(params);
        image.setCornerRadii(cornerRadius , cornerRadius , cornerRadius, cornerRadius);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(clickListener);
        
        return new SimpleViewHolder(image);
    }
    
    public void bindHolder(SimpleViewHolder holder, int pos) {
        MyImageViewEx view = (MyImageViewEx)holder.getView();
        if(null != view) {
            // Clears any background left over from an earlier bind of this recycled view.
            view.setBackground(null);
            
            // Use the cached RemoteUser if there is one, otherwise load it
            RemoteUser user = null;
            // The friend list is consulted only when logged in; otherwise user stays null and the
            // cache path below is taken.
            if(AppModel.getInstance().isLoggedIn()) {
                user = AppModel.getInstance().getUserModel().getFriendList().findUser((String)userIds.get(pos));
            }
            if(null == user) {
                UserImageLoader loader = new UserImageLoader((String)userIds.get(pos), this, view);
                view.setTag(userIds.get(pos));
                // The tag is set before the load starts, so it already names the requested user
                // while the load is pending.
                AppModel.getInstance().getCacheManager().load((String)userIds.get(pos), loader);
            } 
            if(user != null) {
                // A friend found in the list has its portrait loaded from its portrait URL
                // straight into this view.
                user.loadPortrait(new ImageViewResourceClient(user.getPortraitUrl(), view));
                view.setTag(((RemoteUser)user).getUserId());
            }
        }
    }

    @Override
    public void onLoaded(Object item) {
        if(item instanceof RemoteUser) {
            final RemoteUser user = (RemoteUser)item;
        }
        
    }

    @Override
    public void onFailed() {
        
    }

    @Override
    public int getItemCount() { return userIds.size(); }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((SimpleViewHolder)holder, pos);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
