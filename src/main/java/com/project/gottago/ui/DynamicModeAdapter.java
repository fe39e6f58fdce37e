/*
 * RecyclerView adapter for the shared-post feed of the owning DynamicMode page; each row is drawn
 * from the SharingFilter passed in. onCreateViewHolder and onBindViewHolder delegate to
 * createItemView and bindItemView, which inflate item_dynamic_mode and fill its avatar, title,
 * time, like and comment widgets. The avatar first gets a placeholder and then a cached image
 * request. Each row is tagged with its sharing id and given the owner's click listener, which
 * reads that tag back to open the post.
 */
package com.project.gottago.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.widgets.LoadingListener;
import com.lib.widgets.SimpleViewHolder;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.lib.util.TimeUtils;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.SharingFilter;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.LoadStatus;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.ui.widget.AdjustableImage;

class DynamicModeAdapter extends RecyclerView.Adapter implements LoadingListener {
    final DynamicMode owner;
    /**
     * The row count and every bound item are read from this store on each call, so it reflects
     * whatever the store holds at bind time.
     */
    SharingFilter items;

    public DynamicModeAdapter(DynamicMode activity, SharingFilter datastore) {
        owner = activity;
        items = datastore;
    }

    public SimpleViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes are not applied from
        // the RecyclerView.
        return new SimpleViewHolder(owner.inflater.inflate(R.layout.item_dynamic_mode, null, false));
    }

    public void bindItemView(SimpleViewHolder viewHolder, int itemPosition) {
        AdjustableImage sharingItem = (AdjustableImage) viewHolder.getView();
        SharingItem item = items.getSharingInPosition(itemPosition);
        // When there is no item at the position, a recycled row keeps the content it already had.
        if (sharingItem != null && item != null) {
            ImageView userIcon = (ImageView) sharingItem.findViewById(R.id.user_icon);
            TextView userName = (TextView) sharingItem.findViewById(R.id.user_name);
            TextView postTime = (TextView) sharingItem.findViewById(R.id.post_time);
            ImageView likeIcon = (ImageView) sharingItem.findViewById(R.id.like_icon);
            TextView likeCount = (TextView) sharingItem.findViewById(R.id.like_count);
            ImageView commentIcon = (ImageView) sharingItem.findViewById(R.id.comment_icon);
            TextView commentCount = (TextView) sharingItem.findViewById(R.id.comment_count);

            //udpate user icon
            if (userIcon != null) {
                // The placeholder is set first so a recycled row does not show the previous post's
                // image while the cache request is pending.
                userIcon.setImageBitmap(AppModel.getInstance().getSharingManager().getPlaceholderBitmap());
                userIcon.setBackgroundColor(Color.WHITE);

                ImageViewResourceClient client = new ImageViewResourceClient(userIcon);
                // Requests the cover's primary image through the cache manager, using a client
                // that wraps userIcon.
                AppModel.getInstance().getCacheManager().load(item.cover.primaryImage.path, client);
                LoadStatus status = LoadStatus.LOADED;
            }

            //update user name
            if (userName != null) {
                userName.setText(item.title);
            }

            //update post time
            if (postTime != null) {
                postTime.setText(TimeUtils.format(item.when));
            }

            Drawable likeIcon_Drawable;
            // A filled heart appears only when the user is logged in and the item is liked;
            // otherwise the heart is outlined. Both use the same pink color and standard font
            // size.
            if (AppModel.getInstance().isLoggedIn() && item.liked) {
                likeIcon_Drawable = new IconicsDrawable(owner.context).icon(GoogleMaterial.Icon.gmd_favorite).color(owner.getResources().getColor(R.color.colorLovepink)).sizePx(owner.getResources().getDimensionPixelSize(R.dimen.standard_font));
            } else {
                likeIcon_Drawable = new IconicsDrawable(owner.context).icon(GoogleMaterial.Icon.gmd_favorite_border).color(owner.getResources().getColor(R.color.colorLovepink)).sizePx(owner.getResources().getDimensionPixelSize(R.dimen.standard_font));
            }
            likeIcon.setImageDrawable(likeIcon_Drawable);
            // Counts become text by string concatenation. For example, likeCount 7 shows "7";
            // passing the int straight to setText would be read as a resource id.
            likeCount.setText(""+item.likeCount);

            commentIcon.setImageDrawable(new IconicsDrawable(owner.context).icon(GoogleMaterial.Icon.gmd_comment).color(owner.getResources().getColor(R.color.colorLovepink)).sizePx(owner.getResources().getDimensionPixelSize(R.dimen.standard_font)));
            commentCount.setText("" + item.commentCount);

            // listen item click
            sharingItem.setTag(item.sharingId);
            // This is the page's shared listener; it identifies the post from the sharingId tag
            // set just before.
            sharingItem.setOnClickListener(owner.clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.getCount();
    }

    @Override
    public void onLoadingTimeout() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is always the SimpleViewHolder made by createItemView, so the cast holds.
        bindItemView((SimpleViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	return createItemView(parent, viewType);
    }
}
