/*
 * One-shot notice that AccountManager fires when a friend list response is handled.
 */
package com.project.gottago.control;

public interface FriendListCallback {
	public void onFriendListReceived();
}
