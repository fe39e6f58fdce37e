package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Offline maps: the city list (the current city, the hot cities, then every province, or the
 * cities found by name) and the downloads with their progress.
 */
public class OfflineActivity extends BaseActivity implements MKOfflineMapListener {
    MKOfflineMap offlineMap;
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
        String city = AppModel.getInstance().getNavigationModel() != null ? AppModel.getInstance().getNavigationModel().getCity() : null;
        if (city != null && offlineMap.searchCity(city) != null)
            currentCities.addAll(offlineMap.searchCity(city));
        hotCities.addAll(offlineMap.getHotCityList());
        searchResults.addAll(offlineMap.getOfflineCityList());

        findViewById(R.id.title_0_left_button).setOnClickListener(new OfflineBackClickListener(this));
        cityTab = (TextView) findViewById(R.id.offline_tab_city);
        downloadTab = (TextView) findViewById(R.id.offline_tab_download);
        cityTab.setOnClickListener(downloadTabListener);
        downloadTab.setOnClickListener(downloadTabListener);
        ((EditText) findViewById(R.id.offline_search)).addTextChangedListener(new OfflineSearchTextWatcher(this));

        cityListView = (ExpandableListView) findViewById(R.id.offline_city_list);
        cityAdapter = new OfflineCityListAdapter(this, this, searchResults);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnGroupClickListener(new OfflineGroupClickListener(this));
        cityListView.setOnChildClickListener(new OfflineChildClickListener(this));
        downloadListView = (ListView) findViewById(R.id.offline_download_list);
        downloadAdapter = new OfflineDownloadAdapter(this, this);
        downloadListView.setAdapter(downloadAdapter);
        downloadListView.setOnItemClickListener(new OfflineItemClickListener(this));
        updateList();
        downloadTabListener.onClick(cityTab);
    }

    @Override
    public void onDestroy() {
        offlineMap.destroy();
        super.onDestroy();
    }

    /**
     * Reloads the downloads' states and redraws both lists.
     */
    void updateList() {
        downloadList.clear();
        ArrayList all = offlineMap.getAllUpdateInfo();
        if (all != null)
            downloadList.addAll(all);
        downloadAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
    }

    String formatSize(int size) {
        if (size < 1024 * 1024)
            return (size / 1024) + "K";
        return String.format(Locale.US, "%.1fM", size / (1024 * 1024.0));
    }

    String getStatusText(int status) {
        switch (status) {
            case MKOLUpdateElement.DOWNLOADING:
                return getString(R.string.offline_status_downloading);
            case MKOLUpdateElement.WAITING:
                return getString(R.string.offline_status_waiting);
            case MKOLUpdateElement.SUSPENDED:
                return getString(R.string.offline_status_suspended);
            case MKOLUpdateElement.FINISHED:
                return getString(R.string.offline_status_finished);
            default:
                return "";
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateList();
            }
        });
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "OfflineActivity ";
    }
}
