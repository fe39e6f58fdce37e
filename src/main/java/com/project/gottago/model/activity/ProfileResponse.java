/*
 * Parses a profile reply into a RemoteUser and stores that user in the cache manager as
 * ResourceType.USER.
 */
package com.project.gottago.model.activity;

import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceType;

import org.json.JSONObject;

public class ProfileResponse
{
	public RemoteUser user = null;
	
	public ProfileResponse ()
	{
		user = new RemoteUser();
	}
	
	public static ProfileResponse parse(JSONObject jo)
	{
		ProfileResponse response = null;
		int error = jo.optInt("error", -1);
		// A missing "error" key defaults to -1, so only an explicit 0 yields a response; otherwise
		// parse returns null and nothing is cached.
		if (error == 0)
		{
			response = new ProfileResponse();
			JSONObject su = jo.optJSONObject("profileData");
			response.user.copy(su);
			
			AppModel.getInstance().getCacheManager().put(response.user, ResourceType.USER);
		}
		
		return response;
		
	}
}
