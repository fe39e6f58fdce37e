/*
 * Holds a private FleetCmdApproachPointsPacket, created with zero points when the holder is
 * constructed.
 */
package com.project.gottago.model.socket;

public class FleetCmdHolder
{
    private FleetCmdApproachPointsPacket   packet = new FleetCmdApproachPointsPacket();

}
