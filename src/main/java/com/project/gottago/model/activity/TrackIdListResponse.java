/*
 * Reads the "trackId" array of a reply into a list of Strings.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class TrackIdListResponse
{
	public ArrayList trackIds;
	
	public static TrackIdListResponse parse(JSONObject jo)
    {
        TrackIdListResponse object = new TrackIdListResponse();
        try
        {
            JSONArray ja = jo.optJSONArray("trackId");
            // A missing array returns null, and a JSONException on any element also discards the
            // whole list. An empty array gives an object with an empty list.
            if (ja != null)
            {
                object.trackIds = new ArrayList();
                for (int i = 0; i < ja.length(); i++)
                {
										String name = ja.getString(i);
                    object.trackIds.add(""+name);
                }
                return object;
            }
        }
        catch (JSONException e)
        {
            Logger.log(e);
        }
        return null;
    }
 
}
