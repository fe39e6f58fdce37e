/*
 * Android service that owns the UDP stack. onCreate builds a SocketPacketManager on a shared
 * NotifyHandler, builds a UdpHelper over it, and publishes the helper to SocketModel. onDestroy
 * closes the helper and clears that state. Binding returns a ServiceBinder that holds this
 * service.
 */
package com.project.gottago.model.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.common.base.util.Logger;
import com.project.gottago.control.SocketModel;

/**
 * 处理Socket的生命周期
 * 
 */
public class SocketService extends Service
{
    
    private final IBinder binder = new ServiceBinder(this);
    
    @Override
    public IBinder onBind(Intent arg0){
    	return binder;
    }
    
    
    /**
     * Static, so a single NotifyHandler, created when the class is initialised, serves every
     * service instance.
     */
    private static Handler messageHandler = new NotifyHandler();

    private UdpHelper udpHelper;
    private SocketPacketManager packetManager;

    @Override
	public void onCreate() 
    {
    	super.onCreate();
        Logger.log(1, "SocketService onCreate " + this + " <-----");

        packetManager = new SocketPacketManager(messageHandler);
        
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // UdpHelper's constructor starts the send thread and waits until that thread's handler
        // exists.
        udpHelper = new UdpHelper(wifi, packetManager);
        SocketModel.getInstance().setState(true, udpHelper);
        Logger.log(1, "SocketService onCreate  " + this + "----->");
    }

    @Override
	public void onDestroy() 
    {
        Logger.log(1, "SocketService onDestroy <----");
        udpHelper.close();
        udpHelper = null;
        SocketModel.getInstance().setState(false, null);
		super.onDestroy();
        Logger.log(1, "SocketService onDestroy ---->");
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.log(1, "SocketService " + this + " Received start id " + startId + ": " + intent);
        // Only the first start request republishes the helper; any later start id stops the
        // service.
        if (startId != 1) {
            Logger.log(1, "SocketService " + this + "stopSelf");
        	stopSelf();
        } else {
            SocketModel.getInstance().setState(true, udpHelper);
        }
        // The system does not restart the service after killing it.
        return Service.START_NOT_STICKY;
    }
    
}
