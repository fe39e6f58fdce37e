// Stand-in for the Baidu location SDK's client (com.baidu.location). There is no Baidu positioning: between start()
// and stop() the client hands its listeners, on the main looper, each fix it is given: with setOpenGps(true) the
// Android LocationManager's GPS updates (as type 61, accuracy as radius, bearing as direction, m/s as km/h), and
// every BDLocation passed to deliver().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<LocationClient>();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private android.location.LocationListener gps;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    public void start() {
        if (isStarted()) return;
        started.add(this);
        if (!option.openGps) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gps = this::onGpsFix;
        try {
            // A scan span below 1000 ms gives repeated GPS updates here, with no minimum gap (0
            // for a negative span), while the Baidu SDK then locates only once.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.scanSpan, 0), 0, gps, Looper.getMainLooper());
        } catch (RuntimeException e) {
            Log.w("LocationClient", "no GPS updates: " + e);
            gps = null;
        }
    }

    public void stop() {
        started.remove(this);
        if (gps != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gps);
            gps = null;
        }
    }

    /** Hands a fix to every started client. */
    public static void deliver(BDLocation location) {
        for (LocationClient c : started) c.post(location);
    }

    private void onGpsFix(Location l) {
        BDLocation b = new BDLocation();
        b.setLocType(BDLocation.TypeGpsLocation);
        b.setLatitude(l.getLatitude());
        b.setLongitude(l.getLongitude());
        b.setAltitude(l.getAltitude());
        b.setRadius(l.getAccuracy());
        b.setDirection(l.getBearing());
        b.setSpeed(l.getSpeed() * 3.6f);
        if (l.getExtras() != null) b.setSatelliteNumber(l.getExtras().getInt("satellites"));
        post(b);
    }

    private void post(final BDLocation location) {
        main.post(() -> {
            if (isStarted()) for (BDLocationListener l : listeners) l.onReceiveLocation(location);
        });
    }
}
