/*
 * Computes haversine distances in metres between Baidu LatLng points.
 */
package com.lib.util;

import com.baidu.mapapi.model.LatLng;

/**
 * Distances on the earth's surface.
 */
public final class GeoUtils {

    private static final double EARTH_RADIUS = 6371008.8;

    private GeoUtils() {
    }

    /**
     * Great-circle distance in metres between two points (haversine, mean earth radius).
     */
    public static double getDistance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Math.min keeps rounding from pushing sqrt(h) above 1, where asin gives NaN. Points one
        // degree of latitude apart come out at about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
