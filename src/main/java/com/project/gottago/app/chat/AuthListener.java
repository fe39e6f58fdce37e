/*
 * Receives the navigation engine's authorization result for a MapManager; startLocation passes a
 * new instance to initEngine.
 */
package com.project.gottago.app.chat;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

class AuthListener implements LBSAuthManagerListener {
	final MapManager manager;
	
	AuthListener(MapManager l) {
		manager = l;
	}
	
	@Override
	public void onAuthResult(int code, String msg) {
		
	}

}
