/*
 * Collects device ids into a JSON array and wraps it, together with the current user model's
 * token, in one request object. Call addDevice for each id before toJson, which writes into the
 * shared info object and returns that same object.
 */
package com.project.gottago.model.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.gottago.control.AppModel;
import com.common.base.util.Logger;

public class DeviceListParam {  
	JSONObject info;
	JSONObject device;
	JSONArray devices;
	
	public DeviceListParam(){
		info = new JSONObject();
		
		device = null;
		devices = new JSONArray();
	}
	
	public static JSONObject toJson(DeviceListParam p){
		if(p == null) return null;
		
		try {
			p.info.put("token", JsonUtil.nullToJsonNull(AppModel.getInstance().getUserModel().user.token));
			p.info.put("devices", p.devices);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		return p.info;
	}
	
	/**
	 * A null id is skipped, and a repeated id is appended again.
	 */
	public void addDevice(String deviceId){
		if(deviceId == null) return;
		
		device = new JSONObject();
		try {
			device.put("ID", deviceId);
		} catch (JSONException e) {
			Logger.log(e);
		}
		
		devices.put(device);
	}
}
