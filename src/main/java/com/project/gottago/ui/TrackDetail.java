package com.project.gottago.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.track.TrackFile;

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
    int[] mPageLayouts = {R.layout.track_detail_page, R.layout.track_detail_page_map, R.layout.track_detail_page};
    LayoutInflater mInflater;
    ViewPager mViewPager;
    BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_detail);
        context = this;
        mInflater = LayoutInflater.from(this);
        mTabTitles = getResources().getStringArray(R.array.track_detail_tabs);
        trackInfo = AppModel.getInstance().getUserModel().getPhotoControl().getTrack(getIntent().getStringExtra("trackFullPath"));
        if (trackInfo != null) {
            ArrayList points = AppModel.getInstance().getUserModel().getPhotoControl().readTrackPoints(trackInfo.track.path);
            if (points != null)
                mTrackData = points;
        }
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new TrackDetailPagerAdapter(this));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(mViewPager);
        tabs.addOnTabSelectedListener(new TrackDetailTabListener(this));
    }

    /**
     * The statistics.
     */
    void initFirstPage(LinearLayout page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TrackDetailAdapter(this, mTrackData));
    }

    /**
     * The map; the track is drawn once it has loaded.
     */
    void initSecondPage(LinearLayout page) {
        mBaiduMap = ((MapView) page.findViewById(R.id.mapView)).getMap();
        mBaiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
    }

    void initThirdPage(LinearLayout page) {
        Logger.log(4, getTag() + "initThirdPage");
    }

    void prepareTrack(BaiduMap map, ArrayList points) {
        Logger.log(4, getTag() + "prepareTrack " + points.size());
    }

    void showTrack(BaiduMap map, ArrayList points) {
        Logger.log(4, getTag() + "showTrack " + points.size());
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
