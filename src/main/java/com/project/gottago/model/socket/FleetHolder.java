/*
 * Holds a private FleetCmdFollowPacket, built with its no-argument constructor when the holder is
 * constructed.
 */
package com.project.gottago.model.socket;

public class FleetHolder
{
    private FleetCmdFollowPacket    fleet = new FleetCmdFollowPacket();
}
