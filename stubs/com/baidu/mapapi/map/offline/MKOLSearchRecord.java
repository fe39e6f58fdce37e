// Stand-in for the Baidu map SDK's offline catalogue entry (com.baidu.mapapi.map.offline): a city, or a province
// (cityType 1) holding its cities.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Package size in bytes. */
    public int size;
    /** 0 country, 1 province (a group of cities), 2 city. */
    public int cityType;
    public ArrayList<MKOLSearchRecord> childCities;

    public MKOLSearchRecord(int cityID, String cityName, int size, int cityType) {
        this.cityID = cityID;
        this.cityName = cityName;
        this.size = size;
        this.cityType = cityType;
    }
}
