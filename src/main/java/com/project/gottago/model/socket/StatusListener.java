/*
 * Receives a status code and a parameter for a tracked packet; TlvPacketDispatcher implements it.
 */
package com.project.gottago.model.socket;

public interface StatusListener
{
    public void onPacketStatus(int code, Integer params);
}
