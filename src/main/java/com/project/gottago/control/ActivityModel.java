/*
 * Keeps an in-memory store of activities keyed by id, plus lists for liked, subscribed,
 * published-by-me and city- and date-filtered activities. addActivities merges each incoming
 * activity with any stored copy, files it into the lists its flags select, then stores it.
 * applyFilter and refresh set the city filter and the reference time that decide filtered
 * membership. getList maps a FeedScope to one list, and the count, id and lookup getters read
 * through it. onResume, stop and onLowMemory rebuild, reset or empty the lists.
 */
package com.project.gottago.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import java.util.Iterator;

import com.lib.util.SampleDate;
import com.project.gottago.R;
import com.project.gottago.model.activity.FeedScope;
import com.project.gottago.model.activity.ActivityListResp;
import com.project.gottago.model.activity.SubscriptionResult;
import com.project.gottago.model.cache.ResourceType;
import com.common.base.util.Logger;

/**
 * Activity lists are keyed by activity id; allActivities holds every merged activity and the
 * other four are views over it.
 */
public class ActivityModel {

	/**
	 * This field is static and every constructor reassigns it, so all instances share the most
	 * recently built placeholder, and it is null until the first ActivityModel is constructed.
	 */
	private static Bitmap placeholderBitmap = null;
	private SparseArray likedActivities;
	private SparseArray publishedActivities;
	private SparseArray subscribedActivities;
	private SparseArray allActivities;
	private SparseArray filteredActivities;
	/**
	 * isOutOfDate compares end times against this reference time, and only refresh moves it to the
	 * current time.
	 */
	private SampleDate timeUtil = new SampleDate();
	/**
	 * When this is null, filterActivity applies no city restriction.
	 */
	private City sourceFilter = null;

	public ActivityModel(Context context) {
		super();
		allActivities = new SparseArray(100);
		likedActivities = new SparseArray(100);
		subscribedActivities = new SparseArray(100);
		publishedActivities = new SparseArray(100);
		filteredActivities = new SparseArray(100);
		placeholderBitmap = ((BitmapDrawable) (context.getResources()
				.getDrawable(R.drawable.activity_default))).getBitmap();
	}

	public static String getTag() {
		return "ActivityModel ";
	}

	/**
	 * An isRemove of 0 stores the activity under its id and replaces any earlier entry, while any
	 * other value removes the id and ignores the activity argument. The three update methods below
	 * follow the same rule.
	 */
	private void updateFilteredList(int activityId, int isRemove,
			com.project.gottago.model.activity.ActivityModel activity) {
		try {
			if (isRemove == 0) {
				filteredActivities.put(activityId, activity);
			} else {
				filteredActivities.remove(activityId);
			}
		} catch (Exception e) {
			Logger.logException(e, "e: updateSubscribedList");
		}
	};

	private void updateSubscribedList(int activityId, int isRemove,
			com.project.gottago.model.activity.ActivityModel activity) {
		try {
			if (isRemove == 0) {
				subscribedActivities.put(activityId, activity);
			} else {
				subscribedActivities.remove(activityId);
			}
		} catch (Exception e) {
			Logger.logException(e, "e: updateSubscribedList");
		}
	};

	private void updatePublishedList(int activityId, int isRemove,
			com.project.gottago.model.activity.ActivityModel activity) {
		try {
			if (isRemove == 0) {
				publishedActivities.put(activityId, activity);
			} else {
				publishedActivities.remove(activityId);
			}
		} catch (Exception e) {
			Logger.logException(e, "e: updatePublishedList");
		}
	};

	private void updateLikedList(int activityId, int isRemove,
			com.project.gottago.model.activity.ActivityModel activity) {
		try {
			if (isRemove == 0) {
				likedActivities.put(activityId, activity);
			} else {
				likedActivities.remove(activityId);
			}
		} catch (Exception e) {
			Logger.logException(e, "e: updateLikedList");
		}
	};

	private void setSourceFilter(City filter) {
		sourceFilter = filter;
		Logger.log(4, getTag() + "setSourceFilter " + sourceFilter);
	}

	/**
	 * Carries the subscribed flag and subscription over from an already stored copy, so call before
	 * replacing it in allActivities.
	 */
	private void mergeActivity(
			com.project.gottago.model.activity.ActivityModel activity) {
		// A null activity is ignored entirely.
		if (null != activity) {
			com.project.gottago.model.activity.ActivityModel existing = (com.project.gottago.model.activity.ActivityModel) allActivities
					.get(activity.id);
			if (null != existing) {
				// Subscribed is only ever carried forward as true, never reset by an incoming false.
				if (existing.subscribed)
					activity.subscribed = existing.subscribed;
				activity.subscription = existing.subscription;
			}
			// These lists are only added to here; entries leave them only through deleteActivity,
			// stop, onResume or onLowMemory.
			if (activity.subscribed)
				updateSubscribedList(activity.id, 0, activity);
			if (activity.liked)
				updateLikedList(activity.id, 0, activity);
			if (activity.mine)
				updatePublishedList(activity.id, 0, activity);
			// The poster is also put into the shared cache as a USER resource.
			if (activity.remoteUser != null)
				AppModel.getInstance().getCacheManager()
						.put(activity.remoteUser, ResourceType.USER);
			// This runs last, after the flags and subscription have been merged.
			filterActivity(activity);
		}
	}

