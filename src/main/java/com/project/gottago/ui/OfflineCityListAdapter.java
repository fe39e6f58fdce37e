/*
 * Feeds an ExpandableListView of offline-map cities from lists held by OfflineActivity, in one of
 * three modes set by the search text watcher. In mode 0 the groups run: a "current city" title,
 * the current cities, a "hot cities" title, the hot cities, an "all cities" title, then the search
 * results. Only groups past those rows have children, which are taken from the cities list. Mode 1
 * shows only search results, and mode 2 a single "not found" row. Group and child views share the
 * title, subtitle, icon and size fields, and each get*View call rebinds them before use.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.common.base.util.Logger;
import com.project.gottago.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineCityListAdapter extends BaseExpandableListAdapter {
    final OfflineActivity activity;
    private Context context;
    /**
     * 0 is the sectioned full list, 1 the search results, 2 no matches. Any other value gives zero
     * groups and null groups.
     */
    int mode = 0;
    /**
     * Each element is a list of MKOLSearchRecord holding the children of one group in mode 0. It
     * is indexed by group position minus groupOffset.
     */
    public List cities = null;

    /**
     * Counts the group rows before the first one with children: current cities plus hot cities
     * plus three titles. For example, 1 current and 2 hot cities give 6. It is computed once in
     * the constructor, so currentCities and hotCities must be filled before the adapter is built.
     */
    int groupOffset;

    public OfflineCityListAdapter(OfflineActivity activity, Context context, ArrayList citiesList) {
        this.activity = activity;
        this.context = context;
        this.cities = citiesList;
        groupOffset = activity.currentCities.size() + activity.hotCities.size() + 3;
        Log.d("OfflineCityListAdapter", "construction");
    }

    /**
     * Views of the row being bound. getGroupView or getChildView sets them, then bindGroupRow
     * reads them, so they only ever hold the latest row.
     */
    private View headerView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView actionIcon;
    private TextView sizeView;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Logger.log(4, "getChild:" + groupPosition + ":" + childPosition);
        // getChild and getChildId return placeholders, because getChildView reads its record from
        // cities itself.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Logger.log(4, "getChildId:" + groupPosition + ":" + childPosition);
        return 0;
    }

    /**
     * Styles headerView as one of three kinds: a section title when title is non-null, a "not
     * found" row when searching is true, and otherwise a city row from record. getGroupView must
     * set headerView and the child views before this is called.
     */
    public View bindGroupRow(String title, boolean searching, MKOLSearchRecord record) {

        if (title != null) {
            Logger.log(4, "it is title: " + title);
            this.titleView.setText(title);
            // Colors are set on every bind because a recycled view may have shown a different kind
            // of row.
            this.headerView.setBackgroundColor(0xff4d3e47);
            this.titleView.setTextColor(activity.getResources().getColor(R.color.offline_highlight));
            this.subtitleView.setVisibility(View.GONE);
            this.actionIcon.setVisibility(View.GONE);
            this.sizeView.setVisibility(View.GONE);
        } else if (searching) {
            Logger.log(4, "it is nofound");
            // "没有找到" means "not found".
            this.titleView.setText("没有找到");
            this.subtitleView.setVisibility(View.GONE);
            this.actionIcon.setVisibility(View.GONE);
            this.sizeView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(record.cityName);
            // Records of type 1 get no status, icon or size, and OfflineGroupClickListener
            // likewise starts no download for them.
            if (record.cityType != 1) {
                // Cleared first so a recycled row does not keep another city's status when this
                // city is not in the download list.
                this.subtitleView.setText("");

                // A linear scan of the download list by city id. The first match supplies the
                // status text and makes the action icon non-clickable.
                for (MKOLUpdateElement ele : (ArrayList<MKOLUpdateElement>) activity.downloadList) {
                    if (ele.cityID == record.cityID) {
                        this.subtitleView.setText(this.activity.getStatusText(ele.status));
                        this.actionIcon.setClickable(false);
                        break;
                    }
                }

                this.subtitleView.setVisibility(View.VISIBLE);
                this.actionIcon.setVisibility(View.VISIBLE);
                this.sizeView.setVisibility(View.VISIBLE);
                this.sizeView.setText(activity.formatSize(record.size));
            } else {
                this.subtitleView.setVisibility(View.GONE);
                this.actionIcon.setVisibility(View.GONE);
                this.sizeView.setVisibility(View.GONE);
            }

            this.headerView.setBackgroundColor(activity.getResources().getColor
                    (R.color.offline_button_background));
            this.titleView.setTextColor(activity.getResources().getColor(R.color.offline_button_text));
        }
        return this.headerView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        // A fresh view is inflated only when none is given; a recycled view is reused and fully
        // rebound below.
        if (view == null) {
            view = View.inflate(this.context, R.layout.list_item_action, null);
        }

        this.titleView = ((TextView) view.findViewById(R.id.title));
        this.subtitleView = ((TextView) view.findViewById(R.id.subtitle));
        this.actionIcon = ((ImageView) view.findViewById(R.id.action_icon));
        this.sizeView = ((TextView) view.findViewById(R.id.size));

        // Gives the same value as groupOffset, but is recomputed from the current list sizes on
        // each call.
        int provinceSize = activity.currentCities.size() + 1 + activity.hotCities.size() + 1 + 1;
        int gp = groupPosition - provinceSize;
        // For example, with 1 current and 2 hot cities, group 6 reads cities[0] and childPosition
        // picks the city.
        MKOLSearchRecord record = ((ArrayList<MKOLSearchRecord>) cities.get(gp)).get(childPosition);

        this.titleView.setText(record.cityName);
        // Left padding, in pixels, indents child rows under their group.
        this.titleView.setPadding(80, 0, 0, 0);
        this.subtitleView.setText("");
        for (MKOLUpdateElement ele : (ArrayList<MKOLUpdateElement>) activity.downloadList) {
            if (ele.cityID == record.cityID) {
                this.subtitleView.setText(this.activity.getStatusText(ele.status));
                this.actionIcon.setClickable(false);
                break;
            }
        }

        this.subtitleView.setVisibility(View.VISIBLE);
        this.actionIcon.setVisibility(View.VISIBLE);
        this.sizeView.setVisibility(View.VISIBLE);
        this.sizeView.setText(activity.formatSize(record.size));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if (mode == 0) {
            Logger.log(4, "getChildrenCount:" + groupPosition + ":" + mode);
            // Title rows and the current and hot city rows have no children, so size stays 0.
            if (groupPosition < this.groupOffset) {

            } else {
                int gp = groupPosition - this.groupOffset;
                size = ((ArrayList<MKOLSearchRecord>) this.cities.get(gp)).size();
            }
        } else if (mode == 1) {
            // Search results and the "not found" row never expand.
            size = 0;
        } else if (mode == 2) {
            size = 0;
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object obj = null;

        if (mode == 0) {
            // With 1 current and 2 hot cities: group 0 is the current-city title, 1 the current
            // city, 2 the hot title, 3 and 4 the hot cities, 5 the all-cities title, and 6 onward
            // searchResults from index 0. Title rows return null.
            if (groupPosition == 0) {
                Logger.log(4, "所有城市:" + groupPosition);
            } else if (groupPosition < (activity.currentCities.size() + 1)) {
                Logger.log(4, "所有城市:" + groupPosition);
                obj = activity.currentCities.get(groupPosition - 1);
            } else if (groupPosition < (activity.currentCities.size() + 1 + 1)) {
                Logger.log(4, "所有城市:" + groupPosition);
            } else if (groupPosition < (activity.currentCities.size() + 1 + (activity.hotCities.size() + 1))) {
                Logger.log(4, "hotCityList.size():" + activity.hotCities.size() + ":" + groupPosition);
                // Subtracts the two title rows above and the current cities, so in the example
                // group 3 maps to hotCities[0].
                obj = activity.hotCities.get(groupPosition - 2 - activity.currentCities.size());
            } else if (groupPosition < (activity.currentCities.size() + 1 + (activity.hotCities.size() + 1) + 1)) {
                Logger.log(4, "所有城市:" + groupPosition);
            } else {
                // Subtracts all three titles and both city lists, the same offset as groupOffset.
                obj = activity.searchResults.get(groupPosition - 3 - activity.currentCities.size() - activity.hotCities.size());
            }
        } else if (mode == 1) {
            obj = activity.searchResults.get(groupPosition);
        } else if (mode == 2) {
        } else {
            Logger.log(4, "getGroup:" + groupPosition + ":" + mode);
        }

        return obj;
    }

    @Override
    public int getGroupCount() {
        int count = 1;
        if (mode == 0) {
            // The 3 adds the three section title rows.
            count = activity.currentCities.size() + activity.hotCities.size() + activity.searchResults.size() + 3;
        } else if (mode == 1) {
            count = activity.searchResults.size();
        } else if (mode == 2) {
            // The single "not found" row.
            count = 1;
        } else {
            Logger.log(4, "getGroupCount:" + mode);
            count = 0;
        }

        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        Logger.log(4, "getGroupId:" + groupPosition);
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // Group views are kept in headerView so bindGroupRow can style the row it returns.
            this.headerView = View.inflate(this.context, R.layout.list_item_action, null);
        } else {
            this.headerView = view;
        }

        this.titleView = ((TextView) this.headerView.findViewById(R.id.title));
        this.subtitleView = ((TextView) this.headerView.findViewById(R.id.subtitle));
        this.actionIcon = ((ImageView) this.headerView.findViewById(R.id.action_icon));
        this.sizeView = ((TextView) this.headerView.findViewById(R.id.size));

        if (mode == 0) {

            // Uses the same position ranges as getGroup, so the two must change together.
            if (groupPosition == 0) {
                // Titles are "当前城市" (current city), "热门城市" (hot cities) and, below, "所有城市" (all
                // cities).
                bindGroupRow("当前城市", false, null);
            } else if (groupPosition < (activity.currentCities.size() + 1)) {
                bindGroupRow(null, false, (MKOLSearchRecord) activity.currentCities.get(groupPosition - 1));
            } else if (groupPosition < (activity.currentCities.size() + 1 + 1)) {
                bindGroupRow("热门城市", false, null);
            } else if (groupPosition < (activity.currentCities.size() + 1 + (activity.hotCities.size() + 1))) {
                bindGroupRow(null, false, (MKOLSearchRecord) activity.hotCities.get(groupPosition - 2 - activity.currentCities.size()));
            } else if (groupPosition < (activity.currentCities.size() + 1 + (activity.hotCities.size() + 1) + 1)) {
                Logger.log(4, "所有城市:" + groupPosition);
                bindGroupRow("所有城市", false, null);
            } else {
                bindGroupRow(null, false, (MKOLSearchRecord) activity.searchResults.get(groupPosition - 3 - activity.currentCities.size() - activity.hotCities.size()));
            }
        } else if (mode == 1) {
            bindGroupRow(null, false, (MKOLSearchRecord) activity.searchResults.get(groupPosition));
        } else if (mode == 2) {
            // Mode 2 has exactly one group, the "not found" row.
            bindGroupRow(null, true, null);
        }

        return this.headerView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
