/*
 * Callback for API requests: errors, JSON replies and bitmaps each arrive tagged with an int sn.
 */
package com.project.gottago.model.activity;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ApiCallback
{
	void onError (int sn, VolleyError error);
	
	void onJsonResult (int sn, JSONObject jo);
	
	void onBitmapResult (int sn, Bitmap bitmap, int type);
	
}
