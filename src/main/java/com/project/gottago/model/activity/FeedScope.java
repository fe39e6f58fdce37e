/*
 * Feed scopes; their ordinals serve as clientSn values and as order type indexes.
 */
package com.project.gottago.model.activity;

public enum FeedScope {
	all,
	publishedByMe,
	subscribedBy,
	likedBy,
	paidBy,
	needCommentBy,
	finishedBy,
	publishedByOthers
}
