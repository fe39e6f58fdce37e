/*
 * Keeps the signed-in account's profile and avatar, saves them as small files in an account folder
 * under the app cache dir, and restores them when constructed. The photo is stored together with
 * the url it came from. It is reused only while that url matches the profile's photoUrl; otherwise
 * it is discarded. login saves the profile, reconciles the photo, rebuilds the ControlSet models
 * and notifies each AccountListener. logout clears the token, deletes the saved profile, notifies
 * the listeners and releases the models. Friend and device list responses arrive through onNotify
 * and refill the lists held by AppModel's user model.
 */
package com.project.gottago.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.base.android.util.BitmapUtils;
import com.lib.util.FileUtils;
import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.android.volley.VolleyError;
import com.project.gottago.R;
import com.project.gottago.app.chat.EasemobLoginHelper;
import com.project.gottago.model.activity.ApiCallback;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.DeviceListPayload;
import com.project.gottago.model.activity.FriendListResp;
import com.project.gottago.model.cache.LoadStatus;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

public class AccountManager implements Notifier, ApiCallback, TrackListener {
	private Context context;
	/**
	 * Set false when setCallback sends a friend list request, and true once onNotify handles a
	 * friend list response; isFriendListLoaded reports it.
	 */
	private boolean loaded = false;

	private String defaultNick;
	private String defaultSex;
	private String defaultLocation;
	private String defaultSignature;

	/**
	 * Account listeners, called in the order added; addListener skips one already present.
	 */
	private ArrayList listeners = new ArrayList();
	private FriendListCallback callback;

	/**
	 * Side in pixels of the square in-memory photo; it is 160 until the first constructor replaces
	 * it with the large icon dimension.
	 */
	public static int photoSize = 160;
	private static int maxPhotoSize = 256;

	private Bitmap photo = null;
	/**
	 * Shared by all instances and set once by the first constructor; BitmapUtils receives it with
	 * each photo load and save.
	 */
	private static String photoPath = null;
	private static Bitmap defaultPhoto = null;

	/**
	 * Current profile; a non-null token is what marks the account as logged in.
	 */
	public UserInfo user = null;

	private ControlSet controls = null;

	public UserListModel getFriendList() {
		return controls.friendList;
	}

	public AccountManager(Context context) {
		this.context = context;
		user = new UserInfo();

		// Checked twice, the second time under the class lock, so concurrent first constructions
		// set the static path, size and default photo only once.
		if (photoPath == null) {
			synchronized (AccountManager.class) {
				if (photoPath == null) {
					photoPath = getPhotoPath();
					photoSize = (int) this.context.getResources()
							.getDimensionPixelSize(R.dimen.icon_size_large);
					Logger.log(4, "PHOTO_SIZE: " + photoSize);

					defaultPhoto = ((BitmapDrawable) context.getResources()
							.getDrawable(R.drawable.default_user)).getBitmap();
				}
			}
		}

		this.defaultNick = this.context.getResources().getString(
				R.string.default_nick);
		this.defaultSex = this.context.getResources().getString(
				R.string.default_sex);
		this.defaultLocation = this.context.getResources().getString(
				R.string.default_location);
		this.defaultSignature = this.context.getResources().getString(
				R.string.default_signature);
		defaultPhoto = BitmapFactory.decodeResource(
				this.context.getResources(), R.drawable.default_user);

		// The saved account must be loaded before ControlSet is built, because ControlSet's init
		// checks isLoggedIn, which reads the token restored here.
		loadAccount(this.context);
		this.controls = new ControlSet(this, this.context);
	}

	public static int getMaxPhotoSize() {
		return maxPhotoSize;
	}

	private boolean isPhotoSized(Bitmap photo) {
		return photo != null && photo.getWidth() == photoSize
				&& photo.getHeight() == photoSize;
	}

	/**
	 * A null input gives null, an exact photoSize square is returned as the same instance, and any
	 * other size goes through BitmapUtils.scale with photoSize.
	 */
	private Bitmap scalePhoto(Bitmap Photo) {
		Bitmap bitmap = null;
		if (Photo == null) {
			bitmap = null;
		} else if (!isPhotoSized(Photo)) {
			bitmap = BitmapUtils.scale(Photo, photoSize);
		} else {
			bitmap = Photo;
		}
		return bitmap;
	}

	/**
	 * Replaces the in-memory photo and its url. With save, both photo.png and url.txt are
	 * rewritten, and a null bitmap or url deletes the matching file.
	 */
	private void setPhoto(Bitmap bitmap, String url, boolean save) {
		Logger.log(4, "setPhoto " + url + "\n" + bitmap
				+ "\nmCachedPhotoUrl: " + photoUrl + " <----");
		this.photoUrl = url;
		this.photo = scalePhoto(bitmap);
		if (save) {
			File dir = getAccountDir(this.context);
			savePhoto(dir);
			savePhotoUrl(dir);
		}
	}

