package com.project.gottago.model.activity;

/**
 * Subscription Item
 */
// Friends may be null if no friends specified (empty)
public class SubscriptionItem {
	/**
	 * Parsing drops items whose friends are empty, so those items are not kept in results.
	 */
	public String userId;
	public String memo;
	public Friend[] friends;
	public Car[] cars;
}
