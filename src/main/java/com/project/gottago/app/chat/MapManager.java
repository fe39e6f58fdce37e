/*
 * Drives location tracking for an activity. onCreate registers a broadcast receiver for SDK
 * errors, starts the navigation engine and starts a LocationClient whose fixes reach
 * processLocation through LocationListener. processLocation copies each valid fix into the app's
 * navigation model and posts message 1 to the handler. handleMessage then notifies the MapCallback
 * and syncs the data socket for a logged-in user. onDestroy clears the handler, unregisters the
 * receiver and shuts down the navigation engine, while stopLocation stops the location client
 * separately.
 */
package com.project.gottago.app.chat;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.project.gottago.control.AppModel;
import com.common.base.util.Logger;

public class MapManager {
	private LocationClient locationClient;
	private LocationListener locationListener;
	private BDNotifyListener notifyListener;
	private int status = 0;
	private Activity activity;
	private SdkReceiver receiver;
	private Handler handler;
	private MapCallback callback = null;
	/**
	 * This instance is created with the manager and reused by every initEngine call made through
	 * startLocation.
	 */
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviListener(this);
	public MapManager(Activity a, Handler h) {
		activity = a;
		handler = h;
	}
	
	/**
	 * LocationListener and NotifyListener both call this method, and it logs any exception instead
	 * of throwing it back into the location SDK.
	 */
	void processLocation(BDLocation location) {
		try {
			if(location == null) {
				Logger.log(1, "location onReceiveLocation:" + location);
				return;
			}

			int locType = location.getLocType();
			// skip results whose type reports a failed or invalid fix
			if(locType != 0
					&& locType != 62
					&& locType != 63
					&& locType != 67
					&& locType != 68
					&& locType != 167) {
				// The radius is truncated to an int, so a radius of 35.8 is stored as 35.
				AppModel.getInstance().getNavigationModel().setAccuracy((int) location.getRadius());
				AppModel.getInstance().getNavigationModel().setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
				AppModel.getInstance().getNavigationModel().setLocType(location.getLocType());
				AppModel.getInstance().getNavigationModel().setSpeed(location.getSpeed());
				AppModel.getInstance().getNavigationModel().setBearing(location.getDirection());
				AppModel.getInstance().getNavigationModel().setProvince(location.getProvince());
				AppModel.getInstance().getNavigationModel().setCity(location.getCity());
				AppModel.getInstance().getNavigationModel().setStreet(location.getStreet());
				AppModel.getInstance().getNavigationModel().setStreetNumber(location.getStreetNumber());
				AppModel.getInstance().getNavigationModel().setSatellites(location.getSatelliteNumber());
				AppModel.getInstance().getNavigationModel().setAltitude((float) location.getAltitude());
				// onDestroy sets handler to null, so a fix that arrives after it still updates the
				// model but posts no message.
				if(handler != null)
					handler.sendEmptyMessage(1);
			} else {
				Logger.log(1, "location onReceiveLocation err:"+locType);
			}
		} catch(Exception e) {
			Logger.logException(e, "MapManager locationProcess");
		}
	}

	/**
	 * These action strings must match the ones that SdkReceiver compares against.
	 */
	private void registerReceiver() {
		IntentFilter iFilter = new IntentFilter();  
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		receiver = new SdkReceiver(this);
		activity.registerReceiver(receiver, iFilter);
	}
	
	/**
	 * Returns null when external storage is not mounted, and startLocation passes that null on to
	 * initEngine.
	 */
	private String getStoragePath() {
		// get SD card
		String sdCardPath = null;
		boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdCardPath = Environment.getExternalStorageDirectory().toString();
		}
		
		return sdCardPath;
	}
	
	private void startLocation() {
		BaiduNaviManager.getInstance().initEngine(activity, getStoragePath(), naviInitListener, new AuthListener(this));
		
		// register listener
		locationClient = new LocationClient(activity);
		locationListener = new LocationListener(this);
		locationClient.registerLocationListener(locationListener);
		// set properties
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		option.setAddrType("all"); 
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true); 
		option.setCoorType("bd09ll"); 
		// Asks for a new fix every 1000 ms.
		option.setScanSpan(1000);
		option.setIgnoreKillProcess(true);
		locationClient.setLocOption(option);
		locationClient.start(); 
		notifyListener = new NotifyListener(this);
	}

	/**
	 * The receiver is registered before location starts, and one catch covers both calls, so a
	 * failed registration also means startLocation never runs.
	 */
	public void onCreate() {
		try {
			registerReceiver();
			startLocation();
		} catch(Exception e) {
			Logger.logException(e, "MapManager onCreate");
		}
	}

	/**
	 * The message contents are ignored. The callback is notified if one is set, and the data
	 * socket syncs only for a logged-in user.
	 */
	public void handleMessage(Message msg) {
		if(callback != null)
			callback.onUpdate();
		if(AppModel.getInstance().isLoggedIn())
			AppModel.getInstance().getDataSocket().sync();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * This does not stop the location client; stopLocation does that.
	 */
	public void onDestroy() {
		try {
			handler = null;
			if(null != receiver)
				activity.unregisterReceiver(receiver);
			BaiduNaviManager.getInstance().uninitEngine(activity.getApplicationContext());
		} catch(Exception e) {
			Logger.logException(e, "MapManager onDestroy");
		}
	}

	/**
	 * locationClient exists only after onCreate has run startLocation, so calling this earlier
	 * throws.
	 */
	public void stopLocation() {
		locationClient.stop();
	}
	
	public void setCallback(MapCallback cb) {
		callback = cb;
	}
}