	private String getPhotoPath() {
		StringBuilder builder = new StringBuilder(context.getCacheDir()
				.getPath());
		builder.append(File.separator);
		builder.append("account");
		builder.append(File.separator);
		builder.append("photo.png");
		return builder.toString();
	}

	/**
	 * A null payload leaves the device list as it is; otherwise the list is cleared and refilled,
	 * and its filter is reapplied after each add.
	 */
	private void addUsers(DeviceListPayload users) {
		if (users != null) {
			AppModel.getInstance().getUserModel().getDeviceList().clearDevices();

			for (com.project.gottago.model.activity.UserInfo self : (List<com.project.gottago.model.activity.UserInfo>) users.devices) {
				AppModel.getInstance().getUserModel().getDeviceList().addDevice(self);
				AppModel.getInstance().getUserModel().getDeviceList()
						.filter(null);
				Logger.log(
						4,
						"User addUser: " + self.citizenId + " : "
								+ self.userId + " : "
								+ AppModel.getInstance().getUserModel()
										.getDeviceList().getCount());
			}
		}
	}

	/**
	 * A null or empty response leaves the current friend list untouched, so an empty reply never
	 * clears it.
	 */
	private void addFriends(FriendListResp friends) {
		if (friends != null && friends.friends != null
				&& friends.friends.size() != 0) {
			AppModel.getInstance().getUserModel().getFriendList().clearUsers();

			for (RemoteUser self : (List<RemoteUser>) friends.friends) {
				AppModel.getInstance().getUserModel().getFriendList().addUser(self);
				AppModel.getInstance().getUserModel().getFriendList()
						.filter(null);
				Logger.log(
						4,
						"User addUser: " + self.getNick() + " : "
								+ self.getUserId() + " : "
								+ AppModel.getInstance().getUserModel()
										.getFriendList().getCount());
			}
		}
	}

	/**
	 * Creates the cache/account folder when missing; every account file lives in it.
	 */
	private File getAccountDir(Context context) {
		StringBuilder builder = new StringBuilder(context.getCacheDir()
				.getPath());
		builder.append(File.separator);
		builder.append("account");

		File dir = new File(builder.toString());
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir;
	}

	private File getUserFile(File dir) {
		return new File(dir, "user.txt");
	}

	private File getPhotoFile(File dir) {
		return new File(dir, "photo.png");
	}

	private File getUrlFile(File dir) {
		return new File(dir, "url.txt");
	}

	private File getApplyIdFile(File dir) {
		return new File(dir, "applyid.txt");
	}

	/**
	 * Url of the photo saved on disk, kept apart from user.photoUrl so the two can be compared in
	 * isPhotoUrlSynced.
	 */
	private String photoUrl;

	/**
	 * Only a file of exactly one line is accepted; otherwise photoUrl keeps its value and the
	 * result is false.
	 */
	private boolean loadUrl(File dir) {
		boolean success = false;
		if (dir == null) {
			dir = getAccountDir(context);
		}
		String[] lines = FileUtils.readLines(getUrlFile(dir), "url.txt");
		if (lines != null && lines.length == 1) {
			photoUrl = lines[0];
			success = true;
		}

		return success;
	}

	/**
	 * user.copy accepts only a ten-line file, so anything else returns false and leaves the
	 * profile unchanged.
	 */
	private boolean loadUser(File dir) {
		if (dir == null) {
			dir = getAccountDir(context);
		}

		String[] lines = FileUtils.readLines(getUserFile(dir), "user.txt");
		return user.copy(lines);
	}

	private Bitmap loadPhoto(File dir) {
		if (dir == null) {
			dir = getAccountDir(context);
		}
		File file = getPhotoFile(dir);
		return BitmapUtils.load(file, photoPath);
	}

	private void savePhotoUrl(File dir) {
		Logger.log(4, "SavePhotoCachedUrl <---");

		if (dir == null) {
			dir = getAccountDir(context);
		}
		File file = getUrlFile(dir);
		try {
			// A null url deletes url.txt instead of writing it; write and delete failures are only
			// logged.
			if (photoUrl == null) {
				deleteFile(file);
			} else {
				FileUtils.writeLines(new String[] { photoUrl }, file, "url.txt");
			}
		} catch (IOException e) {
			Logger.logException(e);
		}

		Logger.log(4, "SavePhotoCachedUrl --->");
	}

