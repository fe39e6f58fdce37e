/*
 * Parses a user-list reply into RemoteUser objects, caching each one as ResourceType.USER and
 * keeping them in reply order.
 */
package com.project.gottago.model.activity;

import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListResponse
{
	public ArrayList users = null;
	
	public UserListResponse ()
	{
		users = new ArrayList();
	}
	
	public static UserListResponse parse(JSONObject jo)
	{
			UserListResponse response = null;
			int error = jo.optInt("error", -1);
			// Only an explicit "error" of 0 gives a response, else null. In that case the "users"
			// array must be present, since its length is read without a null check.
			if (error == 0)
			{
					response = new UserListResponse();
					JSONArray js = jo.optJSONArray("users");
					for (int i = 0; i < js.length(); i++)
					{
							JSONObject su = js.optJSONObject(i);
							RemoteUser person = new RemoteUser();
							person.copy(su);

							AppModel.getInstance().getCacheManager().put(person, ResourceType.USER);
							response.users.add(person);
					}
			}
			
			return response;
		
	}
}
