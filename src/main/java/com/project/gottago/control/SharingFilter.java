/*
 * Keeps one page's view of the sharing feed: a sorted buffer holding only the items whose owner's
 * user id equals the account id given at construction, or every item when that id is null.
 * SharingManager fills it from its full list when the filter is created, then passes each newly
 * added entry through addItem. Refresh and paging requests are sent back to the manager, and their
 * results arrive later through the manager's notifications to this filter's listener.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.cache.ListBuffer;
import com.project.gottago.model.cache.SortOrder;
import com.project.gottago.model.cache.SortedEntry;

public class SharingFilter {

	private ListBuffer sharingList = null;
	/**
	 * Null turns owner filtering off, so every non-null item is accepted.
	 */
	String ownerId = null;
	private Notifier listener = null;
	private SharingManager manager = null;

	public SharingFilter(String accountId, Notifier listener) {
		sharingList = new ListBuffer(SharingManager.pageSize, SortOrder.SFO, "SharingList");
		ownerId = accountId;
		this.listener = listener;
		manager = AppModel.getInstance().getSharingManager();
	}

	public Notifier getListener() {
		return listener;
	}

	public SharingItem getSharingInPosition(int position) {
		Logger.log(4, "getSharingInPosition " + position);
		return (SharingItem) sharingList.getAt(position).getValue();
	}

	/**
	 * Each value gets a new SortedEntry keyed by its sharingId, so these entries are separate
	 * objects from the caller's; null values are skipped.
	 */
	public void addMatchingItems(ListBuffer sharingItems) {
		for (int i = 0; i < sharingItems.size(); ++i) {
			SharingItem item = (SharingItem) sharingItems.getAt(i).getValue();
			if (item != null && ownerId == null) {
				SortedEntry entry = new SortedEntry(item, item.sharingId);
				sharingList.add(entry);
			} else if (item != null && item.owner.getUserId().equals(ownerId)) {
				SortedEntry entry = new SortedEntry(item, item.sharingId);
				sharingList.add(entry);
			}
		}
	}

	/**
	 * Unlike addMatchingItems, the caller's entry object itself is added, so one entry can sit
	 * both here and in the manager's buffer.
	 */
	public void addItem(SortedEntry entry) {
		if (entry != null) {
			SharingItem item = (SharingItem) entry.getValue();
			if (item != null && ownerId == null) {
				sharingList.add(entry);
			} else if (item != null && item.owner.getUserId().equals(ownerId)) {
				sharingList.add(entry);
			}
		}
	}

	public ListBuffer getSharingList() {
		return sharingList;
	}

	public void removeItem(SortedEntry entry) {
		sharingList.delete(entry);
	}

	public void refreshItems() {
		manager.refreshSharingItems();
	}

	public void loadMoreItems() {
		manager.loadMoreSharing();
	}

	public int getCount() {
		return sharingList.size();
	}



}
