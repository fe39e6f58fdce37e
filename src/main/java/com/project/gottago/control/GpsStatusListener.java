/*
 * Receives GPS status callbacks from the LocationManager and records the started, fixed and
 * satellite-count values on NavigationDataModel. Those fields are static, so every
 * NavigationDataModel instance sees what this listener writes, whichever instance it was built
 * with.
 */
package com.project.gottago.control;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.common.base.util.Logger;

import java.util.Iterator;

class GpsStatusListener implements GpsStatus.Listener {
    final NavigationDataModel navigationModel;

    GpsStatusListener(NavigationDataModel model) {
        navigationModel = model;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
        case GpsStatus.GPS_EVENT_FIRST_FIX: // 第一次定位
            navigationModel.gpsFixed = true;

            Logger.log(5, "NavigationDataModel isGpsSystemFixed "
                    + navigationModel.gpsFixed);
            break;

        case GpsStatus.GPS_EVENT_STARTED: // 定位启动
            navigationModel.gpsStarted = true;

            Logger.log(5, "NavigationDataModel isGpsSystemStarted "
                + navigationModel.gpsStarted);
            break;

        // Only gpsStarted is cleared; gpsFixed keeps its last value.
        case GpsStatus.GPS_EVENT_STOPPED: // 定位结束
            navigationModel.gpsStarted = false;

            Logger.log(5, "NavigationDataModel isGpsSystemStarted "
                + navigationModel.gpsStarted);

            break;

        case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 卫星状态改变

            // getGpsStatus(null) allocates a new GpsStatus on each call, read from the static
            // locationManager.
            GpsStatus gpsStatus = navigationModel.locationManager.getGpsStatus(null);
            int maxSatellites = gpsStatus.getMaxSatellites();

            Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
            navigationModel.satelliteCount = 0;
            int count = 0;
            // Counts the satellites in the latest status, stopping early once count passes
            // maxSatellites.
            while (iters.hasNext() && count <= maxSatellites) {
                iters.next();
                count++;
            }
            navigationModel.satelliteCount = count;
            break;

        default:
            break;
        }
    }
}
