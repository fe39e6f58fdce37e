/*
 * Holds one fleet from a fleet-list reply, with a reference to the FleetListResp that created it.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

public class FleetEntry {
	public String fleetId;
	public String captainUserId;
	public String fleetName;
	public ArrayList members;
	final FleetListResp owner;

	public FleetEntry(FleetListResp fleetListResp) {
		owner = fleetListResp;
	}
}
