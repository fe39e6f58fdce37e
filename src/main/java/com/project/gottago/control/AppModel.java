/*
 * Holds the app-wide services and routes events between them as one lazily created instance.
 * initialize builds the caches, network client, account, activity, sharing, navigation, socket and
 * PTT components once, in an order the later ones depend on, and hands this object to the timer
 * manager and the network client as their Notifier. Events arriving through the three-argument
 * onNotify update account and activity state, reach the team model for a range of keys, and then
 * go to the ActivityFilter. Events arriving through the two-argument onNotify go to the heartbeat
 * manager or PttModel first. Nearly every getter returns null until initialize has run.
 */
package com.project.gottago.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.common.base.util.Logger;
import com.common.base.util.MediaManager;
import com.common.base.util.Notifier;
import com.common.base.util.TimerManager;
import com.project.gottago.R;
import com.project.gottago.app.chat.EasemobLoginHelper;
import com.project.gottago.app.chat.MapManager;
import com.project.gottago.model.activity.ActivityListResp;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.ApplyUserCache;
import com.project.gottago.model.activity.SubscriptionResult;
import com.project.gottago.model.activity.UserParam;
import com.project.gottago.model.cache.FileResourcePool;
import com.project.gottago.model.cache.ImageResourcePool;
import com.project.gottago.model.cache.ResourcePoolManager;
import com.project.gottago.model.cache.UserResourcePool;
import com.project.gottago.model.monitor.RuntimeMonitorManager;
import com.project.gottago.model.monitor.WifiMonitor;
import com.project.gottago.model.socket.FleetCmdHolder;
import com.project.gottago.model.socket.FleetHolder;
import com.project.gottago.model.socket.FleetLocationReporter;
import com.project.gottago.model.socket.HeartBeatManager;

import java.io.File;
import java.util.Vector;

public class AppModel implements Notifier {
    /**
     * setSize in initialize gives this 32 null slots; addNotifyTargetAt inserts into it.
     */
    private Vector<Notifier> listeners = null;

    private ResourcePoolManager cacheManager = null;
    private ImageResourcePool imageCache = null;
    private UserResourcePool userCache = null;
    private FileResourcePool fileCache = null;

    private MapManager mapManager = null;

    /**
     * Created in initServices with a Wi-Fi monitor registered under WifiMonitor.NAME.
     */
    private RuntimeMonitorManager serviceRegistry = null;

    /**
     * Also read by PttModel through getCommandSocket, and updated here on event 1879506944.
     */
    private HeartBeatManager commandSocket;
    private FleetLocationReporter dataSocket;
    private FleetHolder audioSocket;
    private FleetCmdHolder controlSocket;

    /**
     * Set only through setDisplayMetrics; initialize leaves it null.
     */
    private DisplayMetrics displayMetrics;
    private Context context;
    private CityParser cityParser;

    /**
     * Also serves as the done-flag for initialize: it is assigned partway through that method, and
     * the double-checked null test keys on it.
     */
    private AccountManager userModel;
    private ApiClient apiClient;
    private SharingManager sharingManager;
    private NavigationDataModel navigationModel;
    private ActivityModel activityModel;
    private ActivityFilter eventDispatcher;

    private MediaManager mediaManager;
    /**
     * Constructed with this model as its Notifier; PttModel starts and cancels its timers on it
     * through getNotifyManager.
     */
    private TimerManager notifyManager;

    /**
     * Package-private and empty, so only AppModelHolder creates the instance and every component
     * stays null until initialize.
     */
    AppModel() {
    }

    // Handles the heartbeat and PTT timer events; returns -1 for any other event.
    private int handleNotify(int msg, Object data) {
        int ret = 0;

        switch (msg) {
        case 1879506944:
            commandSocket.update();
            break;

        // These three keys are the timers PttModel starts and cancels on notifyManager, so they
        // are handed to the PTT singleton; the zero return keeps the two-argument onNotify from
        // passing them on to the dispatcher.
        case 1879506945:
        case 1879506947:
        case 1879506948:
            PttModel ptt = PttModel.getInstance();
            ptt.onNotify(msg, data);
            break;

        default:
            ret = -1;
            break;
        }

        return ret;
    }

    public static AppModel getInstance() {
        return AppModelHolder.instance;
    }

    /**
     * Copies a UserParam into a new UserInfo field by field and returns null for null input;
     * interest is always cleared, and fields with no counterpart, such as fans, follows and
     * dollars, keep their defaults.
     */
    public static UserInfo toUserInfo(UserParam u) {
        UserInfo info = null;

        if (u != null) {
            info = new UserInfo();
            info.phoneNumber = u.user;
            info.realName = u.userName;
            info.nickName = u.nickName;
            info.photoUrl = u.portrait;
            info.token = u.token;
            info.interest = null;
            info.sex = u.sex;
            info.location = u.location;
            info.signature = u.signature;
            info.id = u.userId;
        }

        return info;
    }

    private void setPortrait(Bitmap head) {
        userModel.updatePhoto(head);
    }

