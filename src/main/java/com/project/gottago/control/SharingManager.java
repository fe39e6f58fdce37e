/*
 * Owns the app's cached sharing feed and the requests that change it. Listing, comment, like and
 * publish requests go through ApiClient with this object as callback, and replies come back
 * through onNotify, which dispatches on the message code to handlers that merge pages into
 * sharingItems, fill in details, users and comment ids, and then notify listeners. Filters
 * registered with addSharingFilter receive each newly added entry and a notification after every
 * page, and stop drops them all. Per-request listeners are single fields, so a new load or publish
 * replaces the previous caller's listener.
 */
package com.project.gottago.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.util.ImageFactory;
import com.project.gottago.R;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.CommentKey;
import com.project.gottago.model.activity.CommentParam;
import com.project.gottago.model.activity.PageRequest;
import com.project.gottago.model.activity.PhotoEntry;
import com.project.gottago.model.activity.SharingDetail;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.activity.SharingList;
import com.project.gottago.model.activity.SharingRequest;
import com.project.gottago.model.activity.SharingUsers;
import com.project.gottago.model.activity.StringTriple;
import com.project.gottago.model.cache.ListBuffer;
import com.project.gottago.model.cache.ResourcePoolManager;
import com.project.gottago.model.cache.ResourceType;
import com.project.gottago.model.cache.SortOrder;
import com.project.gottago.model.cache.SortedEntry;
import com.project.gottago.model.track.ImageInfo;
import com.project.gottago.model.track.MediaGroup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SharingManager implements Notifier, AccountListener {

	/**
	 * Also used as the size argument of each SharingFilter's buffer.
	 */
	static int pageSize = 100;
	/**
	 * Both qualities are handed to ImageFactory.saveBitmap through makeThumbnail.
	 */
	private static int thumbQuality = 30;
	private static int imageQuality = 60;

	Context context = null;

	private int publishedCount = 0;
	private ListBuffer sharingItems = null;
	Notifier publishListener = null;
	Notifier shareListener = null;
	Notifier fetchListener = null;
	Notifier detailListener = null;
	private Notifier notifyListener = null;

	private ArrayList sharingFilters = null;
	/**
	 * Smallest sharingId accepted so far, which loadMoreSharing pages below; starting at
	 * Integer.MAX_VALUE lets the first accepted item set it.
	 */
	private int minSharingId = Integer.MAX_VALUE;
	private String accountId = null;
	/**
	 * Set by loadSharingComments; updateSharingStatus applies the reply to this id, so only the most
	 * recent request's item receives the users.
	 */
	int selectedId;

	private MediaGroup sharingDraft;
	private int firstMaxWidth = 720;
	private int firstMaxHeight = 720;
	private int smallMaxWidth = 720;
	private int smallMaxHeight = 720;
	/**
	 * Passed as the limit argument of compressFileToSize when publishing.
	 */
	private int maxQuality = 256;

	public SharingManager(Context context) {
		this.context = context;
		accountId = AppModel.getInstance().getUserModel().user.id;
		AppModel.getInstance().addNotifyTargetAt(28, this);
		sharingItems = new ListBuffer(pageSize, SortOrder.SFO, "SharingList");

		// The resource dimensions replace the 720 defaults set above.
		firstMaxWidth = this.context.getResources().getDimensionPixelSize(
				R.dimen.sharing_first_thumb_width);
		firstMaxHeight = this.context.getResources().getDimensionPixelSize(
				R.dimen.sharing_first_thumb_height);

		smallMaxWidth = this.context.getResources().getDimensionPixelSize(
				R.dimen.sharing_small_thumb_width);
		smallMaxHeight = this.context.getResources().getDimensionPixelSize(
				R.dimen.sharing_small_thumb_height);

		sharingFilters = new ArrayList();

		AppModel.getInstance().getUserModel().addListener(this);
	}

	/**
	 * The first photo supplies both the title, from its note, and the cover, so an empty draft
	 * makes get(0) throw; the draft's title and note become the location and tags.
	 */
	private SharingRequest buildPublishRequest(MediaGroup sharingDraft) {
		SharingRequest request = new SharingRequest();
		request.token = AppModel.getInstance().getUserModel().user.id;
		request.title = ((PhotoEntry) sharingDraft.items.get(0)).note;
		request.cover = (PhotoEntry) sharingDraft.items.get(0);
		request.where = sharingDraft.title;
		request.tags = sharingDraft.note;
		request.photos = sharingDraft.items;
		return request;
	}

	/**
	 * Scales the source to width thumbMaxWidth keeping its aspect ratio, crops the centered square
	 * whose side is the shorter scaled side, and saves it at the given quality to a new temp path
	 * with a jpg extension. The path is returned even if loading yields no bitmap and nothing is
	 * saved there.
	 */
	private String makeThumbnail(String source, int thumbMaxWidth, int quality) {
		ResourcePoolManager.getCacheFile(context, "tmp");
		String destination = AppModel.getInstance().getCacheManager().createTempPath("jpg");

		BitmapFactory.Options properties = ImageFactory.getBitmapOptions(source);

		int width = properties.outWidth;
		int height = properties.outHeight;

		int shortSide, longSide;

		// Height that keeps the aspect ratio, e.g. a 4000x3000 source at width 1000 gives
		// 3000*1000/4000 = 750.
		int secondDimension = height * thumbMaxWidth / width;

		Logger.log(4,
				"getThumbnail 1 " + width + " " + height + " " + thumbMaxWidth + " "
						+ secondDimension + " ");

		try {
			Bitmap compressedBitmap = ImageFactory.loadBitmap(source, thumbMaxWidth,
					secondDimension);

			if (compressedBitmap != null) {
				Bitmap twistBitmap;

				// crop the centered square of the scaled image
				if (thumbMaxWidth > secondDimension) {
					shortSide = secondDimension;
					longSide = thumbMaxWidth;
					twistBitmap = Bitmap.createBitmap(compressedBitmap, (longSide - shortSide) / 2,
							0, shortSide, shortSide);
				} else {
					shortSide = thumbMaxWidth;
					longSide = secondDimension;
					twistBitmap = Bitmap.createBitmap(compressedBitmap, 0,
							(longSide - shortSide) / 2, shortSide, shortSide);
				}
				// createBitmap may return the source itself when the crop covers it whole, so the
				// source is recycled only when a new bitmap was made.
				if (twistBitmap != compressedBitmap) {
					compressedBitmap.recycle();
				}
				ImageFactory.saveBitmap(twistBitmap, destination, quality);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Read back only for the log line below.
		properties = ImageFactory.getBitmapOptions(destination);

		Logger.log(4,
				"getThumbnail 2 " + width + " " + height + " " + properties.outWidth + " "
						+ properties.outHeight + " ");


		return destination;
	}

	/**
	 * Copies user ids, nicks and comments onto the cached item, then tells the caller of
	 * loadSharingLikes which id changed; the id must already be in sharingItems.
	 */
	private void updateSharingDetails(SharingDetail details) {
		SortedEntry entry = sharingItems.getById(Integer.parseInt(details.sharingId));
		SharingItem sharing = (SharingItem) entry.getValue();

		sharing.userIds = details.userIds;
		sharing.comments = details.comments;
		sharing.userNicks = details.userNicks;
		detailListener.onNotify(1880174608, 0, "" + sharing.sharingId);
	}

	private void updateSharingStatus(SharingUsers result) {
		// The reply carries no id; it is applied to the item chosen by the last loadSharingComments
		// call.
		SortedEntry entry = sharingItems.getById(selectedId);
		SharingItem sharing = (SharingItem) entry.getValue();
		sharing.users = result.users;
		fetchListener.onNotify(1880174607, 0, null);
	}

	/**
	 * Merges one reply page into sharingItems. Only entries that add reports as newly added lower
	 * minSharingId and are offered to the filters.
	 */
	private void handleSharingList(SharingList sharingList) {

		if (sharingList.sharings != null) {
			for (SharingItem item : sharingList.sharings) {
				SortedEntry entry = new SortedEntry(item, item.sharingId);
				if (sharingItems.add(entry)) {
					if (minSharingId > item.sharingId) {
						minSharingId = item.sharingId;
					}

					for (int i = 0; i < sharingFilters.size(); ++i) {
						((SharingFilter) sharingFilters.get(i)).addItem(entry);
					}
				}

			}
		}

		// Every filter's listener hears the page length, or 0 for a page with no sharings, even
		// when no item in it was new.
		for (int i = 0; i < sharingFilters.size(); ++i) {
			if (sharingList.sharings != null) {
				((SharingFilter) sharingFilters.get(i)).getListener().onNotify(
						1880174602, 0, sharingList.sharings.length);
			} else {
				((SharingFilter) sharingFilters.get(i)).getListener().onNotify(
						1880174602, 0, 0);
			}
		}
	}

	/**
	 * Filters are told before the caller of publishSharing.
	 */
	private void notifySharingPublished() {
		Logger.log(4, "onSharingPublished");
		for (int i = 0; i < sharingFilters.size(); ++i) {
			((SharingFilter) sharingFilters.get(i)).getListener().onNotify(
					1880174601, 0, null);
		}

		publishListener.onNotify(1880174601, 0, null);
	}

	/**
	 * The filter is seeded with everything cached so far, then registered so later pages reach it
	 * through addItem.
	 */
	public SharingFilter addSharingFilter(String accountId, Notifier listener) {
		SharingFilter filter = new SharingFilter(accountId, listener);
		filter.addMatchingItems(sharingItems);
		sharingFilters.add(filter);
		return filter;
	}

	public SharingItem getSharingDetails(int id) {
		Logger.log(4, "getSharingDetails " + id);
		SharingItem item = (SharingItem) sharingItems.getById(id).getValue();
		return item;
	}

	/**
	 * Unlike loadMoreSharing no referenceId is set; the reply is merged by handleSharingList.
	 */
	public void refreshSharingItems() {
		PageRequest request = new PageRequest();
		request.token = accountId;
		Logger.log(4, "refreshSharingItems");
		ApiClient.send(AppModel.getInstance().getDataStore().listSharings(request), this);
	}

	/**
	 * The main screen opens: the feed is loaded for its pages.
	 */
	public void start() {
		refreshSharingItems();
	}

	/**
	 * The main screen closes: its pages no longer get the list.
	 */
	public void stop() {
		sharingFilters.clear();
	}

	/**
	 * Replaces any earlier fetchListener, so only the latest caller is notified.
	 */
	public void loadSharingComments(int sharingId, Notifier fetchListener) {
		this.fetchListener = fetchListener;
		selectedId = sharingId;
		ApiClient.send(
				AppModel.getInstance().getDataStore()
						.getSharingComments(accountId, "" + sharingId),
				this);
	}

	/**
	 * Shows the comment locally at once; applyCommentReply later gives the server id to the first
	 * comment whose commentId is null, so replies must come back in the order comments were sent.
	 */
	public void addComment(int sharingId, String text) {
		SortedEntry entry = sharingItems.getById(sharingId);
		SharingItem item = (SharingItem) entry.getValue();
		if (item != null) {
			if (item.comments == null) {
				item.comments = new ArrayList<StringTriple>();
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date;
			try {
				// Formatting and reparsing drops the milliseconds; the time is kept in the server's
				// yyyy-MM-dd HH:mm:ss pattern.
				date = sdf.parse(sdf.format(new Date()));
				StringTriple comment = new StringTriple(accountId, text, sdf.format(date));
				item.comments.add(comment);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Sent even when the item had no local copy or the timestamp step failed.
		CommentParam param = new CommentParam(accountId, "" + sharingId, "0", text);
		ApiClient.send(AppModel.getInstance().getDataStore().addComment(param), this);
	}

	public void removeSharingFilter(SharingFilter filter) {
		sharingFilters.remove(filter);
	}

	/**
	 * Does all image work on the calling thread, rewriting each photo entry's images in place, and
	 * then sends the publish request; the publish listener is called only when the reply is
	 * dispatched to notifySharingPublished.
	 */
	public void publishSharing(MediaGroup sharing, Notifier listener) {

		publishListener = listener;
		sharingDraft = sharing;
		publishedCount = 0;
		Logger.log(4, "onPublishSharing");

		for (int i = 0; i < sharing.items.size(); ++i) {
			PhotoEntry entry = (PhotoEntry) sharing.items.get(i);

			String path;
			String thumbPath;
			// Both start at the secondary image: path becomes the resized full image and thumbPath
			// the thumbnail.
			path = entry.secondaryImage.path;
			thumbPath = entry.secondaryImage.path;

			BitmapFactory.Options properties = ImageFactory.getBitmapOptions(path);

			// Only images larger than the limits on both sides are shrunk, and the width is picked
			// so the shorter side reaches the limit: 3000x1500 against 720x720 has 3000*720 >
			// 720*1500, so width 3000*720/1500 = 1440, height 720, cropped by makeThumbnail to 720
			// square; 1500x3000 takes width 720 instead.
			if (properties.outWidth > firstMaxWidth && properties.outHeight > firstMaxHeight) {
				int dimension;

				if (properties.outWidth * firstMaxHeight > firstMaxWidth * properties.outHeight) {
					dimension = properties.outWidth * firstMaxHeight / properties.outHeight;
				} else {
					dimension = firstMaxWidth;
				}
				path = makeThumbnail(path, dimension, imageQuality);
			}

			// compress image to set max size...
			try {
				// Source and destination are the same path, so the file at path is replaced.
				ImageFactory.compressFileToSize(path, path, maxQuality, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
			((PhotoEntry) sharing.items.get(i)).secondaryImage = ImageInfo.fromPath(path);

			properties = ImageFactory.getBitmapOptions(path);

			// When the small limits are not both exceeded, the primary image becomes the very same
			// ImageInfo object as the secondary.
			if (properties.outWidth > smallMaxWidth && properties.outHeight > smallMaxHeight) {
				int dimension;

				if (properties.outWidth * smallMaxHeight > smallMaxWidth * properties.outHeight) {
					dimension = properties.outWidth * smallMaxHeight / properties.outHeight;
				} else {
					dimension = smallMaxWidth;
				}
				thumbPath = makeThumbnail(path, dimension, thumbQuality);

				((PhotoEntry) sharing.items.get(i)).primaryImage = ImageInfo.fromPath(thumbPath);
			} else {
				((PhotoEntry) sharing.items.get(i)).primaryImage = ((PhotoEntry) sharing.items
						.get(i)).secondaryImage;
			}

			((PhotoEntry) sharing.items.get(i)).secondaryImage.path = AppModel.getInstance()
					.getCacheManager().put((Object) path, ResourceType.IMAGE);

			((PhotoEntry) sharing.items.get(i)).primaryImage.path = AppModel.getInstance()
					.getCacheManager().put((Object) thumbPath, ResourceType.IMAGE);
		}

		ApiClient.send(
				AppModel.getInstance().getDataStore().publish(buildPublishRequest(sharingDraft)),
				this);
	}

	/**
	 * A null key is ignored; the item must be cached and have a comments list, which addComment
	 * creates.
	 */
	public void applyCommentReply(CommentKey key) {
		if (key != null) {
			SortedEntry entry = sharingItems.getById(Integer.parseInt(key.sharingId));
			SharingItem item = (SharingItem) entry.getValue();
			Iterator it = item.comments.iterator();
			// the first comment without an id is the one just confirmed
			while (it.hasNext()) {
				StringTriple comment = (StringTriple) it.next();
				if (comment.commentId == null) {
					comment.commentId = key.commentId;
					break;
				}
			}
		}
	}

	public void loadMoreSharing() {
		PageRequest request = new PageRequest();
		request.token = accountId;
		// E.g. with 120 as the smallest cached id, the next page is requested from 119.
		request.referenceId = minSharingId - 1;
		ApiClient.send(AppModel.getInstance().getDataStore().listSharings(request), this);
	}

	/**
	 * Removes the item from the manager's buffer and from each filter, notifying each filter's
	 * listener, before the server delete; that call is made on the data store directly rather than
	 * through ApiClient with this as callback.
	 */
	public void deleteSharing(int id) {
		sharingItems.delete(sharingItems.getById(id));
		for (int i = 0; i < sharingFilters.size(); ++i) {
			((SharingFilter) sharingFilters.get(i)).removeItem(((SharingFilter) sharingFilters
					.get(i)).getSharingList().getById(id));
			((SharingFilter) sharingFilters.get(i)).getListener().onNotify(
					1880174606, 0, null);
		}

		AppModel.getInstance().getDataStore()
				.deleteSharing(AppModel.getInstance().getUserModel().user.id, "" + id);
	}

	/**
	 * Replaces any earlier detailListener, which updateSharingDetails notifies.
	 */
	public void loadSharingLikes(int sharingId, Notifier detailListener) {

		this.detailListener = detailListener;
		ApiClient.send(
				AppModel.getInstance().getDataStore().listLikes(accountId, "" + sharingId),
				this);
	}

	/**
	 * Matches on the server id stored in commentId by applyCommentReply; the delete request is sent
	 * even when no local comment matched.
	 */
	public void removeComment(int sharingId, String commentId) {

		// Comments still waiting for their server id have a null commentId and never match.
		SortedEntry entry = sharingItems.getById(sharingId);
		SharingItem item = (SharingItem) entry.getValue();
		if (item != null && item.comments != null) {
			Iterator it = item.comments.iterator();
			StringTriple found = null;
			while (it.hasNext()) {
				StringTriple comment = (StringTriple) it.next();
				if (comment.commentId != null && comment.commentId.equals(commentId)) {
					found = comment;
					break;
				}
			}

			if (found != null) {
				item.comments.remove(found);
			}
		}

		ApiClient.send(AppModel.getInstance().getDataStore()
				.deleteComment(accountId, "" + sharingId, commentId), this);
	}

	public Bitmap getPlaceholderBitmap() {
		BitmapDrawable tmpDrawable = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.viewer_placeholder);

		return tmpDrawable.getBitmap();
	}

	/**
	 * The cached flag is set right after the data store call, without waiting on any reply through
	 * onNotify; the id must be cached.
	 */
	public void favoriteSharing(int sharingId) {
		AppModel.getInstance().getDataStore()
				.favoriteSharing(AppModel.getInstance().getUserModel().user.id,
						"" + sharingId);
		((SharingItem) sharingItems.getById(sharingId).getValue()).favorite = true;
	}

	public void unfavoriteSharing(int sharingId) {
		AppModel.getInstance().getDataStore()
				.unfavoriteSharing(AppModel.getInstance().getUserModel().user.id,
						"" + sharingId);
		((SharingItem) sharingItems.getById(sharingId).getValue()).favorite = false;
	}

	@Override
	public void onLogout() {
		accountId = null;
	}

	@Override
	public void onLogin() {
		accountId = AppModel.getInstance().getUserModel().user.id;
	}

	@Override
	public int onNotify(int what, int arg1, Object data) {
		switch (what) {
		case 1879113782:

			handleSharingList((SharingList) data);
			break;
		case 1879113790:
			updateSharingDetails((SharingDetail) data);
			break;
		case 1879113787:

			updateSharingStatus((SharingUsers) data);
			break;

		case 1879113783:

			notifySharingPublished();
			break;

		case 1879113788:
			applyCommentReply((CommentKey) data);
			break;
		default:
			break;
		}

		return 0;
	}

	@Override
	public int onNotify(int what, Object data) {
		switch (what) {
		default:
			break;
		}

		return 0;
	}

}
