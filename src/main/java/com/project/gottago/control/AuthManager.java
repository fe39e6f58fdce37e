/*
 * Wraps ShareSDK third-party sign-in and turns a platform's stored user id, name and icon into an
 * app login request sent through AppModel's data store. initSdk should run first, because sharing,
 * toasts and the login flow use the context it stores. loginPlatform reuses a still-valid
 * authorization when it can; otherwise it starts ShareLoginManager, whose result reaches
 * AuthListener. autoLogin, called by ControlSet while logged out, tries each authorized platform
 * in turn.
 */
package com.project.gottago.control;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.common.base.util.Logger;
import com.app.common.util.ToastHelper;
import com.project.gottago.R;
import com.project.gottago.login.UserInfo;
import com.project.gottago.login.LoginCallback;
import com.project.gottago.login.PlatformHelper;
import com.project.gottago.login.ShareLoginManager;

public class AuthManager {
	private Context context;
	private ToastHelper toastHelper;

	private boolean sdkInited = false;
	/**
	 * Result of toShortName for names it does not know; being null, it makes loginWithInfo refuse
	 * the login.
	 */
	public static final String unknownPlatform = null;

	private LoginCallback authCallback;

	public static final String toShortName(String sharePlatform) {
		return Wechat.NAME.equals(sharePlatform) ? "wechat" : QQ.NAME
				.equals(sharePlatform) ? "qq" : SinaWeibo.NAME
				.equals(sharePlatform) ? "sina" : unknownPlatform;
	}

	/**
	 * Package-private; the shared instance comes from InstanceHolder through getInstance.
	 */
	AuthManager() {
		authCallback = new AuthListener(this);
	}

	public static AuthManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Looks the platform up by name only when none is given. Returns null unless the platform
	 * exists and its authorization is valid.
	 */
	public UserInfo getUserInfo(String platName, Platform plat) {
		UserInfo info = null;
		if (platName != null || plat != null) {
			if (plat == null) {
				plat = ShareSDK.getPlatform(platName);
			}
			if (plat != null) {
				Logger.log(4, "UserAuthManager "
						+ (platName != null ? platName : plat.getName())
						+ "getUserInfo Auth: " + plat.isAuthValid());

				if (plat.isAuthValid()) {
					info = new UserInfo();
					info.setUserId(plat.getDb().getUserId());
					info.setUserName(plat.getDb().getUserName());
					info.setUserIcon(plat.getDb().getUserIcon());
				}
			} else {
				Logger.log(4, "UserAuthManager getUserInfo platform is null "
						+ platName);
			}
		}
		return info;
	}

	/**
	 * Despite its name, removed collects the names of platforms with valid authorization.
	 * Platforms that cannot return user info are skipped, and an expired but still authorized
	 * platform has its stored account removed and is left out.
	 */
	public List getAuthorizedPlatforms(boolean dump) {
		ArrayList removed = new ArrayList();
		Platform[] list = ShareSDK.getPlatformList();
		if (list != null) {
			for (Platform plat : list) {
				if (!PlatformHelper.canGetUserInfo(plat)) {
					Logger.log(4, "UserAuthManager  cannotGetUserInfo: "
							+ plat.getName());
					continue;
				}
				if (!plat.isValid() && plat.isAuthValid()) {
					plat.getDb().removeAccount();
					Logger.log(4, "UserAuthManager " + plat.getName()
							+ " authorized is date off");
				} else {
					if (plat.isAuthValid()) {
						removed.add(plat.getName());
					}
					if (dump) {
						dumpAuthInfo(null, plat);
					}
				}
			}
		}
		return removed;
	}

	public void dumpAuthInfo(String platName, Platform plat) {
		if (platName != null || plat != null) {
			if (plat == null) {
				plat = ShareSDK.getPlatform(platName);
				if (plat == null) {
					Logger.log(4, "UserAuthManager dumpAuthInf platform is null "
							+ platName);
					return;
				}
			}
			if (platName == null) {
				platName = plat.getName();
			}

			if (!plat.isAuthValid()) {
				Logger.log(4, "UserAuthManager dumpAuthInf Auth is invalid "
						+ platName);
			} else {
				Logger.log(4, "UserAuthManager dumpAuthInf "
						+ platName + " isAuthValid");
				Logger.log(4,
						"UserAuthManager dumpAuthInf use_id "
								+ plat.getDb().getUserId());
				Logger.log(4, "UserAuthManager dumpAuthInf use_name"
						+ plat.getDb().getUserName());
				Logger.log(4, "UserAuthManager dumpAuthInf use_icon"
						+ plat.getDb().getUserIcon());
			}
		}
	}

