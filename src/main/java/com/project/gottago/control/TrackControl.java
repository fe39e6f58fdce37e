/*
 * Keeps recorded tracks in one map keyed by local file path or remote path, and reconciles the
 * .trk files in the cache directory with the tracks the server lists. The constructor reads local
 * headers from disk and requests the remote track ids. Replies arrive through onNotify, which asks
 * for the details of unknown ids and feeds the resulting tracks through addTrack, where a local
 * and a remote copy of the same track merge into one synced entry. Once both sides are loaded,
 * syncTracks uploads local-only tracks and downloads remote-only ones. Recording runs openTrack,
 * then appendTrackPoint for each point, then closeTrack, which rewrites the header and hands the
 * track to sync.
 */
package com.project.gottago.control;

import android.content.Context;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.util.DebugUtils;
import com.lib.util.FileUtils;
import com.lib.util.GeoUtils;
import com.lib.util.Md5Utils;
import com.project.gottago.R;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.TrackIdListResponse;
import com.project.gottago.model.activity.TrackListResponse;
import com.project.gottago.model.activity.TrackRequest;
import com.project.gottago.model.activity.TrackShareParam;
import com.project.gottago.model.track.TrackFile;
import com.project.gottago.model.track.TrackHeader;
import com.project.gottago.model.track.TrackPoint;
import com.project.gottago.model.track.TrackRecord;
import com.project.gottago.model.track.TrackSyncStatus;
import com.project.gottago.model.cache.ResourceType;
import com.project.gottago.model.monitor.MonitorListener;
import com.project.gottago.model.monitor.WifiMonitor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TrackControl implements Notifier, MonitorListener {
    /**
     * Holds every known track, keyed by local file path for local tracks and by remote path for
     * remote ones; the key lists below record which side each key belongs to.
     */
    HashMap tracksByKey = null;
    /**
     * Package-private because TrackFileDownloader adds the local key of a finished download here.
     */
    ArrayList localTrackKeys = null;
    private ArrayList remoteTrackKeys = null;
    private boolean localLoaded = false;
    private boolean remoteLoaded = false;
    /**
     * Starts true; only onValueChanged changes it, when Wi-Fi is enabled or disabled.
     */
    private boolean wifiDisabled = true;
    /**
     * While this is true, canSync passes whatever the Wi-Fi state is.
     */
    private boolean mobileSyncAllowed = true;
    private TrackListener listener = null;
    /**
     * Maps a request serial, as a decimal string, to the track it concerns, so onNotify can find
     * the track when the reply carries that serial back; syncTracks also checks it so a track is
     * not uploaded twice.
     */
    private HashMap pendingRequests = null;
    /**
     * Tracks still being recorded; syncTracks skips them until closeTrack removes them.
     */
    private ArrayList openTrackKeys = new ArrayList();
    /**
     * Static and set by each constructor, so the static getModeName works only after a
     * TrackControl has been built.
     */
    private static Context  appContext = null;

    public TrackControl(final Context context, TrackListener l)
    {
        appContext = context;
        tracksByKey = new HashMap();
        pendingRequests = new HashMap();
        localTrackKeys = new ArrayList();
        remoteTrackKeys = new ArrayList();
        listener = l;
        localLoaded = false;
        remoteLoaded = false;
        // The directory must exist before loadExistingTracks lists it.
        ensureTrackDir();
        // Local loading runs to completion here and sets localLoaded; the remote side completes
        // only when its replies reach onNotify, and that reply triggers the first sync that acts.
        loadExistingTracks();
        fetchRemoteTracks();
        // Wi-Fi state changes are delivered to onValueChanged.
        AppModel.getInstance().getServiceRegistry().addListener(WifiMonitor.NAME, this);
    }

    /**
     * Divides the header's distance by the duration in seconds and scales by 3.6, so metres
     * per second become km/h; for example, 1000 over 300000 ms gives 12.0. The division is integer
     * when duration() is integral, so a duration under one second divides by zero.
     */
    public static double calcSpeed(TrackFile tc) {
        double distance = tc.track.header.distance;
        return  (distance * 3.6d / (tc.track.header.duration() / 1000));
    }

    public static double calcDistance(TrackPoint lhs, TrackPoint rhs) {
        return GeoUtils.getDistance(lhs.location.location, rhs.location.location);
    }

    /**
     * Only climbs count: going from 100 m to 120 m returns 20, while going from 120 m to 100 m
     * returns 0.
     */
    public static double calcElevationGain(final TrackPoint lhs, final TrackPoint rhs) {
        double gain = rhs.location.altitude - lhs.location.altitude;
        if (gain > 0) {
            return  gain;
        }
        return  0.0f;
    }

    /**
     * Counts every point; the other stats need a previous point (tc.entry), so the first point
     * appended to a track changes only the count. The caller sets entry only after this runs.
     */
    private void updateTrackStats(final String key, final TrackPoint trackPoint)
    {
        TrackFile tc = (TrackFile)tracksByKey.get(key);
        TrackHeader th = null;
        TrackPoint lastPoint = null;
        if (tc != null) {
            th = tc.track.header;
            lastPoint = tc.entry;
            th.pointCount++;
        }
        if (th != null && lastPoint != null) {
            th.distance += calcDistance(lastPoint, trackPoint);
            th.endTime = System.currentTimeMillis();
            th.elevationGain += calcElevationGain(lastPoint, trackPoint);
            // Speed is computed from distance, which accumulates metres, and
            // is then stored in the speed field.
            th.speed = calcSpeed(tc);
            // The calorie estimate is stored in calories.
            th.calories = calculateCalories(tc);
        }
    }

    private void ensureTrackDir() {
        File trackDir = new File(getTrackDir());
        if (!trackDir.exists()) {
            trackDir.mkdirs();
        }
    }

    /**
     * Gives the per-hour calorie factor that calculateCalories multiplies by the track's hours.
     * Trekking and the default both give 75, and driving gives 0, so driving tracks always get 0
     * calories.
     */
    private int getModeFactor(TrackMode mode) {
        int factor = 75;
        switch (mode)
        {
            case TrackMode_Trekking:
                factor = 75;
                break;
            case TrackMode_Running:
                factor = 300;
                break;
            case TrackMode_Cycling:
                factor = 330;
                break;
            case TrackMode_Driving:
                factor = 0;
                break;
        }

        return factor;
    }

    /**
     * Reads a localized name from the app resources through the static appContext. Any mode not
     * listed falls back to the trekking name.
     */
    public static String getModeName(TrackMode mode) {
        String modeName = null;
        switch (mode)
        {
            case TrackMode_Trekking:
                modeName = appContext.getResources().getString(R.string.track_mode_name_trekking);
                break;

            case TrackMode_Running:
                modeName = appContext.getResources().getString(R.string.track_mode_name_running);
                break;

            case TrackMode_Cycling:
                modeName = appContext.getResources().getString(R.string.track_mode_name_cycling);
                break;

            case TrackMode_Driving:
                modeName = appContext.getResources().getString(R.string.track_mode_name_driving);
                break;
            default:
                modeName = appContext.getResources().getString(R.string.track_mode_name_trekking);
                break;

        }

        return  modeName;
    }

    /**
     * Matches the literal mode names. Any other string falls back to trekking, and a null name
     * throws NullPointerException from the string switch.
     */
    public static TrackMode trackModeFromName(String modeName) {
        TrackMode mode = TrackMode.TrackMode_Trekking;
        switch (modeName)
        {
            case "徒步":
                mode = TrackMode.TrackMode_Trekking;
                break;

            case "跑步":
                mode = TrackMode.TrackMode_Running;
                break;

            case "骑行":
                mode = TrackMode.TrackMode_Cycling;
                break;

            case "驾车":
                mode = TrackMode.TrackMode_Driving;
                break;
        }

        return  mode;
    }

    /**
     * The returned path always ends with a separator, so callers can append a file name directly.
     */
    public String getTrackDir()
    {
        return appContext.getCacheDir().getPath() + File.separator + "Track" + File.separator;
    }

    /**
     * Creates the directory if it is missing and appends the .trk extension. For example, the name
     * "x" becomes <cache>/Track/x.trk.
     */
    public synchronized String getTrackFilePath(String name)
    {
        File trackDir = new File(getTrackDir());
        if (!trackDir.exists()) {
            trackDir.mkdirs();
        }

        return trackDir.getAbsolutePath() + File.separator + name + ".trk";
    }

    /**
     * Creates and registers a new recording. The startTime parameter must be a decimal integer
     * string: it is parsed for the TrackFile constructor and throws NumberFormatException
     * otherwise. The file name and the start date come from the current clock instead.
     */
    public String openTrack(TrackMode mode, String startTime) {
        Date startDate = new Date(System.currentTimeMillis());
        String formattedName = formatStartTime(startDate, AppModel.getInstance().getUserModel().getDisplayName(), mode);
        String trackPath = getTrackFilePath(formattedName);

        TrackFile tc = new TrackFile(Integer.parseInt(startTime), mode, startDate.getTime(), trackPath);

        // The header name is a fixed NAME_SIZE byte field: a shorter name is left zero-padded and
        // a longer one is cut to NAME_SIZE.
        int size = formattedName.length() > TrackHeader.NAME_SIZE? TrackHeader.NAME_SIZE : formattedName.length();
        byte[] bytes = new byte[TrackHeader.NAME_SIZE];
        System.arraycopy(formattedName.getBytes(), 0, bytes, 0, size);
        tc.track.header.name = DebugUtils.convert(bytes);
        tc.syncStatus = TrackSyncStatus.TrackSyncStatus_Local;
        tracksByKey.put(trackPath, tc);
        localTrackKeys.add(trackPath);
        // Listing the key as open keeps syncTracks from uploading the file while points are still
        // being appended.
        openTrackKeys.add(trackPath);
        // Writing the header here creates the file, so every point appendTrackPoint adds goes
        // after the header.
        saveTrackFile(tc);

        DebugUtils.dump("openTrack", DebugUtils.convert(tc.track.header.name));

        Logger.log(5, "TrackControl: " + trackPath + " opened.");
        return  trackPath;
    }

    /**
     * The result is the start time to the second, using the pattern yyyy-MM-dd HH:mm:ss. The name
     * and mode arguments do not change it, so two tracks opened within the same second get the
     * same path.
     */
    public String formatStartTime(Date startTime, String name, TrackMode mode) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fileName = df.format(startTime);
        getModeName(mode);

        return  fileName;
    }

    /**
     * Appends one point record to the end of the file and updates the header stats in memory. An
     * unknown key is ignored. The header on disk is rewritten only by saveTrackFile, so until
     * closeTrack runs, readTrackPoints sees the point count from the last save.
     */
    public void appendTrackPoint(String key, TrackPoint p)
    {
        TrackFile tc = (TrackFile)tracksByKey.get(key);
        if (tc != null) {
            try {
                RandomAccessFile f = new RandomAccessFile(tc.name, "rw");
                long fileLength = f.length();
                f.seek(fileLength);
                f.write(p.toBytes());
                f.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            Logger.log(5, "TrackControl: " + key + " added track.");

            // Stats are updated even when the write failed. They must run before entry is
            // replaced, because they measure from the previous point held in entry.
            updateTrackStats(key, p);
            tc.entry = p;
        }
    }

    public int calculateCalories(TrackFile tc) {
        // Hours are fractional, so a track shorter than one hour still counts; for example, 90
        // minutes of running gives 450.
        int d = (int)(getModeFactor(tc.track.header.mode) * (tc.track.header.duration() / (1000.0 * 60 * 60)));
        return d;
    }

    /**
     * Reads only the header record of each regular file in the track directory. A file too short
     * for a header makes readFully throw, so that file is skipped. When the directory cannot be
     * listed, tracks stays null and the local side is still marked loaded, with no tracks.
     */
    public void loadExistingTracks() {

        File trackDir = new File(getTrackDir());
        File[] files = trackDir.listFiles();
        ArrayList tracks = null;
        if (files != null)
        {
            Logger.log(5, "TrackControl: getting files under" + getTrackDir() + " " + files.length);
            tracks = new ArrayList();
            for (int i = 0; i < files.length; i++)
            {
                if (!files[i].isDirectory())
                {
                    try {
                        RandomAccessFile f = new RandomAccessFile(files[i].getAbsolutePath(), "r");
                        byte[] buf = new byte[TrackHeader.recordSize()];
                        f.seek(0);
                        f.readFully(buf);

                        TrackHeader th = TrackHeader.fromBytes(buf);
                        TrackFile tc = new TrackFile(th, files[i].getAbsolutePath());
                        tc.syncStatus = TrackSyncStatus.TrackSyncStatus_Local;
                        tracks.add(tc);
                        f.close();
                        Date date = new Date(th.startTime);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = format.format(date);
                        Logger.log(5, "TrackControl: file " + files[i].getAbsolutePath() + " " + th.getName());
                        DebugUtils.dump(null, DebugUtils.convert(th.name));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        onLocalTracksLoaded(tracks);
    }

    /**
     * Tracks are merged before the flag is set, so the syncTracks call that follows sees them.
     */
    private void onLocalTracksLoaded(ArrayList tracks) {
        addTracks(tracks);
        localLoaded = true;
        syncTracks();
        Logger.log(5, "TrackControl: onLocalTrackInitialized");
    }

    private void onRemoteTracksLoaded(ArrayList tracks) {
        addTracks(tracks);
        remoteLoaded = true;
        syncTracks();

        Logger.log(5, "TrackControl: onRemoteTrackInitialized");
    }

    /**
     * Second step of an upload: once the file is on the server, this sends the record's metadata.
     * Its serial is stored so that the reply which creates the remote record can find the track
     * again.
     */
    private void uploadTrackInfo(TrackFile tc) {
        if (tc != null) {
            TrackShareParam trackShareParam = new TrackShareParam(tc.track);
            int serial = ApiClient.send(AppModel.getInstance().getDataStore().addTrack(trackShareParam), this);
            pendingRequests.put("" + serial, tc);
        }
    }

    /**
     * Does nothing until both local and remote loads have completed, so each load end calls this
     * and only the second one acts. Local tracks not yet synced, not open and not already being
     * uploaded are uploaded, and remote-only tracks are downloaded.
     */
    private void syncTracks() {

        Logger.log(5, "TrackControl: syncTracks.");
        if (localLoaded && remoteLoaded) {
            for (int i = 0; i < localTrackKeys.size(); i++)
            {
                if (canSync()) {
                    String key = (String)localTrackKeys.get(i);
                    TrackFile tc = (TrackFile) tracksByKey.get(key);

                    if (tc != null && tc.syncStatus != TrackSyncStatus.TrackSyncStatus_Synced
                            && !pendingRequests.containsValue(tc) && !openTrackKeys.contains(key)) {
                        uploadTrack(tc);
                    }
                }
            }
            for (int i = 0; i < remoteTrackKeys.size(); i++)
            {
                if (canSync()) {
                    String key = (String)remoteTrackKeys.get(i);
                    TrackFile tc = (TrackFile) tracksByKey.get(key);

                    // A remote key with no entry in tracksByKey is skipped. downloadTrack leaves
                    // the status unchanged until the download is consumed, so the track stays
                    // eligible on later syncs until then.
                    if (tc != null && tc.syncStatus != TrackSyncStatus.TrackSyncStatus_Synced) {
                        downloadTrack(tc);
                    }
                }
            }
        }
    }

    /**
     * The local copy is stored at the .trk path derived from the header name. The cache manager
     * fetches the remote path into that file and hands the result to TrackFileDownloader.consume.
     */
    private void downloadTrack(TrackFile tc) {
        if (tc != null) {
            String name = getTrackFilePath(tc.track.header.getName());
            tc.modified = true;
            TrackFileDownloader downloadClient = new TrackFileDownloader(this, tc.track.path, name, ResourceType.FILE, tc);
            AppModel.getInstance().getCacheManager().load(tc.track.path, downloadClient);
            Logger.log(5, "TrackControl: downloadTrack " + tc.track.path);
        }
    }

    /**
     * Matches the remote id stored in header.remoteId; an id of zero never matches, and a
     * non-numeric trackId throws.
     */
    private TrackFile findRemoteByTrackId(String trackId) {

        TrackFile tc = null;
        if (tracksByKey != null || localTrackKeys != null) {
            for (int i = 0; i < remoteTrackKeys.size(); i++) {
                String key = (String) remoteTrackKeys.get(i);
                tc = (TrackFile) tracksByKey.get(key);
                if (tc != null &&
                        (tc.track.header.remoteId == Integer.parseInt(trackId))
                        && tc.track.header.remoteId != 0) {
                    Logger.log(5, "TrackControl: getRemoteTrakControlDataViaTrackId trackId remote" + tc.track.header.remoteId);
                    return tc;
                }
            }
        }

        return (TrackFile)null;
    }


    /**
     * Matching goes in this order: the local-name key, then the remote-path key, then a non-zero
     * remoteId among local keys, then among remote keys. A null track matches nothing.
     */
    private TrackFile findIdenticalTrack(final TrackFile tc) {

        TrackFile tc2 = null;
        if (tracksByKey != null && localTrackKeys != null) {
            if (tc == null) {
                return tc2;
            }

            tc2 = (TrackFile)tracksByKey.get(tc.name);

            //local track?
            if (tc2 != null) {
                Logger.log(5, "TrackControl: getIdenticalTrakControlData local");
                return  tc2;
            } else {
                tc2 = (TrackFile)tracksByKey.get(tc.track.path);
                if (tc2 != null) {
                    Logger.log(5, "TrackControl: getIdenticalTrakControlData remote");
                    return  tc2;
                }
            }

            for (int i = 0; i < localTrackKeys.size(); i++) {
                String key = (String) localTrackKeys.get(i);
                tc2 = (TrackFile) tracksByKey.get(key);
                if (tc2 != null &&
                    (tc2.track.header.remoteId == tc.track.header.remoteId)
                    && tc2.track.header.remoteId != 0) {
                    Logger.log(5, "TrackControl: getIdenticalTrakControlData trackId local " + tc2.track.header.remoteId);
                    return  tc2;
                }
            }

            for (int i = 0; i < remoteTrackKeys.size(); i++) {
                String key = (String)remoteTrackKeys.get(i);
                tc2 = (TrackFile)tracksByKey.get(key);
                if (tc2 != null &&
                        (tc2.track.header.remoteId == tc.track.header.remoteId)
                        && tc2.track.header.remoteId != 0) {
                    Logger.log(5, "TrackControl: getIdenticalTrakControlData trackId remote" + tc2.track.header.remoteId);
                    return  tc2;
                }
            }

        }

        return (TrackFile)null;
    }

    private void addTracks(ArrayList tracks) {
        if (tracks != null)
        {
            Logger.log(5, "TrackControl: addTracks " + tracks.size());
            for (int i = 0; i < tracks.size(); i++) {
                TrackFile tc = (TrackFile)tracks.get(i);
                addTrack(tc);
            }
        }
    }

    /**
     * Either merges the track into an existing matching entry or stores it as a new local or
     * remote entry.
     */
    private void addTrack(TrackFile td) {

        Logger.log(5, "TrackControl: addTrack raw " + td.name);
        if (td == null)
        {
            return;
        }

        TrackRecord tr = td.track;
        Logger.log(5, "TrackControl: addTrack 1 " + td.name);

        if (tr == null) {
            return;
        }

        String path;

        TrackFile td2 = findIdenticalTrack(td);

        Logger.log(5, "TrackControl: addTrack 2 " + td.name);
        if (td2 != null) {
            Logger.log(5, "TrackControl: addTrack existed " + td.name);
            // A match that is already synced absorbs the incoming copy with no change.
            if (td2.syncStatus == TrackSyncStatus.TrackSyncStatus_Synced){
                Logger.log(5, "TrackControl: addTrack already synced " + td.name);
                return;
            }

            // Differing statuses mean one copy is local and the other remote. The new copy's
            // identity is copied onto the existing entry, its key is added to the matching key
            // list, and the entry becomes synced. Only the key list gains the new key; the map
            // keeps the entry under its old key.
            if (td2.syncStatus != td.syncStatus) {
                if (td.syncStatus == TrackSyncStatus.TrackSyncStatus_Remote)
                {
                    td2.track.fileName = td.track.fileName;
                    td2.track.path = td.track.path;
                    td2.track.state = td.track.state;
                    remoteTrackKeys.add(td.track.path);
                }

                if (td.syncStatus == TrackSyncStatus.TrackSyncStatus_Local)
                {
                    td2.name = td.name;
                    localTrackKeys.add(td.name);
                }

                td2.syncStatus = TrackSyncStatus.TrackSyncStatus_Synced;

                Logger.log(5, "TrackControl: addTrack synced " + td.name);
            } else {
                Logger.log(5, "TrackControl: addTrack duplicated " + td.name);
            }
        } else {

            Logger.log(5, "TrackControl: addTrack new " + td.name);
            // A new track whose status is neither Local nor Remote, or whose key is null, is not
            // stored.
            if (td.syncStatus == TrackSyncStatus.TrackSyncStatus_Remote) {
                //remote track
                path = td.track.path;
                if (path != null) {
                    remoteTrackKeys.add(path);
                    tracksByKey.put(path, td);
                    Logger.log(5, "TrackControl: addTrack remote " + path);
                }
            } else if (td.syncStatus == TrackSyncStatus.TrackSyncStatus_Local) {
                //local track
                path = td.name;
                if (path != null) {
                    localTrackKeys.add(path);
                    tracksByKey.put(path, td);
                    Logger.log(5, "TrackControl: addTrack local " + path);
                }
            }
        }
    }

    /**
     * Allows sync when mobile sync is allowed or when Wi-Fi is not marked disabled.
     */
    private boolean canSync() {
        return mobileSyncAllowed || (!wifiDisabled);
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this controller.
     */
    public ArrayList getLocalTrackKeys() {
        return localTrackKeys;
    }

    public TrackFile getTrack(String key) {
        TrackFile tc = (TrackFile)tracksByKey.get(key);
        return tc;
    }

    /*
        MonitorListener interface
     */
    @Override
    public void onValueChanged(int value) {
        // The values follow Android's WifiManager WIFI_STATE_* codes, as the log labels show. Only
        // enabled and disabled change the flag, and only enabled starts a sync.
        switch (value) {
            case 4:
                Logger.log(5, "TrackControl: WIFI_STATE_UNKNOWN");
                break;
            case 2:
                Logger.log(5, "TrackControl: WIFI_STATE_ENABLING");
                break;
            case 3:
                wifiDisabled = false;
                syncTracks();
                Logger.log(5, "TrackControl: WIFI_STATE_ENABLED");
                break;
            case 0:
                Logger.log(5, "TrackControl: WIFI_STATE_DISABLING");
                break;
            case 1:
                wifiDisabled = true;
                Logger.log(5, "TrackControl: WIFI_STATE_DISABLED");
                break;
            default:
                Logger.log(5, "TrackControl: WIFI_STATE_INVALID");
                break;
        }
    }
    /*
        MonitorListener interface implementation
     */

    /*
        Notifier interface
    */
    @Override
    public int onNotify(int nId, int statusCode, Object data) {
        TrackFile tc = null;
        String objectId = null;
        String tmp = null;
        // For the upload and add-track replies, statusCode carries the request serial under which
        // pendingRequests stored the track.
        switch (nId) {
            case 1879113798:
                TrackListResponse resp = (TrackListResponse)data;
                onTrackInfoReply(resp);
                break;

            // This is the reply to fetchRemoteTracks.
            case 1879113797:
                TrackIdListResponse unknownIds = (TrackIdListResponse)data;
                onUnknownTracksChecked(unknownIds);
                break;

            // File upload finished and data is the server path. A track marked deleted in the
            // meantime is removed everywhere. Otherwise the path is stored, the pending entry is
            // dropped, and uploadTrackInfo registers a new serial for the metadata step.
            case 1879113781:
                tmp = (String)data;
                tc = (TrackFile)pendingRequests.get(""+ statusCode);
                if (tc.deleted) {
                    deleteTrack(tc);
                } else {
                    tc.track.path = tmp;
                    pendingRequests.remove("" + statusCode);
                    uploadTrackInfo(tc);
                }
                Logger.log(5, "TrackControl: UPLOAD_HTTP_FILE done " + tc.name);
                break;

            // The track record has been created remotely; the returned object id is saved as both
            // state and remoteId, which is the id later used for matching.
            case 1879113794:
                objectId = (String)data;
                tc = (TrackFile) pendingRequests.get("" + statusCode);
                if (tc.deleted) {
                    deleteTrack(tc);
                } else {
                    // objectId must be a decimal integer, or parseInt throws here.
                    tc.track.state = Integer.parseInt(objectId);
                    tc.track.header.remoteId = Integer.parseInt(objectId);
                    tc.syncStatus = TrackSyncStatus.TrackSyncStatus_Synced;
                    // Saves the header so the new remoteId persists and the track can be matched
                    // on the next load.
                    saveTrackFile(tc);
                    DebugUtils.dump("ADD_TRACK", DebugUtils.convert(tc.track.header.name));
                    pendingRequests.remove("" + statusCode);
                    remoteTrackKeys.add(tc.track.path);
                }
                Logger.log(5, "TrackControl: ADD_TRACK done " + tc.name);
                break;

            case 1879113795:
                Logger.log(5, "TrackControl: DELETE_TRACK done");
                break;
        }

        return 0;
    }

    /**
     * Package-private so TrackFileDownloader can call it. It asks the server to delete the record
     * identified by track.state, deletes the local file, and drops both the local and the remote
     * key from the lists and the map.
     */
    void deleteTrack(TrackFile tc) {
        ApiClient.send(AppModel.getInstance().getDataStore().deleteTrack(listener.getToken(), "" + tc.track.state), this);
        FileUtils.deleteFile(tc.name);
        remoteTrackKeys.remove(tc.track.path);
        localTrackKeys.remove(tc.name);
        tracksByKey.remove(tc.track.path);
        tracksByKey.remove(tc.name);
    }

    @Override
    public int onNotify(int nId, Object data) {
        return 0;
    }

    /**
     * Collects the ids that no remote key matches and requests their details; that reply reaches
     * onRemoteTracksLoaded through onTrackInfoReply. When every id is already known, no request is
     * sent and remoteLoaded is not set here.
     */
    private void onUnknownTracksChecked(TrackIdListResponse unknown) {
        if (unknown != null && unknown.trackIds != null) {

            ArrayList ids = unknown.trackIds;
            ArrayList unknownIds = null;

            for (int i = 0; i < ids.size(); i++) {
                String trackId = (String)ids.get(i);
                TrackFile tc = findRemoteByTrackId(trackId);
                if (tc == null) {
                    if (unknownIds == null) {
                        unknownIds = new ArrayList();
                    }

                    unknownIds.add(trackId);
                }
            }

            if (unknownIds != null && unknownIds.size() > 0) {
                TrackRequest request = new TrackRequest(unknownIds);
                ApiClient.send(AppModel.getInstance().getDataStore().getTracks(request), this);
            }
        }

        // An empty or missing id list means there is nothing remote, so the remote side is marked
        // loaded at once, with no tracks.
        if (unknown == null || unknown.trackIds == null || unknown.trackIds.size() <= 0) {
            onRemoteTracksLoaded((ArrayList) null);
        }
    }

    private void onTrackInfoReply(TrackListResponse response) {
        onRemoteTracksLoaded(response.tracks);
    }

    /**
     * The header is saved first so the final stats and point count reach the disk. The track is
     * then removed and re-added through addTrack: it no longer matches itself, so it returns as a
     * new local entry, and without the open key it is now eligible for upload.
     */
    public void closeTrack(String key) {
        TrackFile tc = (TrackFile)tracksByKey.get(key);
        saveTrackFile(tc);
        DebugUtils.dump("closeTrack", DebugUtils.convert(tc.track.header.name));
        tracksByKey.remove(key);
        localTrackKeys.remove(key);
        openTrackKeys.remove(key);
        addTrack(tc);
        syncTracks();

        Logger.log(5, "TrackControl: " + key + " closed.");
    }

    private void fetchRemoteTracks() {
        ApiClient.send(AppModel.getInstance().getDataStore().getTrackIds(listener.getToken(), listener.getUserId()), this);
    }

    /**
     * Sends the file with its MD5 and registers the serial for the reply. If hashing fails,
     * nothing becomes pending, so a later syncTracks tries again.
     */
    private void uploadTrack(TrackFile tc) {

        if (tc == null || tc.name == null) {
            return;
        }

        try {
            String hashStr32 = Md5Utils.getFileMd5(tc.name);
            int serial = ApiClient.send(AppModel.getInstance().getDataStore().uploadFile(AppModel.getInstance().getUserModel().user.token, tc.name, hashStr32), this);
            pendingRequests.put("" + serial, tc);
            tc.modified = true;
            Logger.log(5, "TrackControl: uploadTrack " + tc.name);
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown key, a header with zero points, or a failure before the first
     * point. A failure partway through returns the points read so far. The count comes from the
     * header on disk.
     */
    public ArrayList readTrackPoints(String path)
    {
        ArrayList result = null;
        if (path == null || getTrack(path) == null) {
            return result;
        }

        byte[] buf = new byte[TrackHeader.recordSize()];
        TrackHeader th = null;
        try {
            RandomAccessFile f = new RandomAccessFile(path, "r");
            f.seek(0);
            f.readFully(buf);
            th = TrackHeader.fromBytes(buf);
            if (th.pointCount > 0) {
                result = new ArrayList();
                buf = new byte[TrackPoint.byteSize()];
                for (int i = 0; i < th.pointCount; i++) {
                    f.readFully(buf);
                    TrackPoint p = TrackPoint.fromBytes(buf);
                    result.add(p);
                }
                f.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Overwrites only the header at offset 0, leaving any points after it intact; the file is
     * created if it does not exist.
     */
    void saveTrackFile(TrackFile tc) {
        try {
            RandomAccessFile f = new RandomAccessFile(tc.name, "rw");
            f.seek(0);
            f.write(tc.track.header.toBytes());
            f.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
