package com.project.gottago.model.activity;

import android.graphics.Bitmap;

import com.shared.net.RequestError;

import org.json.JSONObject;

public interface ApiCallback
{
	void onError (int sn, RequestError error);
	
	void onJsonResult (int sn, JSONObject jo);
	
	void onBitmapResult (int sn, Bitmap bitmap, int type);
	
}
