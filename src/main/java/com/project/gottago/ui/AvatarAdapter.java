/*
 * Shows team members' avatars in a RecyclerView for GoSportsMode. createHolder builds one rounded,
 * center-cropped MyImageViewEx per row and sends its clicks to the owner. bindHolder looks the
 * row's member up again in the owner's teamModel to choose how to draw the avatar. A member whose
 * status is off gets the default photo at once, then a portrait loaded through the cache manager
 * into an AvatarLoadCallback, with a gray border. A member whose status is on gets the portrait
 * loaded straight into the view, with a white border.
 */
package com.project.gottago.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.lib.widgets.SimpleViewHolder;
import com.lib.util.DensityUtils;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.TeamMember;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.LoadStatus;
import com.project.gottago.ui.widget.MyImageViewEx;

import java.util.ArrayList;

/**
 * Adapter for team member avatar display in map view.
 */
class AvatarAdapter extends RecyclerView.Adapter {
    final GoSportsMode owner;

    /**
     * Row data, cast to TeamMember in bindHolder; null counts as an empty list.
     */
    private ArrayList items = null;
    /**
     * Used as both width and height of every avatar; cornerRadius is applied to all four corners.
     */
    private int imageSize;
    private int cornerRadius;
    private int spacing;

    public AvatarAdapter(GoSportsMode owner, ArrayList items, int sizeDP, int radius, int spacing) {
        super();
        this.owner = owner;
        this.items = items;
        this.imageSize = sizeDP;
        this.cornerRadius = radius;
        this.spacing = spacing;
    }

    public SimpleViewHolder createHolder(ViewGroup viewGroup, int type) {
        MyImageViewEx imageView = new MyImageViewEx(owner.context);
        DensityUtils.dpToPx(owner.context, imageSize);
        DensityUtils.dpToPx(owner.context, spacing);

        // spacing is split evenly into top and bottom margins; for example, spacing 10 gives 5
        // above and 5 below each avatar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.setMargins(0, spacing / 2, 0, spacing / 2);
        imageView.setLayoutParams(params);

        imageView.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every avatar shares the owner as its click listener; the user id that bindHolder sets as
        // the view's tag is what tells the rows apart.
        imageView.setOnClickListener(owner);

        SimpleViewHolder holder = new SimpleViewHolder(imageView);
        return holder;
    }

    public void bindHolder(SimpleViewHolder viewHolder, int index) {
        MyImageViewEx ivContent = (MyImageViewEx) viewHolder.getView();
        // A holder without a view is left unbound.
        if (null == ivContent) return;

        // Clears any background left on a recycled view before new data is bound.
        ivContent.setBackground(null);

        TeamMember member = (TeamMember) items.get(index);
        RemoteUser user = member.getUser();
        if (null != user) {
            // The member is looked up again by user id so that its current status decides the
            // styling; if no member is found, only the tag is set.
            TeamMember tm = owner.teamModel.findMember(user.getUserId());

            if (null != tm) {
                if (!tm.isStatusOn()) {
                    Logger.log(5, "onBindViewHolder1");

                    // The default photo is set first, so a recycled view does not keep showing
                    // another user's picture while the portrait loads.
                    Bitmap image = AccountManager.getDefaultPhoto();
                    ivContent.setImageBitmap(image);

                    // The callback gets the user id and this view, so the loaded image replaces
                    // the default photo in this same view.
                    AvatarLoadCallback loadClient = new AvatarLoadCallback(owner, user.getUserId(), ivContent);

                    ImageViewResourceClient client = new ImageViewResourceClient(user.getPortraitUrl(), loadClient);
                    AppModel.getInstance().getCacheManager().load(user.getPortraitUrl(), client);

                    LoadStatus status = LoadStatus.LOADED;
                    ivContent.setBorderColor(Color.GRAY);
                    ivContent.setBorderWidthDP(1.f);

                } else {

                    // Here the view itself is handed to the resource client, so the portrait is
                    // drawn as loaded, without the grayscale step.
                    ImageViewResourceClient imageClient = new ImageViewResourceClient(user.getPortraitUrl(), ivContent);
                    user.loadPortrait(imageClient);

                    ivContent.setBorderColor(Color.WHITE);
                    ivContent.setBorderWidthDP(1.f);

                    Logger.log(5, "onBindViewHolder4");
                }
            }

            // Set whenever the row has a user, even when no team member was found, so clicks can
            // identify the user.
            ivContent.setTag(user.getUserId());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type here; createHolder ignores it, so every row gets the
        // same kind of view.
        return createHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a SimpleViewHolder.
        bindHolder((SimpleViewHolder) viewHolder, position);
    }
}
