/*
 * Matches a platform's name against the Wechat, QQ and SinaWeibo names; a null platform gives a
 * null name, which the constant-first equals turns into false.
 */
package com.project.gottago.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Which ShareSDK platforms the server accepts for a third-party login.
 */
public class PlatformHelper {
	/**
	 * True for the platforms that AuthManager.toShortName names (Wechat, QQ, SinaWeibo).
	 */
	public static boolean canGetUserInfo(Platform plat) {
		String name = plat != null ? plat.getName() : null;
		return Wechat.NAME.equals(name) || QQ.NAME.equals(name) || SinaWeibo.NAME.equals(name);
	}
}
