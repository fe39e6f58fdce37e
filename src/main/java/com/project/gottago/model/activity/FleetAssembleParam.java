/*
 * Builds the request that creates a fleet. It sends the current user's token, the user's id as
 * captain, the fleet name, and the member ids copied into a JSON array. members is a raw list
 * whose items are cast to String one at a time.
 */
package com.project.gottago.model.activity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.gottago.control.AppModel;
import com.common.base.util.Logger;

public class FleetAssembleParam {
	public List members;
	public String fleetName;
	
	public FleetAssembleParam(String name,List ms){
		this.members = ms;
		this.fleetName = name;
	}
	
	public static JSONObject toJson(FleetAssembleParam p){
		JSONObject json = null;
		if(p == null) return json;
		
		json = new JSONObject();
		try {
			json.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			json.put("fleetCaptainUserId", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.id));
			json.put("fleetName", JsonUtil.nullToJsonNull(p.fleetName));
			
			JSONArray mlist = new JSONArray();
			Logger.log(4, "AssembleFleetParam:" + p.members);
			// members must not be null and must hold only Strings. Otherwise an unchecked
			// exception escapes, because the catch only handles JSONException.
			Iterator it = p.members.iterator();
			while(it.hasNext()){
				String fid = (String)it.next();
				mlist.put(fid);
			}
			
			Logger.log(4, "AssembleFleetParam:" + mlist.toString());
			
			json.put("members", mlist);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return json;
	}
}
