/*
 * Holds a numeric code and a name with all whitespace stripped, so later name matching ignores
 * spaces.
 */
package com.project.gottago.control;

public class City {

    public int cityId;
    public String cityName;

    public City(int cityId, String name) {
        this.cityId = cityId;

        // 用正则表达式替换所有的空白符
        this.cityName = name.replaceAll("\\s*", "");
    }

    @Override
    public String toString() {
        return "City: " + cityName + " id:" + cityId;
    }
}
