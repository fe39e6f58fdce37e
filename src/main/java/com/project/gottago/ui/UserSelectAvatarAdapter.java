/*
 * Shows selected users as a row of rounded, center-cropped avatar images built in code rather than
 * inflated. items holds user-id strings. Each bind resolves one id to a RemoteUser through
 * page.dataStore.queryCount, loads its portrait and tags the image with the id. Every image shares
 * page.itemClickListener.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.widgets.SimpleViewHolder;
import com.lib.util.DensityUtils;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.widget.MyImageViewEx;

import java.util.ArrayList;

class UserSelectAvatarAdapter extends RecyclerView.Adapter {
    final UserSelectPage page;
    /**
     * Raw list whose entries bindItem casts to String; any other element type throws
     * ClassCastException.
     */
    private ArrayList items = null;
    private int itemSize;
    private int spacing;
    private int margin;
    public UserSelectAvatarAdapter(UserSelectPage userSelectPage, ArrayList items, int itemSize, int spacingSize, int marginSize) {
        page = userSelectPage;
        this.items = items;
        this.itemSize = itemSize;
        this.spacing = spacingSize;
        this.margin = marginSize;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder)holder,position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public SimpleViewHolder createItemHolder(ViewGroup parent, int i) {
        MyImageViewEx avatarView = new MyImageViewEx(page);
        DensityUtils.convertSize(page,this.itemSize);
        DensityUtils.convertSize(page,this.margin);
        // Width and height are both itemSize, and the margin is split by integer division between
        // left and right, so a margin of 10 gives 5 per side (10 between neighbours) and a margin
        // of 7 gives 3 per side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
        params.setMargins(this.margin/2,0,this.margin/2,0);
        avatarView.setLayoutParams(params);
        // spacing is used as the radius of all four corners.
        avatarView.setCornerRadii(spacing, spacing, spacing, spacing);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setOnClickListener(page.itemClickListener);


        SimpleViewHolder holder = new SimpleViewHolder(avatarView);
        return holder;
    }


    public void bindItem(SimpleViewHolder holder, int pos) {
        View view = holder.getView();

        MyImageViewEx avatarView = (MyImageViewEx)view;
        if (avatarView != null) {
            avatarView.setBackground(null);
            RemoteUser u = page.dataStore.queryCount((String)items.get(pos));
            String portraitUrl = u.getPortraitUrl();
            u.loadPortrait(new ImageViewResourceClient(portraitUrl, avatarView));
            // The tag is the user id string, not the RemoteUser, so whatever reads this view's tag
            // receives an id.
            avatarView.setTag(u.getUserId());

        }
    }

}
