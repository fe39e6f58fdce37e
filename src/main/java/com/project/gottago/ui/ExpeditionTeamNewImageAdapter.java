/*
 * Shows the selected members of a new team as rounded, center-cropped portrait cells. The items
 * are user id strings. Binding looks each user up in the friend list, loads the portrait through
 * an image client, and tags the image with the user id. The screen's shared item click listener
 * handles clicks on these images.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.widgets.SimpleViewHolder;
import com.lib.util.DensityUtils;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.widget.MyImageViewEx;

import java.util.ArrayList;

class ExpeditionTeamNewImageAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    final ExpeditionTeamNew screen;
    private ArrayList items = null;
    private int cellSize;
    private int radius;
    private int gap;

    public ExpeditionTeamNewImageAdapter(ExpeditionTeamNew screen1, ArrayList items1, int size, int round, int margin) {
        screen = screen1;
        items = items1;
        cellSize = size;
        radius = round;
        gap = margin;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyImageViewEx imageView = new MyImageViewEx(screen);
        DensityUtils.dip2px(screen, cellSize);
        DensityUtils.dip2px(screen, gap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                cellSize, cellSize);
        // Half the gap goes on each side, so neighboring cells end up a full gap apart; for
        // example, a gap of 8 puts 4 on each side and 8 between two cells.
        params.setMargins(gap / 2, 0, gap / 2, 0);
        imageView.setLayoutParams(params);
        imageView.setCornerRadii(radius, radius, radius, radius);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(screen.itemClickListener);
        return new SimpleViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        MyImageViewEx imageView = (MyImageViewEx)holder.getView();
        if (imageView != null) {
            // Clearing the background resets a recycled image before the new portrait load starts.
            imageView.setBackground(null);
            RemoteUser user = AppModel.getInstance().getUserModel().getFriendList().findUser((String)items.get(position));
            user.loadPortrait(new ImageViewResourceClient(user.getPortraitUrl(), imageView));
            // The user id tag is what the click listener reads to decide which member to remove.
            imageView.setTag(user.getUserId());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
