// Stand-in for the Baidu map SDK's search types (com.baidu.mapapi.search): no map data can be had, so results are
// plain data holders; this is a position lookup's answer, the address found there.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String city;
    }

    private AddressComponent addressDetail;

    /**
     * Always null here, as the field is never set; the SDK fills it from the lookup.
     */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
