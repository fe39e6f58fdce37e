/*
 * Shows one recorded track, found by the path passed in the intent, across a three-tab ViewPager.
 * onCreate loads the track's header and its points from the track control, closes at once if there
 * is no header, and then sets up the pager and tabs. initFirstPage, initSecondPage and
 * initThirdPage each fill one page: the statistics list, the map and the media rows. On the map,
 * prepareTrack must run before showTrack, because showTrack draws only the trackLine that
 * prepareTrack builds and does nothing while it is null.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.track.TrackFile;
import com.project.gottago.model.track.TrackPoint;

import java.util.ArrayList;

/**
 * One recorded track ("trackFullPath" is its key): three tabs, the statistics the track file
 * holds, the track on the map, and its media.
 */
public class TrackDetail extends BaseActivity {
    final int SHARING_DETAIL_LIST_ITEM_COUNT = 4;
    final int SHARING_DETAIL_LIST_POSITION_AUTHOR = 0;
    final int SHARING_DETAIL_LIST_POSITION_DESCRIPTION = 1;
    final int SHARING_DETAIL_LIST_POSITION_LIKER = 2;
    final int SHARING_DETAIL_LIST_POSITION_FIRST_COMMENTS = 3;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR = 0;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION = 1;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_LIKER = 2;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT = 3;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_COMMENT = 4;

    Context context;
    TrackFile trackInfo;
    /**
     * The track's points (TrackPoint), read from its file.
     */
    ArrayList mTrackData = new ArrayList();
    String[] mTabTitles;
    /**
     * One layout per tab, in tab order: statistics, map, media.
     */
    int[] mPageLayouts = {R.layout.track_detail_page, R.layout.track_detail_page_map, R.layout.track_detail_page_media};
    LayoutInflater mInflater;
    ViewPager mViewPager;
    BaiduMap mBaiduMap;
    /**
     * The positions of the points, made by prepareTrack.
     */
    private ArrayList trackLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_detail);
        context = this;
        mInflater = LayoutInflater.from(this);
        mTabTitles = getResources().getStringArray(R.array.track_detail_tabs);
        // The same key finds the track's header and then reads its points.
        String key = getIntent().getStringExtra("trackFullPath");
        trackInfo = AppModel.getInstance().getUserModel().getTrackControl().getTrack(key);
        // Without a header there is nothing to title or list, so the page closes before any view
        // is set up, and the return keeps onCreate from using the null trackInfo.
        if (trackInfo == null) {
            finish();
            return;
        }
        ArrayList points = AppModel.getInstance().getUserModel().getTrackControl().readTrackPoints(key);
        // When the points can't be read, mTrackData stays the empty list it started as, so the
        // pages get no points rather than null.
        if (points != null)
            mTrackData = points;
        ((TextView) findViewById(R.id.title_text)).setText(trackInfo.track.header.getName());
        findViewById(R.id.title_0_left_button).setOnClickListener(v -> finish());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new TrackDetailPagerAdapter(this));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(mViewPager);
        // This listener is added alongside the one that setupWithViewPager links to the pager.
        tabs.addOnTabSelectedListener(new TrackDetailTabListener(this));
    }

    /**
     * The statistics.
     */
    void initFirstPage(LinearLayout page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the same list object the activity holds in mTrackData.
        list.setAdapter(new TrackDetailAdapter(this, mTrackData));
    }

    /**
     * The map; the track is drawn once it has loaded.
     */
    void initSecondPage(LinearLayout page) {
        mBaiduMap = ((MapView) page.findViewById(R.id.mapView)).getMap();
        // mBaiduMap is set only here, so it stays null until the map page has been built.
        mBaiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
    }

    /**
     * The media: the track's file, its uploaded copy and its thumbnail, those that it has.
     */
    void initThirdPage(LinearLayout page) {
        ArrayList media = new ArrayList();
        String[] labels = getResources().getStringArray(R.array.track_media_labels);
        // labels[i] pairs with files[i], so the label array needs at least three entries in this
        // order. Null or empty names are skipped, which leaves fewer rows: a track with no path
        // shows two rows, for example.
        String[] files = {trackInfo.name, trackInfo.track.path, trackInfo.track.fileName};
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null && files[i].length() > 0)
                media.add(labels[i] + files[i]);
        }
        ((ListView) page.findViewById(R.id.list)).setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, media));
    }

    /**
     * Turns the points into positions and centres the map on the box that holds them.
     */
    void prepareTrack(BaiduMap map, ArrayList points) {
        trackLine = TrackPoint.extractLocations(points);
        // A null result means there are no positions; trackLine stays null, so showTrack later
        // draws nothing and the map keeps its current status.
        if (trackLine == null)
            return;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // Each position widens the box. For positions (30.0,120.0) and (30.2,120.5), the box spans
        // 30.0–30.2 by 120.0–120.5 and the map is fitted to it.
        for (LatLng p : (ArrayList<LatLng>) trackLine)
            bounds.include(p);
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
        Logger.log(4, getTag() + "prepareTrack " + trackLine.size());
    }

    /**
     * Draws the track as one line with a marker at its start.
     */
    void showTrack(BaiduMap map, ArrayList points) {
        // Does nothing unless prepareTrack has built positions; the points argument is not read
        // here.
        if (trackLine == null)
            return;
        // The start marker takes the first position, so trackLine is expected to hold at least
        // one; an anchor of 0.5,0.5 centres the icon on that point.
        map.addOverlay(new MarkerOptions().position((LatLng) trackLine.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_trip_origin_green_24dp)).anchor(0.5f, 0.5f));
        // A polyline needs two points, so a one-point track shows only the start marker.
        if (trackLine.size() >= 2)
            map.addOverlay(new PolylineOptions().color(getResources().getColor(R.color.blue5)).width(6).points(trackLine));
        Logger.log(4, getTag() + "showTrack " + trackLine.size());
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "TrackDetail ";
    }
}
