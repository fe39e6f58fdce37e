/*
 * Handles the two broadcast actions that MapManager.registerReceiver subscribes to and logs a
 * separate message for each; any other action logs nothing. Exceptions such as a null action are
 * caught and logged, so onReceive never throws.
 */
package com.project.gottago.app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.base.util.Logger;

public class SdkReceiver extends BroadcastReceiver {

	final MapManager manager;
	public SdkReceiver(MapManager m) {
		manager = m;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		try {
	        String s = intent.getAction();
	        if (s.equals("permission check error")) {
	        	Logger.log(1, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
	        } else if (s
	                .equals("network error")) {
	        	Logger.log(1, "Key 验证出错!网络出错");
	        }
		} catch(Exception e) {
			Logger.log(1, "MapManager e: SDKReceiver.onReceive ");
			Logger.logException(e);
		}
    }
}
