/*
 * Logs the start, success and failure of navigation engine initialization, all at the same level;
 * MapManager creates one at field initialization and passes it to initEngine.
 */
package com.project.gottago.app.chat;

import com.baidu.navisdk.BNaviEngineManager;
import com.common.base.util.Logger;

class NaviListener implements BNaviEngineManager.NaviEngineInitListener {
	final MapManager manager;
	
	NaviListener(MapManager l) {
		manager = l;
	}
	
	@Override
	public void engineInitStart() {
		Logger.log(4, "NaviEngineInitListener: start");
	}

	@Override
	public void engineInitSuccess() {
		Logger.log(4, "NaviEngineInitListener: success");
	}

	@Override
	public void engineInitFail() {
		Logger.log(4, "NaviEngineInitListener: fail");		
	}

}
