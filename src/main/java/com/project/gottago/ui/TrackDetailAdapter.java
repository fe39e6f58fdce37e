/*
 * Drives the track detail RecyclerView, whose rows and sticky headers are laid out by constants on
 * the owning TrackDetail activity. getItemCount and getItemViewType use those constants to choose
 * a row kind for each position, and createItemViewHolder inflates a layout for each view type.
 * bindItemViewHolder fills the stats and extrema rows from trackDetail.trackInfo.track.header.
 * Every row has its own sticky header, titled by bindHeaderViewHolder.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.lib.widgets.SimpleViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.lib.util.DensityUtils;
import com.lib.util.TimeUtils;
import com.project.gottago.R;

import java.util.ArrayList;

class TrackDetailAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    /**
     * The owning activity serves as the inflation context, as the source of resources and row
     * constants, and as the holder of the track data.
     */
    final TrackDetail trackDetail;

    private ArrayList tracks = null;

    public TrackDetailAdapter(TrackDetail trackDetail, ArrayList tracks) {
        this.trackDetail = trackDetail;
        this.tracks = tracks;
    }

    // Header id: one header per row.
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * Fills the stats row. Each text is a label, a value from the track header and a unit, and
     * each icon is a Material icon tinted with text_brown. Every view is looked up by id and
     * skipped when the layout lacks it, so the binder works on layouts holding only some of these
     * views.
     */
    private void bindStatsViews(View rowView) {

        TextView ascentView = (TextView) rowView.findViewById(R.id.ascent_text);
        ImageView ascentImageView = (ImageView) rowView.findViewById(R.id.ascent_icon);

        TextView distanceView = (TextView) rowView.findViewById(R.id.distance_text);
        ImageView distanceImageView = (ImageView) rowView.findViewById(R.id.distance_icon);

        TextView calorieView = (TextView) rowView.findViewById(R.id.calorie_text);
        ImageView calorieImageView = (ImageView) rowView.findViewById(R.id.calorie_icon);

        TextView timeView = (TextView) rowView.findViewById(R.id.time_text);
        ImageView timeImageView = (ImageView) rowView.findViewById(R.id.time_icon);

        TextView speedView = (TextView) rowView.findViewById(R.id.sport_avg_speed_text);
        ImageView speedImageView = (ImageView) rowView.findViewById(R.id.sport_avg_speed_icon);

        TextView descentView = (TextView) rowView.findViewById(R.id.desent_text);
        ImageView descentImageView = (ImageView) rowView.findViewById(R.id.desent_icon);

        if(ascentView != null) {
            ascentView.setText("上升" + String.valueOf(trackDetail.trackInfo.track.header.elevationGain) + " 米");
        }
        // String.valueOf prints the header value exactly as Java formats it, so an int distance of
        // 1200 reads "1200 米" with no rounding.
        if(distanceView != null) {
            distanceView.setText(String.valueOf(trackDetail.trackInfo.track.header.distance) + " 米");
        }

        if(calorieView != null) {
            calorieView.setText(String.valueOf(trackDetail.trackInfo.track.header.calories) + "卡");
        }

        if(timeView != null) {
            // The duration text comes entirely from TimeUtils; no unit is appended here.
            timeView.setText(TimeUtils.formatDuration(trackDetail.trackInfo.track.header.duration()));
        }

        if(speedView != null) {
            // "%.2f" rounds to two decimals using the default locale. A speed of 4.567 becomes
            // "4.57", or "4,57" in a locale with a decimal comma.
            speedView.setText(String.format("%.2f", trackDetail.trackInfo.track.header.speed) + " 公里/小时");
        }

        if(descentView != null) {
            descentView.setText("下降" + String.valueOf(trackDetail.trackInfo.track.header.elevationGain) + " 米");
        }

        if(distanceImageView != null) {
            // getDimension returns pixels while sizeDp expects dp, so the text dimension is
            // converted first to make the icon match the row's text size.
            distanceImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_timeline)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }


        if(ascentImageView != null) {
            // Same tint and size as the distance icon; only the glyph differs.
            ascentImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_landscape)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }
        if(descentImageView != null) {
            descentImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_landscape)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }
        if(speedImageView != null) {
            speedImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_directions_walk)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }
        if(timeImageView != null) {
            timeImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_hourglass_empty)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }
        if(calorieImageView != null) {
            calorieImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_fitness_center)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }
    }

    /**
     * Fills the extrema row the same way as bindStatsViews. Each line is a label prefix, a header
     * value (speeds to two decimals, altitudes as printed) and a unit, plus one tinted icon per
     * value, and each view is skipped when absent.
     */
    private void bindExtremaViews(View rowView) {

        TextView maxSpeedView = (TextView) rowView.findViewById(R.id.sport_max_speed_text);
        ImageView maxSpeedImageView = (ImageView) rowView.findViewById(R.id.sport_max_speed_icon);

        TextView minSpeedView = (TextView) rowView.findViewById(R.id.sport_min_speed_text);
        ImageView minSpeedImageView = (ImageView) rowView.findViewById(R.id.sport_min_speed_icon);

        TextView maxAltitudeView = (TextView) rowView.findViewById(R.id.sport_max_altitude_text);
        ImageView maxAltitudeImageView = (ImageView) rowView.findViewById(R.id.sport_max_altitude_icon);

        TextView minAltitudeView = (TextView) rowView.findViewById(R.id.sport_min_altitude_text);
        ImageView minAltitudeImageView = (ImageView) rowView.findViewById(R.id.sport_min_altitude_icon);



        if(maxSpeedView != null) {
            maxSpeedView.setText("最高"+String.format("%.2f", trackDetail.trackInfo.track.header.speed) + " 公里/小时");
        }

        if(minSpeedView != null) {
            minSpeedView.setText("最低"+String.format("%.2f", trackDetail.trackInfo.track.header.speed) + " 公里/小时");
        }

        if(maxAltitudeView != null) {
            maxAltitudeView.setText("最高"+ trackDetail.trackInfo.track.header.elevationGain + " 米");
        }

        if(minAltitudeView != null) {
            minAltitudeView.setText("最低"+ trackDetail.trackInfo.track.header.elevationGain + " 米");
        }

        // The walk glyph serves both speed icons and the landscape glyph both altitude icons, all
        // tinted and sized like the stats row.
        if(maxSpeedImageView != null) {
            maxSpeedImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_directions_walk)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }

        if(minSpeedImageView != null) {
            minSpeedImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_directions_walk)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }

        if(maxAltitudeImageView != null) {
            maxAltitudeImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_landscape)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }

        if(minAltitudeImageView != null) {
            minAltitudeImageView.setImageDrawable(new IconicsDrawable(trackDetail.context)
                    .icon(GoogleMaterial.Icon.gmd_landscape)
                    .color(trackDetail.getResources().getColor(R.color.text_brown))
                    .sizeDp(DensityUtils.pxToDp(trackDetail.context, trackDetail.getResources().getDimension(R.dimen.track_row_text)))
            );
        }


    }


    private void bindLikersViews(View mAuthorRowView) {

    }

    private void bindCommentsViews(View mAuthorRowView) {

    }

    /**
     * All sticky headers are created alike; the position only matters when binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeaderViewHolder(parent);
    }

    /**
     * Picks the row layout by view type and wraps it in a plain SimpleViewHolder. A type matching
     * none of the checked constants falls through to the comments layout, which is therefore the
     * default for every unmatched type.
     */
    public SimpleViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        Logger.log(Log.INFO, "TrackDetail onCreateViewHolder: "+viewType);
        View view = null;
        SimpleViewHolder viewHolder = null;

        if (viewType == trackDetail.SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR) {
            Logger.log(Log.INFO, "TrackDetail onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR");
            view = LayoutInflater.from(trackDetail).inflate(R.layout.track_detail_row_stats, parent, false);
        }
        else if(viewType == trackDetail.SHARING_DETAIL_LIST_POSITION_DESCRIPTION) {
            Logger.log(Log.INFO, "TrackDetail onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION");
            view = LayoutInflater.from(trackDetail).inflate(R.layout.track_detail_row_description, parent, false);
        }
        else if(viewType == trackDetail.SHARING_DETAIL_LIST_POSITION_LIKER) {
            Logger.log(Log.INFO, "TrackDetail onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_LIKER");
            view = LayoutInflater.from(trackDetail).inflate(R.layout.track_detail_row_likers, parent, false);
        }
        else if(viewType == trackDetail.SHARING_DETAIL_LIST_POSITION_FIRST_COMMENTS) {
            Logger.log(Log.INFO, "TrackDetail onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT");
            view = LayoutInflater.from(trackDetail).inflate(R.layout.track_detail_row_first_comment, parent, false);
        }
        else {
            Logger.log(Log.INFO, "TrackDetail onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS");
            view = LayoutInflater.from(trackDetail).inflate(R.layout.track_detail_row_comments, parent, false);
        }

        viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The sticky header library passes back the holder made by onCreateHeaderViewHolder, a
        // TrackDetailViewHolder, so this cast holds.
        bindHeaderViewHolder((SimpleViewHolder) holder, position);
    }

    /**
     * Only positions equal to one of the four constants get bound; any other position, such as a
     * comment row, stays as inflated. The checks are separate ifs, so if two constants shared a
     * value, both binders would run on the row.
     */
    public void bindItemViewHolder(SimpleViewHolder holder, final int position) {

        final View  rowView = holder.getView();
        Logger.log(Log.INFO, "TrackDetail onBindViewHolder: " + position);
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_AUTHOR) {
            bindStatsViews(rowView);
        }
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_DESCRIPTION) {
            bindExtremaViews(rowView);
        }

        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_LIKER) {
            bindLikersViews(rowView);
        }

        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_FIRST_COMMENTS) {
            bindCommentsViews(rowView);
        }
    }



    @Override
    public int getItemCount() {
        // The row count is fixed by the activity constant and does not depend on the tracks list.
        return trackDetail.SHARING_DETAIL_LIST_ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position maps to a view type through the activity constants. Any position other
        // than the four named ones, say position 6 when the item count allows it, gets the comment
        // type.
        int viewType = 0;
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_AUTHOR)
            viewType = trackDetail.SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR;
        else if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_DESCRIPTION)
            viewType = trackDetail.SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION;
        else if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_LIKER)
            viewType = trackDetail.SHARING_DETAIL_LIST_VIEW_TYPE_LIKER;
        else if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_FIRST_COMMENTS)
            viewType = trackDetail.SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT;
        else
            viewType = trackDetail.SHARING_DETAIL_LIST_VIEW_TYPE_COMMENT;
        return viewType;
    }

    /**
     * Every header uses the same separator layout; its holder keeps a reference to this adapter.
     */
    public SimpleViewHolder inflateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_detail_header_separator, parent, false);
        return new TrackDetailViewHolder(this, view);
    }

    /**
     * Titles the header for a position; positions other than the four named ones keep the
     * placeholder title. The checks are independent ifs, so with equal constants the last match
     * wins. The TextView is set without a null check, so it must exist in the separator layout.
     */
    public void bindHeaderViewHolder(SimpleViewHolder holder, int position) {
        View view = holder.getView();

        Logger.log(Log.INFO, "TrackDetail onBindHeaderViewHolder: SHARING_DETAIL_LIST_POSITION_COMMENTS");
        TextView commentsHeaderView = (TextView)view.findViewById(R.id.sharing_detail_comment_header_name);
        String title = "Wrong Header Title";
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_AUTHOR) title = "统计";
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_DESCRIPTION) title = "高低";
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_LIKER) title = "海拔&速度";
        if(position == trackDetail.SHARING_DETAIL_LIST_POSITION_FIRST_COMMENTS) title = "配速";
        commentsHeaderView.setText(title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a SimpleViewHolder, so this cast holds for every row.
        bindItemViewHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
