package com.project.gottago.control;

import android.content.Context;

import com.common.base.util.Logger;

/**
 * The four helpers are non-null only after init ran while logged in.
 */
public class ControlSet {
	private Context context;
	final AccountManager owner;
	TrackControl photoControl;
	UserListModel trackControl;
	DeviceListModel userControl;
	ExpeditionTeamModel resourceControl;

	public ControlSet(AccountManager owner, Context context) {
		this.owner = owner;
		this.context = context;
		init();
	}

	/**
	 * Everything is nulled first so a logged-out init leaves no stale helpers; when logged out it
	 * tries platform auto-login instead.
	 */
	public void init() {
		try {
			trackControl = null;
			userControl = null;
			resourceControl = null;
			photoControl = null;
			if (owner.isLoggedIn()) {
				trackControl = new UserListModel(context);
				userControl = new DeviceListModel(context);
				resourceControl = new ExpeditionTeamModel();
				photoControl = new TrackControl(context, owner);
				Logger.log(1, "TrackControl inited.");

				owner.clearUnread();
				owner.loadFriends();
				owner.loadGroups();
				owner.addListener(resourceControl);
				owner.onReady();
			} else {
				AuthManager.getInstance().autoLogin();
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}

	/**
	 * Throws when init ran logged out, since resourceControl is then null.
	 */
	public void release() {
		AuthManager.getInstance().logoutAll();
		resourceControl.startNewFleet();
		trackControl = null;
		userControl = null;
		resourceControl = null;
		photoControl = null;
	}
}
