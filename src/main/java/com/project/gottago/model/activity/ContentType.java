/*
 * Kinds of activity content; ActivityContentParam sends the constant's name as the type string.
 */
package com.project.gottago.model.activity;

public enum ContentType {
	url,
	text
}
