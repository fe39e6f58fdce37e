/*
 * Turns the "trackInfo" array of a reply into TrackFile objects marked TrackSyncStatus_Remote.
 * parse hands each element to parseTrack, which maps the JSON fields onto a TrackRecord. Elements
 * that parseTrack rejects are skipped rather than failing the whole list.
 */
package com.project.gottago.model.activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;
import com.project.gottago.control.TrackControl;
import com.project.gottago.control.TrackMode;
import com.project.gottago.model.track.TrackFile;
import com.project.gottago.model.track.TrackRecord;
import com.project.gottago.model.track.TrackSyncStatus;

public class TrackListResponse
{
	public ArrayList tracks;
	
	public static TrackListResponse parse(JSONObject jo)
    {
        TrackListResponse object = new TrackListResponse();
        try
        {
            JSONArray ja = jo.optJSONArray("trackInfo");
            // A missing array yields null, and a JSONException from any element drops the whole
            // result.
            if (ja != null)
            {
                object.tracks = new ArrayList();
                for (int i = 0; i < ja.length(); i++)
                {
                    TrackRecord record = parseTrack(ja.getJSONObject(i));
                    if (record != null)
                    {
                        // Each TrackFile is built with a null second argument and flagged as
                        // existing only remotely.
                        TrackFile track = new TrackFile(record, null);
                        track.syncStatus = TrackSyncStatus.TrackSyncStatus_Remote;
                        object.tracks.add(track);
                    }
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

    private static TrackRecord parseTrack (JSONObject jo)
    {
        if (jo != null)
        {
            // Missing numbers default to 0 and missing strings to the empty string, so an absent
            // title gives an empty char array.
            int userId = jo.optInt("userId", 0);
            int trackId = jo.optInt("trackID", 0);
            String timeCreated = jo.optString("timeCreated");
            String method = jo.optString("method");
            String terrain = jo.optString("terrain");
            String trackUrl = jo.optString("trackUrl");
            String thumbnailUrl = jo.optString("thumbnailUrl");
            int distance = jo.optInt("distance", 0);
            String title = jo.optString("title");

					TrackMode mode = TrackControl.trackModeFromName(method);
					char [] tmp = title.toCharArray();

					// Parsed in the device's default time zone; a timeCreated this pattern cannot
					// parse, an empty one included, throws ParseException and the track is
					// dropped.
					SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

					try {
						Date date= simpleDateFormat.parse(timeCreated);
						// Milliseconds are truncated to whole seconds, e.g. 1500 ms becomes 1.
						long timestamp = date.getTime()/1000;
						TrackRecord obj = new TrackRecord(userId,mode,timestamp);
						// The same trackId goes into state, header.trackId and header.remoteId.
						// Distance is stored in header.speed, the thumbnail URL in fileName and
						// the track URL in path.
						obj.state = trackId;
						
						obj.fileName = thumbnailUrl;
						obj.path = trackUrl;

						obj.header.speed = distance;
						obj.header.trackId = trackId;
						obj.header.remoteId = trackId;
						obj.header.name = tmp;
						return obj;
					}
					catch(ParseException e){
						e.printStackTrace();
					}
        }
        return null;
    }
 
}
