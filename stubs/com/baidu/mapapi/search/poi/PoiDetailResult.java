// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; this is one place's details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    /**
     * Name and address are never set here, so both getters give null; the SDK fills them from the
     * lookup.
     */
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