    /**
     * A null path is ignored; otherwise the new URL is saved with the account and the current
     * photo is applied again through updatePhoto.
     */
    private void updatePortraitPath(String photo) {
        if (photo != null) {
            userModel.user.photoUrl = photo;
            userModel.saveUser((File) null);
            userModel.updatePhoto(userModel.getPhoto());
        }
    }

    private void onBitmapChanged(Bitmap bmp) {
    }

    /**
     * Differs from onUserLoaded only in logging in to chat with login2 instead of registering the
     * user; both call finishActivity with 6 and 7 and refresh the activity model.
     */
    private void onLoginSucceeded(UserParam param) {
        updateUserData(param);

        EasemobLoginHelper.login2();

        eventDispatcher.finishActivity(6);
        eventDispatcher.finishActivity(7);

        activityModel.refresh();
    }

    private void onUserLoaded(UserParam param) {
        updateUserData(param);

        EasemobLoginHelper.registerUser();

        eventDispatcher.finishActivity(6);
        eventDispatcher.finishActivity(7);

        activityModel.refresh();
    }

    /**
     * Same account update and finishActivity calls, with no chat call and no activity refresh.
     */
    private void onUserChanged(UserParam param) {
        updateUserData(param);

        eventDispatcher.finishActivity(6);
        eventDispatcher.finishActivity(7);
    }

