/*
 * Holds a single fleet with numeric ids, linked back to the FleetResp that built it.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

public class FleetInfo {
	public int fleetId;
	public int captainUserId;
	public String fleetName;
	public ArrayList members;
	final FleetResp owner;

	public FleetInfo(FleetResp fleetResp) {
		owner = fleetResp;
	}
}
