/*
 * Ordering for ListBuffer: BFO keeps priorities ascending, SFO descending.
 */
package com.project.gottago.model.cache;

public enum SortOrder {
	BFO, SFO
}
