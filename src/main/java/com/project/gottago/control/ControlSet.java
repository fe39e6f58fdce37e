/*
 * Holds the per-login models of an AccountManager. When the owner is logged in, init builds them
 * and starts the subscription, friend and device loads; otherwise it tries an automatic platform
 * login. release signs out of every platform and drops the models.
 */
package com.project.gottago.control;

import android.content.Context;

import com.common.base.util.Logger;

public class ControlSet {
	private Context context;
	final AccountManager owner;
	TrackControl trackControl;
	UserListModel friendList;
	DeviceListModel deviceList;
	ExpeditionTeamModel teamModel;

	public ControlSet(AccountManager owner, Context context) {
		this.owner = owner;
		this.context = context;
		init();
	}

	public void init() {
		try {
			// Cleared first so that a logged-out init keeps no models from an earlier session.
			friendList = null;
			deviceList = null;
			teamModel = null;
			trackControl = null;
			if (owner.isLoggedIn()) {
				friendList = new UserListModel(context);
				deviceList = new DeviceListModel(context);
				teamModel = new ExpeditionTeamModel();
				trackControl = new TrackControl(context, owner);
				Logger.log(1, "TrackControl inited.");

				owner.loadSubscriptionFriends();
				owner.loadFriends();
				owner.loadDevices();
				// teamModel becomes an account listener, so it hears later login and logout
				// events.
				owner.addListener(teamModel);
				owner.onReady();
			} else {
				AuthManager.getInstance().autoLogin();
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}

	/**
	 * Throws when init ran logged out, since teamModel is then null.
	 */
	public void release() {
		AuthManager.getInstance().logoutAll();
		teamModel.startNewFleet();
		friendList = null;
		deviceList = null;
		teamModel = null;
		trackControl = null;
	}
}
