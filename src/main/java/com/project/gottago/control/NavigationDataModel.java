/*
 * Keeps the device's latest location and address parts, set from outside through the setters,
 * together with GPS state shared by the whole process. The constructor stores the LocationManager
 * in a static field and registers a GpsStatusListener that writes the static gpsStarted, gpsFixed
 * and satelliteCount fields. The static GPS helpers read that same LocationManager, so an instance
 * must be built before they are used. getAddress builds a display string from the city and
 * district.
 */
package com.project.gottago.control;

import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.common.base.util.Logger;
import com.project.gottago.R;

public class NavigationDataModel {
    /**
     * Static, so the check in promptGpsIfDisabled happens at most once per process, and only on a
     * call with a non-null context.
     */
    private static boolean firstCheck = true;

    /**
     * Overwritten by each new instance; the constructor must run before isGpsEnabled or
     * promptGpsIfDisabled.
     */
    static LocationManager locationManager = null;
    static boolean gpsStarted = false;
    static boolean gpsFixed = false;
    static int satelliteCount = 0;

    /**
     * Starts at (0, 0), and setLocation ignores null, so getLocation never returns null.
     */
    private LatLng location = new LatLng(0, 0);

    private double distance;
    private String address;
    private String district;
    private String street;
    private String city;
    private String province;
    private String streetNumber;
    private int locType;

    /**
     * Set only through setSatellites; separate from the static satelliteCount the listener
     * updates.
     */
    private int satellites;
    private int accuracy;

    private float bearing;
    private float speed;
    private float altitude;

    /**
     * Initialized before the constructor body runs, so it exists when the constructor registers
     * it.
     */
    GpsStatusListener gpsListener = new GpsStatusListener(this);

    public NavigationDataModel(Context c) {
        locationManager = (LocationManager) c
                .getSystemService(Context.LOCATION_SERVICE);
        locationManager.addGpsStatusListener(gpsListener);
    }

    public static void promptGpsIfDisabled(Context c) {
        // firstCheck is cleared before the check, so later calls never prompt, even if GPS is
        // switched off afterwards.
        if (firstCheck && (c != null)) {
            firstCheck = false;

            if (!isGpsEnabled(c)) {
                openGpsSettings(c);
            }
        }
    }

    /**
     * Returns false for a null context without touching locationManager; otherwise the context is
     * unused and the answer comes from the static manager.
     */
    public static boolean isGpsEnabled(Context c) {
        boolean available = false;

        if (c != null) {
            available = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            Logger.log(3, "isGPSProvidersEnabled " + available);
        }

        return available;
    }

    /**
     * Shows a short toast and then opens the system location settings screen; a null context does
     * nothing.
     */
    public static void openGpsSettings(Context c) {
        if (c != null) {
            Toast.makeText(c, R.string.gps_enable_required,
                    Toast.LENGTH_SHORT).show();

            c.startActivity(new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public synchronized LatLng getLocation() {
        return location;
    }

    /**
     * Example: full true with city "A" and district "B" gives "A B"; full true with only a city
     * gives "A"; full false or a null city falls to the district alone, and with no district the
     * fixed default city name is returned. The local city shadows the field.
     */
    public String getAddress(boolean full) {
        String city = null;

        if (full && getCity() != null) {
            city = getCity();
            if (getDistrict() != null) {
                city += " " + getDistrict();
            }
        } else if (getDistrict() != null) {
            city = getDistrict();
        } else {
            city = "杭州";

        }

        return city;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    /**
     * A null argument is ignored, keeping the previous location.
     */
    public synchronized void setLocation(LatLng location) {
        if (location != null) {
            this.location = location;
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    /**
     * The location SDK's fix type (61 GPS, 161 network).
     */
    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getDistrict() {
        return district;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public double getDistance() {
        return distance;
    }

}
