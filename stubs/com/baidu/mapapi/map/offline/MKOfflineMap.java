// Stand-in for the Baidu map SDK's offline map manager (com.baidu.mapapi.map.offline). No map data can be had, so
// the city catalogue is what setCatalogue was given (empty otherwise) and a download only moves on through
// advance(). The catalogue and the downloads are shared by all instances, as the SDK keeps them on the device.
// start() begins or resumes a city (status DOWNLOADING), pause() suspends it, remove() deletes it; each change is
// reported to the listeners given to init() with TYPE_DOWNLOAD_UPDATE and the city id.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final ArrayList<MKOLSearchRecord> cities = new ArrayList<MKOLSearchRecord>();
    private static final ArrayList<MKOLSearchRecord> hotCities = new ArrayList<MKOLSearchRecord>();
    private static final Map<Integer, MKOLUpdateElement> downloads = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private static final ArrayList<MKOfflineMapListener> listeners = new ArrayList<MKOfflineMapListener>();
    private MKOfflineMapListener listener;

    /** The catalogue: provinces with their cities, and the hot cities. Clears the downloads. */
    public static synchronized void setCatalogue(ArrayList<MKOLSearchRecord> all, ArrayList<MKOLSearchRecord> hot) {
        cities.clear();
        cities.addAll(all);
        hotCities.clear();
        hotCities.addAll(hot);
        downloads.clear();
    }

    /** Moves a running download on to ratio percent; at 100 it is finished. */
    public static void advance(int cityID, int ratio) {
        synchronized (MKOfflineMap.class) {
            MKOLUpdateElement e = downloads.get(cityID);
            if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) return;
            e.ratio = Math.min(100, ratio);
            if (e.ratio == 100) e.status = MKOLUpdateElement.FINISHED;
        }
        notifyChange(cityID);
    }

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        synchronized (MKOfflineMap.class) {
            listeners.add(listener);
        }
        return true;
    }

    public void destroy() {
        synchronized (MKOfflineMap.class) {
            listeners.remove(listener);
        }
        listener = null;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        synchronized (MKOfflineMap.class) {
            return new ArrayList<MKOLSearchRecord>(cities);
        }
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        synchronized (MKOfflineMap.class) {
            return new ArrayList<MKOLSearchRecord>(hotCities);
        }
    }

    /** The provinces and cities whose name contains the text, or null when none does. */
    public ArrayList<MKOLSearchRecord> searchCity(String text) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
        synchronized (MKOfflineMap.class) {
            for (MKOLSearchRecord r : cities) {
                if (r.cityName.contains(text)) found.add(r);
                if (r.childCities != null)
                    for (MKOLSearchRecord c : r.childCities)
                        if (c.cityName.contains(text)) found.add(c);
            }
        }
        return found.isEmpty() ? null : found;
    }

    public boolean start(int cityID) {
        synchronized (MKOfflineMap.class) {
            MKOLUpdateElement e = downloads.get(cityID);
            if (e == null) {
                MKOLSearchRecord r = find(cityID);
                if (r == null || r.cityType == 1) return false;
                e = new MKOLUpdateElement();
                e.cityID = cityID;
                e.cityName = r.cityName;
                e.serversize = r.size;
                downloads.put(cityID, e);
            } else if (e.status == MKOLUpdateElement.FINISHED) {
                return false;
            }
            e.status = MKOLUpdateElement.DOWNLOADING;
        }
        notifyChange(cityID);
        return true;
    }

    public boolean pause(int cityID) {
        synchronized (MKOfflineMap.class) {
            MKOLUpdateElement e = downloads.get(cityID);
            if (e == null || e.status == MKOLUpdateElement.FINISHED) return false;
            e.status = MKOLUpdateElement.SUSPENDED;
        }
        notifyChange(cityID);
        return true;
    }

    public boolean remove(int cityID) {
        synchronized (MKOfflineMap.class) {
            if (downloads.remove(cityID) == null) return false;
        }
        notifyChange(cityID);
        return true;
    }

    /** Every started download, in the order started. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (MKOfflineMap.class) {
            // This is an empty list when nothing was started; the SDK gives null instead.
            return new ArrayList<MKOLUpdateElement>(downloads.values());
        }
    }

    private static MKOLSearchRecord find(int cityID) {
        for (MKOLSearchRecord r : cities) {
            if (r.cityID == cityID) return r;
            if (r.childCities != null)
                for (MKOLSearchRecord c : r.childCities)
                    if (c.cityID == cityID) return c;
        }
        for (MKOLSearchRecord r : hotCities)
            if (r.cityID == cityID) return r;
        return null;
    }

    private static void notifyChange(int cityID) {
        ArrayList<MKOfflineMapListener> copy;
        synchronized (MKOfflineMap.class) {
            copy = new ArrayList<MKOfflineMapListener>(listeners);
        }
        for (MKOfflineMapListener l : copy) if (l != null) l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
    }
}
