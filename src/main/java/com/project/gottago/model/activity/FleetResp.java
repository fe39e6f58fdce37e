/*
 * Parses a single-fleet reply and returns only its FleetInfo, or null when "error" is not 0. Ids
 * are read as ints, and the member list is built from the "members" strings and then completed
 * with the captain's id in string form.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FleetResp {

	public FleetInfo fleet = null;

	public static FleetInfo parse(JSONObject json) {
		int errno=json.optInt("error", -1); 
		Logger.log(1, "GET_MYFLEET_LIST errorCode:" +errno);
		FleetResp resp=null;
		if(errno == 0) {
			resp = new FleetResp();
			JSONObject fleetList = json.optJSONObject("fleet");
			
			resp.fleet= new FleetInfo(resp);
			resp.fleet.fleetId=fleetList.optInt("fleetId");
			resp.fleet.captainUserId=fleetList.optInt("fleetCaptainUserId");
			resp.fleet.fleetName=fleetList.optString("fleetName");
			JSONArray members=fleetList.optJSONArray("members");
			
			resp.fleet.members=new ArrayList();
			for (int j = 0; j < members.length(); j++) {
				if(!members.optString(j).equals(resp.fleet.captainUserId))
					resp.fleet.members.add(members.optString(j));
			}
			
			// the captain always belongs to the member list
			if(!resp.fleet.members.contains(Integer.toString(resp.fleet.captainUserId))){
				// Example: captain 7 with members ["3","9"] yields ["3","9","7"]; when "7" is
				// already among the members it is not added a second time.
				resp.fleet.members.add(Integer.toString(resp.fleet.captainUserId));
			}
			
		}
		return resp == null ? null : resp.fleet;
	}
}
