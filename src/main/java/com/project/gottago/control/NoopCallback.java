package com.project.gottago.control;

/**
 * Callback whose method does nothing.
 */
public class NoopCallback {
    public void onFleetId(String fleetId) {

    }
}
