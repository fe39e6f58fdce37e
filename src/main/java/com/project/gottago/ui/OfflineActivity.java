/*
 * Builds the offline map lists from one MKOfflineMap session, opened in onCreate and destroyed in
 * onDestroy. onCreate fills the current city's records, the hot cities, the province groups with a
 * child list per province, and the download list from the update info, then sets up the expandable
 * city list, the download list, the tabs and the search box. Download progress comes back through
 * onGetOfflineMapState, which rebuilds downloadList and redraws both lists. formatSize and
 * getStatusText turn a row's numbers into its labels.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;

import java.util.ArrayList;

/**
 * Offline maps: the city tab lists the current city, the hot cities and every province with its
 * cities, searchable by name; a tap starts a city's download. The download tab lists the started
 * downloads with their progress and pause, resume and delete.
 */
public class OfflineActivity extends AppCompatActivity implements MKOfflineMapListener {
    /**
     * Created and initialized with this listener before any list is read, and destroyed before the
     * activity goes.
     */
    MKOfflineMap offlineMap;
    /**
     * Raw lists shared with the adapters and listeners that get this activity.
     */
    ArrayList currentCities = new ArrayList();
    ArrayList hotCities = new ArrayList();
    ArrayList searchResults = new ArrayList();
    ArrayList downloadList = new ArrayList();
    OfflineCityListAdapter cityAdapter;
    OfflineDownloadAdapter downloadAdapter;
    TextView cityTab;
    TextView downloadTab;
    View.OnClickListener downloadTabListener = new OfflineTabClickListener(this);
    ExpandableListView cityListView;
    ListView downloadListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        offlineMap = new MKOfflineMap();
        offlineMap.init(this);

        // the current city's records, found by the name of the city model's current city
        City current = AppModel.getInstance().getCityParser().getCurrentCity();
        // searchCity runs only when a current city exists; a null result leaves currentCities
        // empty.
        ArrayList<MKOLSearchRecord> found = current != null ? offlineMap.searchCity(current.cityName) : null;
        if (found != null)
            currentCities.addAll(found);
        hotCities.addAll(offlineMap.getHotCityList());
        // The full offline city list becomes the groups of the expandable list.
        searchResults.addAll(offlineMap.getOfflineCityList());
        // the cities of each province, in the order of the province groups
        ArrayList cities = new ArrayList();
        // One child list per group at the same index, so group i's cities are cities.get(i); a
        // province without childCities gets an empty list to keep the indexes aligned.
        for (Object o : searchResults) {
            ArrayList<MKOLSearchRecord> children = ((MKOLSearchRecord) o).childCities;
            cities.add(children != null ? children : new ArrayList<MKOLSearchRecord>());
        }
        // getAllUpdateInfo can give null when nothing has been started, which leaves the download
        // list empty.
        ArrayList<MKOLUpdateElement> updates = offlineMap.getAllUpdateInfo();
        if (updates != null)
            downloadList.addAll(updates);

        cityTab = (TextView) findViewById(R.id.offline_tab_city);
        downloadTab = (TextView) findViewById(R.id.offline_tab_download);
        cityTab.setOnClickListener(downloadTabListener);
        downloadTab.setOnClickListener(downloadTabListener);
        findViewById(R.id.offline_back).setOnClickListener(new OfflineBackClickListener(this));
        ((EditText) findViewById(R.id.offline_search)).addTextChangedListener(new OfflineSearchTextWatcher(this));

        cityListView = (ExpandableListView) findViewById(R.id.offline_city_list);
        cityAdapter = new OfflineCityListAdapter(this, this, cities);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnGroupClickListener(new OfflineGroupClickListener(this));
        cityListView.setOnChildClickListener(new OfflineChildClickListener(this));

        downloadListView = (ListView) findViewById(R.id.offline_download_list);
        downloadAdapter = new OfflineDownloadAdapter(this, this);
        downloadListView.setAdapter(downloadAdapter);
        downloadListView.setOnItemClickListener(new OfflineItemClickListener(this));
        // Runs the tab listener with the city tab, as a tap would, so the page opens on that tab;
        // it comes last, after both lists have their adapters.
        downloadTabListener.onClick(cityTab);
    }

    @Override
    protected void onDestroy() {
        // Releases the offline map before the activity's own teardown.
        offlineMap.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        // Only download updates reload the lists; other event types are ignored.
        if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
            Logger.log(4, "offline update: " + state);
            updateList();
        }
    }

    void updateList() {
        // Cleared first so the list is rebuilt, not appended to; a null update list leaves it
        // empty.
        downloadList.clear();
        ArrayList<MKOLUpdateElement> updates = offlineMap.getAllUpdateInfo();
        if (updates != null)
            downloadList.addAll(updates);
        downloadAdapter.notifyDataSetChanged();
        // Both lists are redrawn after every update.
        cityAdapter.notifyDataSetChanged();
    }

    String formatSize(int size) {
        // Below one megabyte the size is shown in whole kilobytes, truncated: 512000 gives 500K
        // and 1023 gives 0K.
        if (size < 1024 * 1024) {
            return String.format("%dK", size / 1024);
        }
        // From one megabyte up, one decimal: 1572864 gives 1.5M.
        return String.format("%.1fM", size / (1024 * 1024.0));
    }

    String getStatusText(int status) {
        // Each known download status maps to its label; any other status gives an empty string.
        switch (status) {
        case MKOLUpdateElement.DOWNLOADING:
            return "正在下载";
        case MKOLUpdateElement.WAITING:
            return "等待下载";
        case MKOLUpdateElement.SUSPENDED:
            return "已暂停";
        case MKOLUpdateElement.FINISHED:
            return "已下载";
        }
        return "";
    }
}
