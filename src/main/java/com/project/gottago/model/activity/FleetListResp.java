/*
 * Parses a fleet-list reply into FleetEntry objects when "error" is 0 and returns null otherwise;
 * each entry keeps its id, captain, name and an ordered member list.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FleetListResp {

	public ArrayList<FleetEntry> fleets;

	public static FleetListResp parse(JSONObject json) {
		int errno=json.optInt("error", -1); 
		Logger.log(1, "GET_MYFLEET_LIST errorCode:" +errno);
		FleetListResp resp=null;
		if(errno == 0) {
			resp = new FleetListResp();
			resp.fleets=new ArrayList<FleetEntry>();
			// A successful reply must carry a "fleets" array, since its length is read right away
			// for logging.
			JSONArray fleetList = json.optJSONArray("fleets");
			Logger.log(1, "GET_MYFLEET_LIST fleetList.length():" +fleetList.length());
			FleetEntry flt;
			for (int i = 0; i < fleetList.length(); i++) {
				JSONObject device = fleetList.optJSONObject(i);
				flt= new FleetEntry(resp);
				flt.fleetId=device.optString("fleetId");
				flt.captainUserId=device.optString("fleetCaptainUserId");
				flt.fleetName=device.optString("fleetName");
				JSONArray members=device.optJSONArray("members");
				flt.members= new ArrayList();
				// the captain comes first, followed by the other members
				flt.members.add(flt.captainUserId);
				// Member ids equal to the captain's are skipped so the captain appears once.
				// Example: captain "7" with members ["3","7","9"] gives ["7","3","9"].
				for (int j = 0; j < members.length(); j++) {
					if(!members.optString(j).equals(flt.captainUserId)) flt.members.add(members.optString(j));		
				}
				resp.fleets.add(flt);
			}
		}
		return resp;
	}
}