	/**
	 * The context is replaced on every call, but the SDK is initialised only once per instance.
	 */
	public void initSdk(Context context) {
		this.context = context;
		if (!sdkInited) {
			ShareSDK.initSDK(this.context);
			sdkInited = true;
		}
	}

	public void shareToMoments(String[] content, PlatformActionListener listener) {
		// content[0] is the url and is required, content[1] the title, and content[2] an optional
		// image url. A missing title is written back into the caller's array from a resource
		// string.
		if (content != null && content.length >= 3 && content[0] != null) {
			WechatMoments.ShareParams params = new WechatMoments.ShareParams();
			params.setShareType(4);
			if (content[1] == null) {
				content[1] = context.getResources().getString(
						R.string.platform_auth_test);
			}
			params.setTitle(content[1]);

			if (content[2] != null) {
				params.setImageUrl(content[2]);
			}

			params.setUrl(content[0]);

			Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
			moments.setPlatformActionListener(listener);
			moments.share(params);
		}
	}

	/**
	 * True only when an id, a name and a known short platform name are all present and the request
	 * was sent; the icon may be null.
	 */
	public boolean loginWithInfo(UserInfo userInfo, String platName) {
		Logger.log(4, "UserAuthManager loginEx: " + userInfo);
		boolean success = false;

		if (userInfo != null) {
			String id = userInfo.getUserId();
			String name = userInfo.getUserName();
			String icon = userInfo.getUserIcon();
			String sharePlatform = toShortName(platName);

			if (id != null && name != null && sharePlatform != null) {
				AppModel.getInstance()
						.getDataStore()
						.loginWithPlatform(id, name, icon, sharePlatform);
				success = true;
			}
		}
		return success;
	}

	public boolean loginPlatform(String platName, LoginCallback cb) {
		boolean started = false;

		Logger.log(4, "UserAuthManager loginPlatform: " + platName);

		Platform plat = ShareSDK.getPlatform(platName);
		if (plat == null) {
			Logger.log(4, "UserAuthManager login plat == null "
					+ platName);
		} else {
			if (toastHelper == null) {
				toastHelper = new ToastHelper();
			}

			// A valid platform is reused without a new sign-in. If the app is already logged in,
			// only a toast is shown and false is returned. An invalid platform has its account
			// removed and falls through to a fresh sign-in.
			if (plat.isAuthValid()) {
				Logger.log(4, "UserAuthManager login isAuthValid"
						+ platName);

				if (plat.isValid()) {
					Logger.log(4, "UserAuthManager login isValid"
							+ platName);
					if (AppModel.getInstance().isLoggedIn()) {
						Logger.log(4, "UserAuthManager 已授权"
								+ platName + getUserInfo(platName, null)
								+ AppModel.getInstance().getUserModel());

						toastHelper.show(context,
								"已授权" + platName, 0,
								false);
					} else {
						started = loginWithInfo(getUserInfo(platName, null),
								platName);
					}
					return started;
				} else {
					Logger.log(4,
							"UserAuthManager login isAuthValid & removeAccount"
									+ platName);
					plat.removeAccount(true);
				}
			}
			Logger.log(4, "UserAuthManager loginPlatform call LoginApi: "
					+ platName);
			ShareLoginManager loginManager = new ShareLoginManager();
			loginManager.setPlatformName(platName);
			// Uses the caller's callback when one is given, else the shared AuthListener.
			loginManager.setCallback(cb != null ? cb : authCallback);
			loginManager.login(context);
			started = true;
		}
		return started;
	}

	public void logoutAll() {
		Platform[] list = ShareSDK.getPlatformList();
		if (list != null) {
			for (Platform plat : list) {
				if (PlatformHelper.canGetUserInfo(plat)) {
					if (plat.isAuthValid()) {
						plat.removeAccount(true);
					}
				}
			}
		}

	}

	/**
	 * Stops at the first platform whose login request was sent; later ones are not tried.
	 */
	public void autoLogin() {
		List list = getAuthorizedPlatforms(true);
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			if (loginWithInfo(getUserInfo(name, null), name)) {
				break;
			}
		}

	}
}
