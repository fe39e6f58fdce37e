/*
 * Holds an address in two forms, a city name plus a detail part or one full string, and keeps them
 * in step through resolveAddress. The one-argument constructor splits a full string using the
 * app's city parser. The two-argument constructor joins city and detail into the full string.
 * Setters change only their own field, so resolveAddress must be called again to refresh the other
 * form.
 */
package com.project.gottago.ui;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;

class Address {

    private String cityName;
    private String detailAddr;
    private String fullAddr;

    public Address(String s) {
        super();
        fullAddr = s;
        resolveAddress(true);
    }

    public Address(String s, String s1) {
        super();
        cityName = s;
        detailAddr = s1;
        resolveAddress(false);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String s) {
        cityName = s;
    }

    // true: split the full address into city and detail; false: join city and detail into the full address
    public void resolveAddress(boolean flag) {
        try {
            if (flag) {
                // Starts from no city and the whole text as detail, so a null or unmatched input
                // leaves the full text in detail and the city null.
                cityName = null;
                detailAddr = fullAddr;
                if (fullAddr != null) {
                    City city = AppModel.getInstance().getCityParser().findCityByName(fullAddr);
                    // A found city counts only if the full text begins with its name; e.g. full
                    // "AbcStreet 5" with city "Abc" gives city "Abc" and detail "Street 5".
                    if (city != null && fullAddr.startsWith(city.cityName)) {
                        // An exact match leaves detail null rather than an empty string.
                        if (fullAddr.equals(city.cityName)) {
                            cityName = fullAddr;
                            detailAddr = null;
                        } else {
                            cityName = city.cityName;
                            detailAddr = fullAddr.substring(cityName.length());
                        }
                    }
                }
            } else if (cityName != null) {
                if (detailAddr != null) {
                    fullAddr = (new StringBuilder()).append(cityName).append(detailAddr).toString();
                } else {
                    fullAddr = cityName;
                }
            } else {
                // With no city the full address is just the detail, which may itself be null.
                fullAddr = detailAddr;
            }
        } catch (Exception exception) {
            // Errors, such as from the city parser, are logged and swallowed; fields keep whatever
            // was assigned before the throw.
            Logger.logException(exception);
        }
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String s) {
        detailAddr = s;
    }

    public String getFullAddr() {
        return fullAddr;
    }

    public String toString() {
        return (new StringBuilder()).append(" mCityName ").append(cityName).append(" mDetailAddr ").append(detailAddr).append(" mFullAddr ").append(fullAddr).toString();
    }
}