	private void filterActivity(
			com.project.gottago.model.activity.ActivityModel activity) {
		// Activities missing a city or region never enter the filtered list. The city test is a
		// substring match, so a filter cityName of Paris accepts an activity city of Paris 15e.
		if (activity != null && activity.city != null && activity.region != null) {
			if (sourceFilter != null) {
				if (!activity.city.contains(sourceFilter.cityName)) {
					Logger.log(4, getTag()
							+ "onAddItem filter " + activity.city + " via "
							+ sourceFilter.cityName);
					return;
				}
			}
			if (!isOutOfDate(activity)) {
				updateFilteredList(activity.id, 0, activity);
			}
		}
	}

	/**
	 * allActivities is left untouched here; deleteActivity removes that entry as well.
	 */
	private void removeFromLists(int activityId) {
		updateFilteredList(activityId, 1, null);
		updateSubscribedList(activityId, 1, null);
		updateLikedList(activityId, 1, null);
		updatePublishedList(activityId, 1, null);
	}

	/**
	 * Only the three flag-driven lists are emptied; allActivities and filteredActivities keep
	 * their entries.
	 */
	private void clearLists() {
		likedActivities.clear();
		subscribedActivities.clear();
		publishedActivities.clear();
	}

	/**
	 * Any scope other than the three named here reads the filtered list.
	 */
	public SparseArray getList(FeedScope scope) {
		SparseArray list;
		switch (scope) {
		case publishedByMe:
			list = publishedActivities;
			break;
		case subscribedBy:
			list = subscribedActivities;
			break;
		case likedBy:
			list = likedActivities;
			break;
		default:
			list = filteredActivities;
			break;
		}
		return list;
	}

	public static Bitmap getPlaceholderBitmap() {
		return placeholderBitmap;
	}

	/**
	 * Searches allActivities first, then the filtered, liked, subscribed and published lists, and
	 * returns the first hit, or null if no list holds the id.
	 */
	public com.project.gottago.model.activity.ActivityModel getActivity(int id) {
		com.project.gottago.model.activity.ActivityModel test = (com.project.gottago.model.activity.ActivityModel) allActivities
				.get(id);
		return test != null ? test
				: (test = (com.project.gottago.model.activity.ActivityModel) filteredActivities
						.get(id)) != null ? test
						: (test = (com.project.gottago.model.activity.ActivityModel) likedActivities
								.get(id)) != null ? test
								: (test = (com.project.gottago.model.activity.ActivityModel) subscribedActivities
										.get(id)) != null ? test
										: (test = (com.project.gottago.model.activity.ActivityModel) publishedActivities
												.get(id)) != null ? test : null;
	}

	public com.project.gottago.model.activity.ActivityModel getActivity(int activityId,
			FeedScope scope) {
		SparseArray activities = getList(scope);
		return (com.project.gottago.model.activity.ActivityModel) activities
				.get(activityId);
	}

	/**
	 * Results for ids not in allActivities are dropped. The subscribed flag comes from hasFriends,
	 * and a false result clears the flag without touching the subscribed list.
	 */
	public void updateSubscription(SubscriptionResult result) {
		if (result != null) {
			com.project.gottago.model.activity.ActivityModel newActivity = (com.project.gottago.model.activity.ActivityModel) allActivities
					.get(result.activityId);
			if (null != newActivity) {
				newActivity.subscription = result;
				newActivity.subscribed = result.hasFriends();
				if (newActivity.subscribed)
					updateSubscribedList(result.activityId, 0, newActivity);
			}
		}
	}

	public void addActivities(ActivityListResp resp) {
		if (resp != null && resp.activities != null) {
			// mergeActivity must run before the put below, because it reads the copy already
			// stored under this id.
			Iterator iterator = java.util.Arrays.asList(resp.activities).iterator();
			while (iterator.hasNext()) {
				com.project.gottago.model.activity.ActivityModel activity = (com.project.gottago.model.activity.ActivityModel) iterator
						.next();
				mergeActivity(activity);
				allActivities.put(activity.id, activity);
			}
		}
	}

