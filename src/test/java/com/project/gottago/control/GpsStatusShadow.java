/*
 * A Robolectric shadow of LocationManager that answers true to any GPS status listener
 * registration and otherwise keeps ShadowLocationManager's behaviour.
 */
package com.project.gottago.control;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's LocationManager as a device gives it to this app (target SDK 23): a GPS status
 * listener is accepted, where the host refuses it for every app on SDK 31 and later.
 */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {
    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        // The listener is not kept, so it never receives a status callback.
        return true;
    }
}
