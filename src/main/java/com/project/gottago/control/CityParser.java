/*
 * Loads provinces and cities from an XML resource on a background thread that the constructor
 * starts. parseXml walks the pull-parser events and builds three things: a province list, a
 * per-province city list keyed by the shifted province code, and a flat list of all cities.
 * markParsed then sets the flag and drops the parser. The lookups read these lists without
 * locking, so callers that need the complete data call waitForParse or check isParsed first.
 * getCurrentCity matches the navigation model's address against the city names.
 */
package com.project.gottago.control;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import com.common.base.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityParser {
    /**
     * Package-visible so the parse thread can pass it to parseXml; it is null after markParsed.
     */
    XmlResourceParser xmlParser;

    private boolean parsed = false;

    /**
     * Filled only by parseXml on the parse thread; the getters hand out these live lists.
     */
    private ArrayList provinces = new ArrayList(64);
    private SparseArray citiesByProvince = new SparseArray(64);
    private ArrayList allCities = new ArrayList(512);

    private Thread parseThread = null;

    public CityParser(Context ctx, int xmlFileId) {
        xmlParser = ctx.getResources().getXml(xmlFileId);

        startParsing();
    }

    /**
     * Reads attributes by position: index 0 is the code and index 1 is the name. Each item is
     * added to the city list of the most recent province tag. On a parse or IO error the loop
     * stops, the error is logged, and whatever was read so far stays in the lists.
     */
    void parseXml(XmlPullParser xmlParser) {
        try {
            int eventType = xmlParser.getEventType();
            Logger.log(4, "eventType " + eventType);

            ArrayList currentCities = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xmlParser.getName();

                    if (tagName.equals("province")) {
                        String codeStr = xmlParser.getAttributeValue(0);
                        // The province key drops the low eight bits of the code: "0x1A2B" parses
                        // to 6699, and 6699 >> 8 gives 26. getCities expects this shifted value.
                        int codeVal = parseCode(codeStr) >> 8;

                        City province = new City(codeVal,
                                xmlParser.getAttributeValue(1));

                        currentCities = new ArrayList(20);

                        provinces.add(province);
                        citiesByProvince.put(codeVal, currentCities);
                    } else if (tagName.equals("item")) {
                        String codeStr = xmlParser.getAttributeValue(0);
                        int codeVal = parseCode(codeStr);
                        City city = new City(codeVal,
                                xmlParser.getAttributeValue(1));

                        allCities.add(city);
                        currentCities.add(city);
                    }
                    break;
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        }

        Logger.log(4, "ParseXml --->");
    }

    /**
     * Expects upper-case hex digits without a prefix, so "1A" gives 1*16 + 10 = 26. parseCode
     * upper-cases its input before calling this.
     */
    public static int parseHex(String hex) {

        char[] chars = hex.toCharArray();
        int val = 0;

        for (int i = 0; i < chars.length; i++) {
            val = val * 16 + "0123456789ABCDEF".indexOf(chars[i]);
        }
        return val;
    }

    /**
     * Null gives 0. A 0x or 0X prefix selects hex parsing, and anything else is read as decimal by
     * Integer.parseInt.
     */
    private int parseCode(String codeStr) {
        int codeVal = 0;

        if (codeStr == null) {
            codeVal = 0;
        } else {
            String upper = codeStr.toUpperCase();

            if (upper.startsWith("0X")) {

                String hexStr = upper.substring(2);
                codeVal = parseHex(hexStr);
            } else {

                codeVal = Integer.parseInt(upper);
            }
        }
        return codeVal;
    }

    private void startParsing() {
        parseThread = createParseThread();
        parseThread.start();
    }

    private Thread createParseThread() {
        return new CityParseThread(this);
    }

    /**
     * Synchronized like isParsed, so readers on other threads see the flag written on the parse
     * thread.
     */
    synchronized final void markParsed() {
        parsed = true;
        xmlParser = null;
    }

    /**
     * Returns the first city, in XML order, whose stripped name occurs anywhere in the given text,
     * so an address string containing a city name matches that city. Null input gives null.
     */
    public City findCityByName(String cityName) {

        if (cityName != null) {
            for (Iterator it = allCities.iterator(); it.hasNext();) {
                City city = (City) it.next();
                if (cityName.contains(city.cityName))
                    return city;
            }
        }
        return null;
    }

    /**
     * The id lookup wins; the name is tried only when no city has that id.
     */
    public City findCity(String cityName, int cityId) {
        City city = findCityById(cityId);

        if (city == null)
            city = findCityByName(cityName);

        return city;
    }

    public ArrayList getProvinces() {
        return provinces;
    }

    /**
     * The key is the province code shifted right by eight, as stored in parseXml; an unknown key
     * returns null.
     */
    public ArrayList getCities(int provinceCode) {
        return (ArrayList) citiesByProvince.get(provinceCode);
    }

    /**
     * Negative ids return null at once; otherwise this scans for the first exact id match.
     */
    public City findCityById(int id) {

        if (id >= 0) {
            for (Iterator it = allCities.iterator(); it.hasNext();) {
                City city = (City) it.next();
                if (city.cityId == id)
                    return city;
            }
        }

        return null;
    }

    synchronized public boolean isParsed() {
        return parsed;
    }

    /**
     * Joins the parse thread if parsing is not done yet. An interrupt ends the wait early and is
     * only printed.
     */
    public void waitForParse() {
        if (!isParsed() == true) {
            try {
                parseThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when there is no navigation model or no city matches. Any exception is logged
     * and also gives null.
     */
    public City getCurrentCity() {
        City city = null;
        try {
            NavigationDataModel nav = AppModel.getInstance()
                    .getNavigationModel();

            if (nav != null) {
                city = findCityByName(nav.getAddress(false));
                Logger.log(4, "Cities getCurrentLocation from nav" + city
                        + " location: " + nav.getAddress(false));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return city;
    }

}
