/*
 * Lists recorded track files as rows showing a name, distance, duration, speed and elevation gain,
 * each with an icon. files holds file-name strings. bindItem looks each name up through the app
 * model's track control to get a TrackFile and reads its header for the figures. Each row is
 * tagged with its file name and given a UserTrackItemClickListener, which opens the track detail
 * for that name.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.widgets.SimpleViewHolder;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.lib.util.DensityUtils;
import com.lib.util.FileUtils;
import com.lib.util.TimeUtils;
import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.track.TrackFile;

import java.io.File;
import java.util.ArrayList;

class UserTrackAdapter extends RecyclerView.Adapter{
    final UserTrackList page;
    private ArrayList files = null;
    public UserTrackAdapter(UserTrackList userTrackList, ArrayList items) {
        page = userTrackList;
        files = items;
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
        return files.size();
    }


    public SimpleViewHolder createItemHolder(ViewGroup parent, int i) {
        // With a null root, inflate builds no layout params from the root attributes of
        // track_file_item.
        View view = LayoutInflater.from(page.context).inflate(R.layout.track_file_item, null,false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    public void bindItem(SimpleViewHolder holder, int pos) {

        TextView trackNameView =  (TextView)holder.getView().findViewById(R.id.track_file_name);
        ImageView trackNameIconView= (ImageView)holder.getView().findViewById(R.id.common_avatar);
        TextView trackLengthView =  (TextView)holder.getView().findViewById(R.id.track_length);
        ImageView trackLengthIconView= (ImageView)holder.getView().findViewById(R.id.track_length_icon);
        TextView trackDurationView =  (TextView)holder.getView().findViewById(R.id.track_duration);
        ImageView trackDurationIconView= (ImageView)holder.getView().findViewById(R.id.track_duration_icon);
        TextView trackSpeedView =  (TextView)holder.getView().findViewById(R.id.track_speed);
        ImageView trackSpeedIconView= (ImageView)holder.getView().findViewById(R.id.track_speed_icon);
        TextView trackAltitudeView =  (TextView)holder.getView().findViewById(R.id.track_altitude);
        ImageView trackAltitudeIconView= (ImageView)holder.getView().findViewById(R.id.track_altitude_icon);

        String fileName = (String)files.get(pos);


        // Track data is resolved by file name on every bind; the name is the only per-row data the
        // adapter holds.
        TrackFile trackFile = AppModel.getInstance().getUserModel().getTrackControl().getTrack(fileName);

       Logger.log(Log.INFO, "UserTrackList "+" onBindViewHolder "+1);
        // File.getName() drops any directory part of the trimmed name, so tracks/morning.gpx
        // becomes morning.gpx, before FileUtils.removeExtension is applied.
        trackNameView.setText(FileUtils.removeExtension(new File(trackFile.name.trim()).getName()));
        // The four stat icons share dark_gray and the title-bar button size converted through
        // DensityUtils; the map icon next to the name uses the primary colour and the icon size
        // instead.
        trackLengthIconView.setImageDrawable(new IconicsDrawable(page)
                .icon(GoogleMaterial.Icon.gmd_timeline)
                .color(page.getResources().getColor(R.color.dark_gray))
                .sizeDp(DensityUtils.convertDimension(page, page.getResources().getDimension(R.dimen.my_title_bar_button_size))));


        trackDurationIconView.setImageDrawable(new IconicsDrawable(page)
                .icon(GoogleMaterial.Icon.gmd_hourglass_empty)
                .color(page.getResources().getColor(R.color.dark_gray))
                .sizeDp(DensityUtils.convertDimension(page, page.getResources().getDimension(R.dimen.my_title_bar_button_size))));
        trackSpeedIconView.setImageDrawable(new IconicsDrawable(page)
                .icon(GoogleMaterial.Icon.gmd_directions_walk)
                .color(page.getResources().getColor(R.color.dark_gray))
                .sizeDp(DensityUtils.convertDimension(page, page.getResources().getDimension(R.dimen.my_title_bar_button_size))));
        trackAltitudeIconView.setImageDrawable(new IconicsDrawable(page)
                .icon(GoogleMaterial.Icon.gmd_landscape)
                .color(page.getResources().getColor(R.color.dark_gray))
                .sizeDp(DensityUtils.convertDimension(page, page.getResources().getDimension(R.dimen.my_title_bar_button_size))));
        trackNameIconView.setImageDrawable(new IconicsDrawable(page)
                .icon(GoogleMaterial.Icon.gmd_map)
                .color(page.getResources().getColor(R.color.my_colorPrimary))
                .sizeDp(DensityUtils.convertDimension(page, page.getResources().getDimension(R.dimen.my_title_bar_icon_size))));
        // Distance and elevation gain are shown with the unit 米 (metres), and speed with 公里/小时
        // (kilometres per hour).
        trackLengthView.setText(trackFile.track.header.distance+" 米");
        trackDurationView.setText(TimeUtils.formatDuration(trackFile.track.header.duration()));
        // %.2f shows speed with two decimals in the default locale, so 3.14159 shows as 3.14.
        trackSpeedView.setText(String.format("%.2f", trackFile.track.header.speed)+" 公里/小时");
        trackAltitudeView.setText(trackFile.track.header.elevationGain+" 米");

        // UserTrackItemClickListener casts this tag back to String; a new listener object is
        // created on every bind.
        holder.getView().setTag(files.get(pos));
        holder.getView().setOnClickListener(new UserTrackItemClickListener(this));


    }


}
