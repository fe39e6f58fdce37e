/*
 * Names the kinds of filter a list query can apply.
 */
package com.project.gottago.model.activity;

/**
 * List Filter
 */
public enum ListFilter {
	nonUsed, publishedBy, likedBy, commentBy, tag, keyword, nearby, sorting, all
}
