// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; this is a place search's answer.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois = new ArrayList<PoiInfo>();
    private final List<CityInfo> suggestCities = new ArrayList<CityInfo>();

    /**
     * Here this is the held list's size; the SDK gives the total over all result pages.
     */
    public int getTotalPoiNum() {
        return pois.size();
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCities;
    }
}
