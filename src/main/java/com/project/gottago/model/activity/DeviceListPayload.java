/*
 * Converts a device-list reply into UserInfo records, one per element of "devices", but only when
 * "error" is 0; any other or missing error code yields null. Each device's fields are copied into
 * a UserInfo, its connection statuses become booleans, and every record is marked verified.
 */
package com.project.gottago.model.activity;

import com.common.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListPayload {

	public List devices = new ArrayList();

	public static DeviceListPayload parse(JSONObject json) {
		int errno=json.optInt("error", -1);
		if(errno == 0) {
		DeviceListPayload resp = new DeviceListPayload();
		JSONArray info = json.optJSONArray("devices");
		
		// The "devices" array is read without a presence check, so a successful reply must include
		// it; a JSONException on one element is logged and the loop moves on to the next index.
		for(int i=0;i<info.length();i++)	{
			try {
				JSONObject device= (JSONObject)info.get(i);
				UserInfo userInfo=new UserInfo();
				userInfo.userId=JsonUtil.optStringOr(device, "deviceID", null);
				userInfo.realName=JsonUtil.optStringOr(device,"deviceSN", null);
				userInfo.deviceType=JsonUtil.optStringOr(device, "deviceType", null);
				userInfo.manufactureCode=JsonUtil.optStringOr(device,"manufactureCode", null);
				userInfo.gender=JsonUtil.optStringOr(device, "ownerUserID", null);
				userInfo.citizenId= JsonUtil.optStringOr(device, "nickName", null);
				userInfo.avatarUrl=JsonUtil.optStringOr(device, "portrait", null);
				userInfo.latitude=device.optLong("lattitude", 0);
				userInfo.longitude=device.optLong("longitude", 0);
				userInfo.powerMode=JsonUtil.optStringOr(device, "powerMode", null);
				userInfo.address=JsonUtil.optStringOr(device, "internetIp", null);
				userInfo.tag=JsonUtil.optStringOr(device, "internetPort", null);
				
				String fs= JsonUtil.optNonEmptyString(device, "internetConnectionStatus");
				if("online".equals(fs)){
					userInfo.online=true;
				}
				else{
					userInfo.online=false;
				}
				
				 fs= JsonUtil.optNonEmptyString(device, "gpsConnectionStatus");
				if("online".equals(fs)){
					userInfo.enabled=true;
				}
				else{
					userInfo.enabled=false;
				}
				
				// Without a "nickName", citizenId falls back to the value read from "deviceID".
				if(userInfo.citizenId==null) userInfo.citizenId=userInfo.userId;
				userInfo.verified=true;
				resp.devices.add(i, userInfo);
				} catch (JSONException e) {
					Logger.error(e);
				}
		}	
		return resp;
	}
	return null;
	}
}
