/*
 * Value paired with an int priority, which ListBuffer uses both as its sort key and as a unique
 * id.
 */
package com.project.gottago.model.cache;

public class SortedEntry {
	private Object value;
	private String key;
	private int priority;

	public SortedEntry(Object value, int priority) {
		this.value = value;
		this.key = "" + priority;
		this.priority = priority;
	}

	public Object getValue() {
		return value;
	}

	public int getPriority() {
		return priority;
	}
}
