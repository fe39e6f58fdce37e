/*
 * Builds the body for inviting users into a fleet. The token and current fleet id are read from
 * the AppModel singleton, not from the parameter; only the candidate list comes from it.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

public class InviteUsersParam
{
	public ArrayList candidates;
	
	public InviteUsersParam(ArrayList candidates)
	{
		this.candidates = candidates;
	}
	
	public static JSONObject toJson (InviteUsersParam param)
	{
		JSONObject jo = null;
		if (param == null)
			return null;
		else
			jo = new JSONObject();
		
		try
		{
			jo.put("token",JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			Object id = AppModel.getInstance().getUserModel().getTeamModel().getCurrentFleetId();
			jo.put("fleetId", JsonUtil.nullToJsonNull(id));
			
			JSONArray ja = new JSONArray();
			Logger.log(4,"InviteUsersIntoFleetParam:" + param.candidates);
			// Candidates must be a non-null list of Strings; each is copied into the array in
			// order.
			for (String u : (ArrayList<String>) param.candidates)
				ja.put(u);
			Logger.log(4,"InviteUsersIntoFleetParam:" + ja.toString());
			jo.put("candidates", ja);
			
		} catch (JSONException e)
		{
			Logger.log(e);
		}
		
		return jo;
	}
	
}