    /**
     * Any exception from the copy or the login is logged and swallowed, so the calling handler
     * goes on with its chat and activity steps even if the update failed.
     */
    private void updateUserData(UserParam param) {

        try {
            userModel.user.copy(toUserInfo(param));
            userModel.login();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Stops the heartbeat manager first, then signs out of chat, closes every tracked activity and
     * stops the activity model.
     */
    private void onLogout() {
        getInstance().getCommandSocket().stop();

        EasemobLoginHelper.logout2();

        eventDispatcher.finishAllActivities();
        activityModel.stop();
    }

    private void initServices() {
        serviceRegistry = new RuntimeMonitorManager(context);
        WifiMonitor monitor = new WifiMonitor();
        serviceRegistry.addMonitor(WifiMonitor.NAME, monitor);
    }

    public synchronized void addNotifyTarget(int event, Notifier listener) {
        eventDispatcher.setListener(event, listener);
    }

    /**
     * Runs its body once: after userModel is set, the double-checked test makes later calls return
     * at once. The steps are ordered: notifyManager, userModel and commandSocket must exist before
     * PttModel.getInstance, because the PttModel constructor reads them from this object and calls
     * into the timer and heartbeat managers.
     */
    public void initialize(Context c) {
        if (userModel == null) {
            synchronized (AppModel.class) {
                if (userModel == null) {
                    Logger.log(1, "Model  setContext " + c + " <----");

                    this.context = c;
                    cityParser = new CityParser(c, R.xml.cities);
                    IconManager.getInstance().setContext(c);

                    listeners = new Vector<Notifier>();
                    // setSize fills the vector with 32 nulls, so addNotifyTargetAt accepts indices
                    // 0 to 32 and shifts later entries right instead of replacing them.
                    listeners.setSize(32);

                    initServices();

                    notifyManager = new TimerManager(this);
                    apiClient = new ApiClient(c);
                    apiClient.setListener(this);
                    eventDispatcher = new ActivityFilter();

                    cacheManager = new ResourcePoolManager(context);
                    // Example: with a 256 MiB heap limit, maxMemory / 32 passes 8 MiB as the image
                    // pool's first size; the second size is 600 * 1024 * 1024 = 629145600.
                    int maxMemory = (int) Runtime.getRuntime().maxMemory();
                    Logger.log(1, "Model  maxMemory " + maxMemory + " <----");
                    imageCache = new ImageResourcePool(context, "Image", maxMemory / 32, 600
                            * 1024 * 1024);
                    userCache = new UserResourcePool(context, "Users", 100, 0);
                    fileCache = new FileResourcePool(context, "File", 0, 0);
                    cacheManager.register(imageCache);
                    cacheManager.register(userCache);
                    cacheManager.register(fileCache);

                    // Decodes the launcher icon once and hands it to RemoteUser.setAvatar.
                    RemoteUser.setAvatar(BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_launcher));

                    AuthManager.getInstance().initSdk(c);

                    userModel = new AccountManager(c);
                    ApplyUserCache.loadDefaultCitizenId();
                    activityModel = new ActivityModel(c);

                    sharingManager = new SharingManager(context);
                    navigationModel = new NavigationDataModel(context);

                    commandSocket = new HeartBeatManager();
                    dataSocket = new FleetLocationReporter();
                    audioSocket = new FleetHolder();
                    controlSocket = new FleetCmdHolder();

                    Logger.log(1, "Model SocketModel.Instance().start");
                    SocketModel.getInstance().start(c);

                    SoundManager.getInstance().loadSounds(c);

                    // Called only to create the PTT singleton here, after the dependencies its
                    // constructor reads have been set above.
                    PttModel.getInstance();

                    cityParser.waitForParse();

                    Logger.log(1, "Model  setContext " + c + " ---->");
                }
            }

        }
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public void setMapManager(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    public void onStart() {
    }

    /**
     * idx must lie between 0 and the current size or Vector.add throws; listeners is null before
     * initialize.
     */
    public void addNotifyTargetAt(int idx, Notifier listener) {
        listeners.add(idx, listener);
    }

    public void attachContext(Context c) {
        eventDispatcher.bringToChatMode(c);
    }

    public void onResume() {
        activityModel.onResume();

        Logger.log(4, "Model onResume: " + userModel);
    }

    public boolean isLoggedIn() {
        return userModel.isLoggedIn();
    }

    /**
     * Created on the first call after initialize; returns null while context is unset or if
     * construction threw, and later calls try again only while the field is still null.
     */
    public synchronized MediaManager getMediaManager() {
        try {
            if (context != null) {
                if (mediaManager == null) {
                    mediaManager = new MediaManager(context);
                    mediaManager.init();
                }
            }
        } catch (Exception e) {
            Logger.log(1, "Model  Error getMediaManager failed");
            Logger.logException(e);
        }

        return mediaManager;
    }

    public ResourcePoolManager getCacheManager() {
        return cacheManager;
    }

    public TimerManager getNotifyManager() {
        return notifyManager;
    }

    public CityParser getCityParser() {
        return cityParser;
    }

    public AccountManager getUserModel() {
        return userModel;
    }

    public SharingManager getSharingManager() {
        return sharingManager;
    }

    /**
     * The ApiClient built in initialize serves as the DataStore.
     */
    public DataStore getDataStore() {
        return apiClient;
    }

    public ActivityModel getActivityModel() {
        return activityModel;
    }

    /**
     * Does nothing when logged out; otherwise sends the server logout with the current token
     * before clearing the local login.
     */
    public void logout() {
        if (isLoggedIn()) {
            apiClient.logout(userModel.user.token);
            userModel.logout();
        }
    }

    public HeartBeatManager getCommandSocket() {
        return commandSocket;
    }

    public FleetLocationReporter getDataSocket() {
        return dataSocket;
    }

    public NavigationDataModel getNavigationModel() {
        return navigationModel;
    }

    /**
     * Only code 1 events run the account and activity handlers and the team-model forwarding;
     * every event, whatever its code, then goes to the dispatcher, whose result is returned. An
     * exception anywhere, including a failed cast of data, is logged and yields -1.
     */
    @Override
    public int onNotify(int msg, int code, Object data) {

        try {
            if (1 == code) {
                switch (msg) {
                case 1879113766:
                    onBitmapChanged((Bitmap) data);
                    break;

                case 1879113765:
                    setPortrait((Bitmap) data);
                    break;

                case 1879113749:
                    updatePortraitPath((String) data);

                    Logger.log(4, "Model POST_MY_PORTRAIT: ");
                    break;

                case 1879113732:
                    onLoginSucceeded((UserParam) data);
                    break;

                case 1879113730:
                    onUserChanged((UserParam) data);
                    break;

                case 1879113733:
                    onLogout();
                    break;

                case 1879113735:
                    activityModel.addActivities((ActivityListResp) data);
                    break;

                case 1879113741:
                    activityModel.deleteActivity((Integer) data);
                    break;

                case 1879113745:
                case 1879113746:
                    activityModel.updateSubscription((SubscriptionResult) data);
                    break;

                case 1879113743:
                    activityModel.markLiked((Integer) data);
                    break;

                // Both keys take the onUserLoaded path, which registers the chat user.
                case 1879113729:
                case 1879113734:
                    onUserLoaded((UserParam) data);
                    break;

                default:
                    break;
                }

                // Same object as userModel, since getInstance returns this singleton.
                AccountManager user = getInstance().getUserModel();

                // Events in this range are forwarded to the current resource control.
                if (user.isLoggedIn() && 1879375872 <= msg
                        && msg < 1880096768 && user.getTeamModel() != null) {
                    user.getTeamModel().onNotify(msg, code, data);
                }
            }

            return eventDispatcher.onNotify(msg, code, data);
        } catch (Exception e) {
            Logger.log(1, "Model onNotify Exception");
            Logger.logException(e);
        }

        return -1;
    }

    /**
     * Keys handled by handleNotify return 0 without reaching the dispatcher; others go to the
     * dispatcher, and -1 is returned if either step throws.
     */
    @Override
    public int onNotify(int msg, Object data) {
        int ret = -1;

        try {

            if (handleNotify(msg, data) == 0) {
                ret = 0;
            } else {
                ret = eventDispatcher.onNotify(msg, data);
            }
        } catch (Exception e) {
            Logger.log(1, "Model onNotify 2 Exception");
            Logger.logException(e);
        }

        return ret;
    }

    public MapManager getMapManager() {
        return mapManager;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public RuntimeMonitorManager getServiceRegistry() {
        return serviceRegistry;
    }

}
