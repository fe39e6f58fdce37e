/*
 * Bounded list of SortedEntry items kept ordered by priority, ascending for BFO and descending for
 * SFO. A HashMap from priority to entry serves lookups and duplicate checks. add rejects a
 * priority already present, finds the slot by binary search, inserts there and drops the last item
 * once the list grows past capacity. Priorities therefore act as ids: getById and the index assume
 * no two entries share one.
 */
package com.project.gottago.model.cache;

import android.util.Log;

import com.common.base.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;

public class ListBuffer {
	private static String tag = "ListBuffer";
	private String name = null;
	private LinkedList items = null;
	private HashMap index = null;

	private int capacity;
	private int count;

	private SortOrder order;
	private static int NONE = -1;

	public ListBuffer(int capacity, SortOrder order, String name) {
		items = new LinkedList();
		index = new HashMap();

		this.capacity = capacity;
		this.order = order;
		this.count = 0;
		this.name = name;

		Logger.log(Log.INFO, tag + ":" + this.name + ":" + "created.");
	}

	private synchronized void insert(int position, SortedEntry entry) {
		Logger.log(Log.INFO, tag + ":" + name + ":" + "add " + position + ":" + entry.getPriority());
		items.add(position, (Object) entry);
		index.put(entry.getPriority(), entry);
		count++;

		// One item past capacity drops the entry at the far end of the order, which may be the
		// entry just inserted.
		if (count > capacity) {
			removeTail();
		}
	}

	/**
	 * Binary search over begin..end that narrows until one or two items remain, then places the
	 * entry in front of the first item it does not follow. Example for BFO with [2, 5, 9] and
	 * entry 6: middle 1 holds 5, which is less than 6, so begin becomes 1. Now middle equals
	 * begin; 6 is greater than 5 but not greater than 9, so the slot is 2 and the list becomes [2,
	 * 5, 6, 9].
	 */
	private synchronized int findPosition(SortedEntry entry) {
		if (count == 0) {
			Logger.log(Log.INFO, tag + ":" + name + ":" + "getPosition " + 0);
			return 0;
		}

		int position = NONE;

		int beginIndex = 0;
		int endIndex = count - 1;
		int middleIndex = 0;

		while (position == NONE) {
			if (order == SortOrder.BFO) {
				middleIndex = (beginIndex + endIndex) / 2;
				// When two items remain, (begin + end) / 2 equals begin and would no longer move
				// the range, so the slot is decided by direct comparison.
				if (middleIndex == beginIndex) {
					if (entry.getPriority() <= ((SortedEntry) items.get(beginIndex)).getPriority()) {
						position = beginIndex;
					} else {
						if (entry.getPriority() <= ((SortedEntry) items.get(endIndex)).getPriority()) {
							position = endIndex;
						} else {
							position = endIndex + 1;
						}
					}
				} else {
					if (entry.getPriority() > ((SortedEntry) items.get(middleIndex)).getPriority()) {
						beginIndex = middleIndex;
					} else {
						endIndex = middleIndex;
					}
				}
			} else if (order == SortOrder.SFO) {
				middleIndex = (beginIndex + endIndex) / 2;
				if (middleIndex == beginIndex) {
					// SFO returns the slot directly, without logging or the capacity check
					if (entry.getPriority() >= ((SortedEntry) items.get(beginIndex)).getPriority()) {
						return beginIndex;
					} else {
						if (entry.getPriority() >= ((SortedEntry) items.get(endIndex)).getPriority()) {
							return endIndex;
						} else {
							return endIndex + 1;
						}
					}
				} else {
					if (entry.getPriority() < ((SortedEntry) items.get(middleIndex)).getPriority()) {
						beginIndex = middleIndex;
					} else {
						endIndex = middleIndex;
					}
				}
			}
		}

		Logger.log(Log.INFO, tag + ":" + name + ":" + "getPosition " + position + ":" + entry.getPriority()
				+ ":" + ((SortedEntry) items.get(beginIndex)).getPriority()
				+ ":" + ((SortedEntry) items.get(endIndex)).getPriority());

		// A slot at or past capacity would be trimmed at once, so BFO reports NONE and add inserts
		// nothing.
		if (position < capacity) {
			return position;
		}

		return NONE;
	}

	private void removeTail() {
		SortedEntry entry = (SortedEntry) items.getLast();
		index.remove((Object) entry.getPriority());
		items.removeLast();
		count--;

		Logger.log(Log.INFO, tag + ":" + name + ":" + "removeTail " + entry.getPriority());
	}

	public int size() {
		return count;
	}

	public SortedEntry getAt(int index) {
		return (SortedEntry) items.get(index);
	}

	public synchronized boolean add(SortedEntry entry) {
		boolean rst = false;

		if (!index.containsKey(entry.getPriority())) {
			entry.getPriority();
			int position = findPosition(entry);
			if (position != NONE) {
				insert(position, entry);
				rst = true;
			}
		}

		return rst;
	}

	public SortedEntry getById(int id) {
		return (SortedEntry) index.get(id);
	}

	public synchronized void delete(SortedEntry entry) {
		if (items.contains((Object) entry)) {
			Logger.log(Log.INFO, tag + ":" + name + ":" + "delete " + entry.getPriority());
			index.remove((Object) entry.getPriority());
			items.remove((Object) entry);
			count--;
		}
	}
}
