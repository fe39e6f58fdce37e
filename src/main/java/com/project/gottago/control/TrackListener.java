/*
 * Implementers return the account's token and user id, both as strings.
 */
package com.project.gottago.control;

/**
 * Gives TrackControl the account its remote track calls are made for.
 */
public interface TrackListener {

    String getToken();

    String getUserId();
}