	/**
	 * Returns true only when a non-null filter differs by equals from the current one, and the
	 * filtered list is then rebuilt from every stored activity. A null or equal filter returns
	 * false and leaves the list unchanged.
	 */
	public boolean applyFilter(City filter) {
		if (filter != null) {
			if (!filter.equals(sourceFilter)) {
				setSourceFilter(filter);
				filteredActivities.clear();
				for (int i = 0; i < allActivities.size(); i++) {
					filterActivity((com.project.gottago.model.activity.ActivityModel) allActivities
							.valueAt(i));
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * A null activity counts as out of date. Otherwise the result is true when
	 * SampleDate.compareDates of the reference time against the end time is positive, so call
	 * refresh first to move the reference time to now.
	 */
	public boolean isOutOfDate(com.project.gottago.model.activity.ActivityModel activity) {
		if (activity != null) {
			if (SampleDate.compareDates(timeUtil, activity.getEndTime(), true) > 0) {
				Logger.log(4, getTag()
						+ "isOutOfDate " + activity.getId());
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Indexes count from the end. SparseArray keeps its keys in ascending order, so with 5 entries
	 * i = 0 gives keyAt(4), the largest id, and i = 4 gives keyAt(0).
	 */
	public int getIdAt(int i, FeedScope scope) {
		SparseArray activities = getList(scope);
		return activities.keyAt(activities.size() - i - 1);
	}

	/**
	 * Returns the smallest id, which getIdAt reaches last, or -1 when the list is empty.
	 */
	public int getFirstId(FeedScope scope) {
		SparseArray activities = getList(scope);
		return activities.size() > 0 ? activities.keyAt(0) : -1;
	}

	public void markLiked(int activityId) {
		com.project.gottago.model.activity.ActivityModel activity = (com.project.gottago.model.activity.ActivityModel) allActivities
				.get(activityId);
		if (activity != null) {
			activity.liked = true;
			// Incremented on every like, even when the activity is already liked.
			activity.likeCount++;
			updateLikedList(activity.id, 0, activity);
		}
	}

	public int getCount(FeedScope scope) {
		SparseArray activities = getList(scope);
		return activities.size();
	}

	/**
	 * Sets the filter only when none is set yet and does not rebuild the filtered list;
	 * applyFilter does that.
	 */
	public void refresh() {
		if (sourceFilter == null) {
			setSourceFilter(AppModel.getInstance().getCityParser()
					.getCurrentCity());
		}
		timeUtil.setToCurrentTime();
	}

	/**
	 * An id of -1, the value getFirstId returns for an empty list, is ignored.
	 */
	public void deleteActivity(int activityId) {
		if (-1 != activityId) {
			removeFromLists(activityId);
			allActivities.remove(activityId);
		}
	}

	public City getSourceFilter() {
		return sourceFilter;
	}

	/**
	 * Recomputes the mine flag and rebuilds the liked, subscribed and published lists from
	 * the stored activities.
	 */
	public void onResume() {
		try {
			// The lists are cleared before the rebuild so that ids whose flags are now false drop
			// out of all three.
			clearLists();
			for (int i = 0, size = allActivities.size(); i < size; i++) {
				com.project.gottago.model.activity.ActivityModel activity = (com.project.gottago.model.activity.ActivityModel) allActivities
						.valueAt(i);
				activity.mine = ActivityListResp
						.isMyselfActivity(activity);
				if (activity.subscribed)
					updateSubscribedList(activity.id, 0, activity);
				if (activity.liked)
					updateLikedList(activity.id, 0, activity);
				if (activity.mine)
					updatePublishedList(activity.id, 0, activity);
			}
		} catch (Exception e) {
			Logger.logException(e, "e: onUserLogin");
		}
	}

	/**
	 * Resets mine, liked and subscribed on every stored activity and empties the three flag lists,
	 * while allActivities and filteredActivities keep their entries. A later onResume recomputes
	 * only mine.
	 */
	public void stop() {
		try {
			clearLists();
			for (int i = 0, size = allActivities.size(); i < size; i++) {
				com.project.gottago.model.activity.ActivityModel activity = (com.project.gottago.model.activity.ActivityModel) allActivities
						.valueAt(i);
				activity.mine = activity.liked = activity.subscribed = false;
			}
		} catch (Exception e) {
			Logger.logException(e, "e: onUserLogin");
		}
	}

	/**
	 * Empties every list, including allActivities, so getActivity returns null for every id until
	 * addActivities runs again.
	 */
	public void onLowMemory() {
		try {
			likedActivities.clear();
			subscribedActivities.clear();
			publishedActivities.clear();
			allActivities.clear();
			filteredActivities.clear();
		} catch (Exception e) {
			Logger.logException(e, getTag() + "onOOM ");
		}
	}
}
