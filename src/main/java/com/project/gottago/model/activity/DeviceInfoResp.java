/*
 * Builds one device record from the "deviceInfo" object of a reply, copying its fields and the
 * nested "lastLocation" coordinates into the UserInfo held in device. The two connection-status
 * strings become booleans, and the record is always marked verified.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

public class DeviceInfoResp {

	public UserInfo device = null;
	
	public DeviceInfoResp() {
		device=new UserInfo();
	}

	public static DeviceInfoResp parse(JSONObject json) {
		JsonUtil.optStringOr(json, "error", null);
		DeviceInfoResp resp = new DeviceInfoResp();
		JSONObject info = json.optJSONObject("deviceInfo");
		// Both "deviceInfo" and its "lastLocation" are read without a presence check, so the reply
		// must contain them.
		JSONObject location=info.optJSONObject("lastLocation");
		
		String fs=null;
		resp.device.userId=JsonUtil.optStringOr(info, "deviceID", null);
		resp.device.realName=JsonUtil.optStringOr(info,"deviceSN", null);
		resp.device.deviceType=JsonUtil.optStringOr(info, "deviceType", null);
		resp.device.manufactureCode=JsonUtil.optStringOr(info,"manufactureCode", null);
		resp.device.gender=JsonUtil.optStringOr(info, "ownerUserID", null);
		resp.device.citizenId= JsonUtil.optStringOr(info, "nickName", null);
		resp.device.avatarUrl=JsonUtil.optStringOr(info, "portrait", null);
		resp.device.latitude=location.optLong("lattitude", 0);
		resp.device.longitude=location.optLong("longitude", 0);
		resp.device.powerMode=JsonUtil.optStringOr(info, "powerMode", null);
		resp.device.address=JsonUtil.optStringOr(info, "internetIp", null);
		resp.device.tag=JsonUtil.optStringOr(info, "internetPort", null);
		
		
		fs= JsonUtil.optNonEmptyString(info, "internetConnectionStatus");
		// online is true only for the exact string "online"; any other or missing status gives
		// false, and enabled follows the same rule for the GPS status.
		if("online".equals(fs)){
			resp.device.online=true;
		}
		else{
			resp.device.online=false;
		}
		
		 fs= JsonUtil.optNonEmptyString(info, "gpsConnectionStatus");
		if("online".equals(fs)){
			resp.device.enabled=true;
		}
		else{
			resp.device.enabled=false;
		}
		
		
		resp.device.verified=true;
		return resp;
	}
}
