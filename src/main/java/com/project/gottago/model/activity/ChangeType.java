/*
 * Marks a friend or car entry as deleted, added or updated.
 */
package com.project.gottago.model.activity;

public enum ChangeType {
	delete, add, update
}