	private void savePhoto(File dir) {
		if (dir == null) {
			dir = getAccountDir(context);
		}
		File file = getPhotoFile(dir);
		try {
			if (photo == null) {
				deleteFile(file);
			} else {
				BitmapUtils.save(photo, file, photoPath);
			}
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	/**
	 * A missing file counts as deleted; a failed delete raises IOException, which every caller
	 * catches and logs.
	 */
	private void deleteFile(File file) throws IOException {
		if (file != null && file.exists()) {
			if (!file.delete()) {
				throw new IOException();
			}
		}
	}

	public static Bitmap getDefaultPhoto() {
		return defaultPhoto;
	}

	/**
	 * False whenever the profile has no photo url, even if a photo url was saved.
	 */
	private boolean isPhotoUrlSynced() {
		return user.photoUrl != null && user.photoUrl.equals(photoUrl);
	}

	/**
	 * The photo is restored only when the profile loaded and its url equals the saved one; save is
	 * false because both values came from these same files.
	 */
	public void loadAccount(Context context) {
		File dir = getAccountDir(context);

		loadUrl(dir);
		if (loadUser(dir) && isPhotoUrlSynced()) {
			setPhoto(loadPhoto(dir), photoUrl, false);
			Logger.log(4, "LoadAccountFromFile " + this);
		}
	}

	/**
	 * Ties the new bitmap to the profile's current url and saves both to disk.
	 */
	public void updatePhoto(Bitmap bitmap) {
		setPhoto(bitmap, user.photoUrl, true);
	}

	/**
	 * Does nothing while logged out; the response goes to the given notifier, not to this object.
	 */
	public void requestUserInfo(Notifier notifier) {
		if (this.isLoggedIn()) {
			ApiClient.send(AppModel.getInstance().getDataStore()
					.userInfoRequest(user.token), notifier);
		}
	}

	public TrackControl getTrackControl() {
		return controls.trackControl;
	}

	public void addListener(AccountListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void onBitmapResult(int i, Bitmap bitmap, int sequence) {
		onPhotoLoaded(i, bitmap);
	}

	@Override
	public void onError(int i, VolleyError error) {

	}

	/**
	 * Each call sends a fresh friend list request and resets loaded; the stored callback fires
	 * once from onNotify and is then dropped.
	 */
	public void setCallback(FriendListCallback callback) {
		ApiClient.send(AppModel.getInstance().getDataStore()
				.friendListRequest(user.token), this);
		this.callback = callback;
		loaded = false;
	}

	public void onPhotoLoaded(int requestId, Bitmap bitmap) {

	}

	/**
	 * Any load status other than LOADED shows the default photo on the client right away.
	 */
	public void displayPortrait(ResourceClient client) {
		if (AppModel.getInstance().getCacheManager()
				.load(user.photoUrl, client) != LoadStatus.LOADED) {
			client.consume(getDefaultPhoto());
			Logger.log(4, "User  displaying default portrait resource for " + user.nickName + " " + user.photoUrl);
		} else {
			Logger.log(4, "User  displaying resource " + user.nickName);
		}
	}

	@Override
	public void onJsonResult(int i, JSONObject jsonobject) {

	}

	public void saveUser(File dir) {
		Logger.log(4, "SaveUserToFile <---");

		if (dir == null) {
			dir = getAccountDir(context);
		}
		File file = getUserFile(dir);
		try {
			// A null token deletes user.txt instead of writing it, which is how logout is saved to
			// disk.
			if (user.token == null) {
				deleteFile(file);
			} else {
				FileUtils.writeLines(user.toArray(), file, "user.txt");
			}
		} catch (IOException e) {
			Logger.logException(e);
		}

		Logger.log(4, "SaveUserToFile " + this + " --->");
	}

	/**
	 * False when the profile has no id, even if id is also null.
	 */
	public boolean isSameUserId(String id) {
		return user.id != null ? user.id.equals(id) : false;
	}

	public DeviceListModel getDeviceList() {
		return controls.deviceList;
	}

	/**
	 * Same single-line format as url.txt; a null id deletes the file.
	 */
	public void saveApplyId(String applyid) {
		File file = getApplyIdFile(getAccountDir(this.context));
		try {
			if (applyid == null) {
				deleteFile(file);
			} else {
				FileUtils.writeLines(new String[] { applyid }, file, "applyid.txt");
			}
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	public ExpeditionTeamModel getTeamModel() {
		return controls.teamModel;
	}

	public String getUserId() {
		return this.user.id;
	}

	/**
	 * The image cache entry for the profile url takes precedence over the in-memory photo. A cache
	 * miss evicts that entry and keeps the current photo, and the default photo covers any
	 * remaining null.
	 */
	public Bitmap getPhoto() {
		if (photo != null || !TextUtils.isEmpty(user.photoUrl)) {
			Bitmap bitmap = (Bitmap) AppModel
					.getInstance()
					.getCacheManager()
					.get(user.photoUrl, ResourceType.IMAGE);
			if (bitmap == null) {
				AppModel.getInstance().getCacheManager()
						.evict(user.photoUrl, ResourceType.IMAGE);
			}
			if (bitmap != null) {
				photo = bitmap;
			}
			return photo != null ? photo : defaultPhoto;
		} else {
			return defaultPhoto;
		}
	}

	/**
	 * First non-null of nickName, realName, phoneNumber and id; for example, a null nick and
	 * realName "Ann" give "Ann". An empty string counts as present.
	 */
	public String getDisplayName() {
		return user.nickName != null ? user.nickName : user.realName != null ? user.realName
				: user.phoneNumber != null ? user.phoneNumber : user.id;
	}

	public String getSex() {
		return user.sex != null ? user.sex : defaultSex;
	}

	public String getLocation() {
		return user.location != null ? user.location : defaultLocation;
	}

	public String getSignature() {
		return user.signature != null ? user.signature : defaultSignature;
	}

	/**
	 * Prefers the profile url and falls back to the url saved with the cached photo.
	 */
	public String getPhotoUrl() {
		return user.photoUrl != null ? user.photoUrl : photoUrl;
	}

	public void logout() {
		// The token is cleared before saveUser so that user.txt is deleted rather than rewritten.
		user.token = null;
		photo = null;

		saveUser((File) null);

		EasemobLoginHelper.logout2();
		// Listeners are notified before the models are released, so they still see them.
		if (listeners != null) {
			for (AccountListener listener : (ArrayList<AccountListener>) listeners) {
				if (listener != null) {
					listener.onLogout();
				}
			}
		}
		// Throws if release runs when the controls were never built, since release dereferences
		// teamModel.
		controls.release();
	}

	public String getToken() {
		return user.token;
	}

	public boolean isLoggedIn() {
		return user.token != null;
	}

	public String getPhoneNumber() {
		return user.phoneNumber;
	}

	/**
	 * Always returns 0. A friend list reply sets loaded even when addFriends ignored an empty
	 * list.
	 */
	@Override
	public int onNotify(int what, int arg1, Object obj) {
		switch (what) {
		// friend list received
		case 1879113750:
			Logger.log(4, "User onNotify GET_MY_FRIEND_LIST");
			addFriends((FriendListResp) obj);
			if (callback != null) {
				callback.onFriendListReceived();
				callback = null;
			}
			loaded = true;
			break;
		// device list received
		case 1879113756:
			addUsers((DeviceListPayload) obj);
			break;
		// photo bitmap received
		case 1879113765:
			updatePhoto((Bitmap) obj);
			break;
		}
		return 0;
	}

	public boolean isFriendListLoaded() {
		return loaded;
	}

	@Override
	public int onNotify(int what, Object obj) {
		Logger.log(4, "User onNotify 2");
		return 0;
	}

	/**
	 * Expects the profile, token included, to be filled in before the call.
	 */
	public void login() {
		saveUser((File) null);
		Logger.log(4, "login user: " + user);

		// If the cached photo matches, it is restored; controls and listeners start either way.
		if (photo == null && isPhotoUrlSynced()) {
			Logger.log(4, "setAccount try to load cachedPoto");
			setPhoto(loadPhoto(null), photoUrl, false);
		} else if (!this.isPhotoUrlSynced()) {
				setPhoto(null, null, true);
			}
			// Rebuilt now that the token is set, so the models exist and their loads start.
			controls.init();
			loadCachedPhoto();
			if (listeners != null) {
				for (AccountListener listener : (ArrayList<AccountListener>) listeners) {
					if (listener != null) {
						listener.onLogin();
					}
				}
			}

	}

	public void loadSubscriptionFriends() {
		AppModel.getInstance().getDataStore().subscriptionFriendsRequest(user.token);
	}

	public void loadFriends() {
		ApiClient.send(AppModel.getInstance().getDataStore()
				.friendListRequest(user.token), this);
	}

	public void loadDevices() {
		ApiClient.send(AppModel.getInstance().getDataStore()
				.deviceListRequest(user.token), this);
	}

	public void onReady() {
	}

	/**
	 * Requests the photo only when none is in memory and the profile has a url.
	 */
	public void loadCachedPhoto() {
		if (photo == null && user.photoUrl != null) {
			AppModel.getInstance().getDataStore()
					.requestPhoto(user.photoUrl, 0, this);
		}
	}

	/**
	 * Returns null unless applyid.txt has exactly one line; read errors are logged and also give
	 * null.
	 */
	public String loadApplyId() {
		String applyid = null;
		try {
			String[] lines = FileUtils.readLines(
					getApplyIdFile(getAccountDir(this.context)), "applyid.txt");
			if (lines != null && lines.length == 1) {
				applyid = lines[0];
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return applyid;
	}

	@Override
	public String toString() {
		return user.toString();
	}

}
