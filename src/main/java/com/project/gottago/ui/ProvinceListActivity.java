/*
 * Lets the user pick a city and returns it to the caller. The adapter shows the cities list, with
 * a leading current-location row in mode 0. navigateTo(0) loads the provinces; selectProvince
 * turns a tapped row into a choice, drilling into a province's cities when there are several.
 * choose puts the name and id in the result and finishes.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;
import com.project.gottago.control.CityParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city (request 126): the provinces under the current location's row (mode 0), then the
 * cities of a province that has several. The city goes back as "locationSelected" (name) and
 * "locationId".
 */
public class ProvinceListActivity extends BaseActivity {
    /**
     * 0 while the provinces show, 1 once a province's cities replace them.
     */
    int mode = 0;
    int level = 0;
    List<City> cities;
    City currentCity;
    CityParser cityModel;
    LayoutInflater inflater;
    View.OnClickListener clickListener = new ProvinceItemClickListener(this);
    private ProvinceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        inflater = LayoutInflater.from(this);
        cityModel = AppModel.getInstance().getCityParser();
        findViewById(R.id.title_0_left_button).setOnClickListener(new ProvinceBackClickListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProvinceListAdapter(this);
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        // Starts on the province list.
        navigateTo(0, false);
    }

    /**
     * Level 0 is the province list.
     */
    @SuppressWarnings("unchecked")
    void navigateTo(int level, boolean back) {
        this.level = level;
        // Only level 0 reloads the list; any other level is just stored before the redraw.
        if (level == 0) {
            mode = 0;
            cities = cityModel.getProvinces();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * index is the row: in mode 0 row 0 is the current location and row p the province p - 1.
     */
    @SuppressWarnings("unchecked")
    void selectProvince(int index) {
        // In mode 1 there is no current-location row, so the row is the city's own index.
        if (mode != 0) {
            choose(cities.get(index));
        } else if (index == 0) {
            // A null current city is dropped by choose, so the page stays open.
            choose(cityModel.getCurrentCity());
        } else {
            // Rows are shifted by the location row: row 3 is province index 2.
            City province = cities.get(index - 1);
            ArrayList<City> provinceCities = cityModel.getCities(province.cityId);
            // More than one city drills down; exactly one is chosen at once; none chooses the
            // province itself.
            if (provinceCities.size() > 1) {
                mode = 1;
                level = 1;
                cities = provinceCities;
                adapter.notifyDataSetChanged();
            } else {
                choose(provinceCities.isEmpty() ? province : provinceCities.get(0));
            }
        }
    }

    private void choose(City city) {
        // Nothing is returned and the page stays open for a null city.
        if (city == null)
            return;
        setResult(RESULT_OK, new Intent().putExtra("locationSelected", city.cityName).putExtra("locationId", city.cityId));
        finish();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ProvinceListActivity ";
    }
}
