/*
 * Checks the offline map screen against a catalogue set on MKOfflineMap before each activity is
 * built: one province with two cities, and Beijing listed both among all cities and as the only
 * hot city. Searching filters the city adapter's groups by name, and an empty query restores the
 * full grouping. Downloads are moved on with MKOfflineMap.advance, and every read rebuilds the
 * download row so it shows the adapter's current state.
 */
package com.project.gottago.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.project.gottago.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Offline maps over the SDK's catalogue: search, then download, pause, resume and delete a city. */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {
    /**
     * Built anew in catalogue(), after the catalogue is set, so it reads this catalogue.
     */
    private OfflineActivity activity;

    @Before
    public void catalogue() {
        // The province has size 0; its downloadable content is the two child cities below.
        MKOLSearchRecord zhejiang = new MKOLSearchRecord(11, "浙江省", 0, 1);
        zhejiang.childCities = new ArrayList<MKOLSearchRecord>(Arrays.asList(
                new MKOLSearchRecord(179, "杭州市", 30 * 1024 * 1024, 2), new MKOLSearchRecord(180, "宁波市", 20 * 1024 * 1024, 2)));
        MKOLSearchRecord beijing = new MKOLSearchRecord(131, "北京市", 50 * 1024 * 1024, 2);
        // The first list is the whole catalogue, the second the hot cities; Beijing is in both.
        MKOfflineMap.setCatalogue(new ArrayList<MKOLSearchRecord>(Arrays.asList(zhejiang, beijing)),
                new ArrayList<MKOLSearchRecord>(Arrays.asList(beijing)));
        activity = Robolectric.buildActivity(OfflineActivity.class).setup().get();
    }

    @Test
    public void searchFindsCitiesByNameAndSaysWhenNoneMatches() {
        EditText search = (EditText) activity.findViewById(R.id.offline_search);
        // Only 杭州市 contains "州"; 宁波市 and 北京市 do not, so one group remains.
        search.setText("州");
        assertEquals(1, activity.cityAdapter.getGroupCount());
        assertEquals("杭州市", title(activity.cityAdapter.getGroupView(0, false, null, activity.cityListView)));
        search.setText("拉萨");
        assertEquals(1, activity.cityAdapter.getGroupCount());
        // With no match, one group remains and carries the "没有找到" title.
        assertEquals("没有找到", title(activity.cityAdapter.getGroupView(0, false, null, activity.cityListView)));
        search.setText("");
        // current city title, the city model's current city, hot title, hot city, all cities title, two catalogue groups
        assertEquals(7, activity.cityAdapter.getGroupCount());
        // Group 1 is the city model's current city.
        assertEquals("杭州市", title(activity.cityAdapter.getGroupView(1, false, null, activity.cityListView)));
    }

    @Test
    public void cityIsDownloadedPausedResumedAndDeleted() {
        // group 3 is the hot city 北京市: a tap starts it and shows the download tab
        View hot = activity.cityAdapter.getGroupView(3, false, null, activity.cityListView);
        // Tapping the hot city starts its download and switches to the download tab.
        activity.cityListView.performItemClick(hot, 3, 0);
        assertEquals(View.VISIBLE, activity.downloadListView.getVisibility());
        // Moves Beijing (131) to 40% without a real download.
        MKOfflineMap.advance(131, 40);
        View row = row();
        assertEquals("北京市", text(row, R.id.download_item_name));
        // 50 * 1024 * 1024 bytes are shown as "50.0M".
        assertEquals("50.0M", text(row, R.id.download_item_size));
        assertEquals("正在下载 40%", text(row, R.id.download_item_progress));

        activity.downloadListView.performItemClick(row, 0, 0);
        // The row is tapped first; its action button then pauses the running download.
        row().findViewById(R.id.btn_action).performClick();
        assertEquals("已暂停 40%", text(row(), R.id.download_item_progress));
        // While paused, the button offers to start again.
        assertEquals("开始下载", text(row(), R.id.btn_action));
        row().findViewById(R.id.btn_action).performClick();
        // The second press resumes; advancing to 100 completes the download.
        MKOfflineMap.advance(131, 100);
        assertEquals("（已下载）", text(row(), R.id.download_item_progress));
        row().findViewById(R.id.btn_delete).performClick();
        // Deleting removes the city from the download list entirely.
        assertEquals(0, activity.downloadAdapter.getCount());
    }

    private View row() {
        // Built with no convertView each time, so every call shows the adapter's latest state.
        return activity.downloadAdapter.getView(0, null, activity.downloadListView);
    }

    private static String title(View row) {
        return text(row, R.id.title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
