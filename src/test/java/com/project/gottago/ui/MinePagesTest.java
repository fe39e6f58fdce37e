/*
 * Exercises the "me" pages with Robolectric, against a Backend started per test and the shared
 * AppModel singleton. The tests cover recording and uploading tracks, adding, renaming and
 * deleting devices, editing the profile, clearing caches and logging out. Tracks are made by
 * record, which writes a cycling track through TrackControl and then waits for the next second, so
 * each file gets its own name. Pages that collect text open a GeneralTextEditPage, and typeInto
 * builds that page from the started intent and hands its result back to the caller. Asynchronous
 * work is awaited with waitFor, often polling Session.replyOf for a given code.
 */
package com.project.gottago.ui;

import static com.project.gottago.Session.logIn;
import static com.project.gottago.Session.replyOf;
import static com.project.gottago.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lib.util.ImageFactory;
import com.lib.util.TimeUtils;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.DeviceListModel;
import com.project.gottago.control.TrackControl;
import com.project.gottago.control.TrackMode;
import com.project.gottago.model.activity.TrackIdListResponse;
import com.project.gottago.model.activity.UserInfoUpdate;
import com.project.gottago.model.activity.UserProfile;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.ResourceType;
import com.project.gottago.model.track.TrackHeader;
import com.project.gottago.model.track.TrackPoint;
import com.project.gottago.model.track.TrackSyncStatus;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "me" pages against the replacement backend: tracks, devices, the profile and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    private Backend backend;
    /**
     * The singleton outlives each test, so stop logs it out before the backend goes down.
     */
    private final AppModel app = AppModel.getInstance();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        app.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        app.logout();
        backend.stop();
    }

    @Test
    public void recordedTrackIsUploadedListedAndShownInItsDetail() {
        String me = logIn("13914000001");
        TrackControl tracks = app.getUserModel().getTrackControl();
        String path = record(me, 3);
        // The header is read before upload, and its remoteId and statistics are compared with what
        // the backend and pages show later.
        TrackHeader header = tracks.getTrack(path).track.header;
        waitFor(() -> tracks.getTrack(path).syncStatus == TrackSyncStatus.TrackSyncStatus_Synced ? "" : null);

        // replyOf is read once and its value dropped before getTrackIds is sent; it is then polled
        // after the request.
        replyOf(1879113797);
        app.getDataStore().getTrackIds(app.getUserModel().getToken(), me);
        TrackIdListResponse listed = (TrackIdListResponse) waitFor(() -> replyOf(1879113797));
        // The first listed id must equal the header's remoteId, turned into a string by
        // concatenation with "".
        assertEquals("" + header.remoteId, listed.trackIds.get(0));
        // logged in again, the listed record is matched with the file, which is not sent twice
        Session.logOut();
        app.getDataStore().login("13914000001", "secret");
        // getTrack is checked for null before syncStatus is read, since right after login the
        // track may not be listed yet.
        waitFor(() -> app.isLoggedIn() && app.getUserModel().getTrackControl().getTrack(path) != null
                && app.getUserModel().getTrackControl().getTrack(path).syncStatus == TrackSyncStatus.TrackSyncStatus_Synced ? "" : null);
        replyOf(1879113797);
        app.getDataStore().getTrackIds(app.getUserModel().getToken(), me);
        // The list still holds one id, so matching the file with the listed record did not upload
        // it a second time.
        assertEquals(1, ((TrackIdListResponse) waitFor(() -> replyOf(1879113797))).trackIds.size());

        UserTrackList list = Robolectric.buildActivity(UserTrackList.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_tracks);
        // Idling the main looper lets the adapter fill and lay out its rows before getChildAt is
        // used.
        idle();
        View row = rows.getChildAt(0);
        assertEquals(header.distance + " 米", text(row, R.id.track_length));
        // Speed is printed with two decimals; for example, a speed of 6.6 reads "6.60 公里/小时".
        assertEquals(String.format("%.2f", header.speed) + " 公里/小时", text(row, R.id.track_speed));
        row.performClick();
        TrackDetail detail = Robolectric.buildActivity(TrackDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        // Three fixes 0.01° of latitude apart make two hops of about 1.1 km each, so the distance
        // exceeds 2000 m.
        assertTrue(header.distance > 2000);
        assertEquals(header.distance + " 米", text(detail.findViewById(R.id.viewPager), R.id.distance_text));
        assertEquals(TimeUtils.formatDuration(header.duration()), text(detail.findViewById(R.id.viewPager), R.id.time_text));
        // the map page: the start marker and the line
        assertEquals(2, detail.mBaiduMap.getOverlays().size());

        // a second track, of two fixes; on a phone without the files both come from the backend
        String second = record(me, 2);
        waitFor(() -> app.getUserModel().getTrackControl().getTrack(second).syncStatus == TrackSyncStatus.TrackSyncStatus_Synced ? "" : null);
        // Both delete results are asserted, so a file that could not be removed fails the test
        // instead of being found locally.
        assertTrue(new File(path).delete() && new File(second).delete());
        Session.logOut();
        app.getDataStore().login("13914000001", "secret");
        waitFor(() -> app.isLoggedIn() && app.getUserModel().getTrackControl().getTrack(path) != null
                && app.getUserModel().getTrackControl().getTrack(second) != null ? "" : null);
        list = Robolectric.buildActivity(UserTrackList.class).setup().get();
        rows = (RecyclerView) list.findViewById(R.id.lv_tracks);
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows follow the order of getLocalTrackKeys, so the second track's position is looked up
        // there.
        rows.getChildAt(app.getUserModel().getTrackControl().getLocalTrackKeys().indexOf(second)).performClick();
        detail = Robolectric.buildActivity(TrackDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        // both fixes read back: a line
        assertEquals(2, detail.mBaiduMap.getOverlays().size());
    }

    @Test
    public void trackOfTenMinutesCyclingShowsItsCalories() {
        // Two fixes 0.01° apart make a single hop of about 1.1 km, spread over the ten minutes
        // that record gives every track.
        String path = record(logIn("13914000005"), 2);
        TrackDetail detail = Robolectric.buildActivity(TrackDetail.class, new Intent().putExtra("trackFullPath", path)).setup().get();
        idle();
        // The calorie figure depends on the cycling mode and the ten-minute duration, and reads
        // 55.
        assertEquals("55卡", text(detail.findViewById(R.id.viewPager), R.id.calorie_text));
        // the track folder outlives the test
        waitFor(() -> app.getUserModel().getTrackControl().getTrack(path).syncStatus == TrackSyncStatus.TrackSyncStatus_Synced ? "" : null);
        assertTrue(new File(path).delete());
    }

    @Test
    public void trackStillUploadingWhenWifiComesOnIsSentOnce() {
        String me = logIn("13914000006");
        TrackControl tracks = app.getUserModel().getTrackControl();
        String first = record(me, 2);
        // The first track is fully synced before the second is recorded, so only the second can be
        // in flight when Wi-Fi is reported.
        waitFor(() -> tracks.getTrack(first).syncStatus == TrackSyncStatus.TrackSyncStatus_Synced ? "" : null);
        String path = record(me, 2);
        // Wi-Fi coming on is signalled straight to the track control while the second upload may
        // still be running.
        tracks.onValueChanged(WifiManager.WIFI_STATE_ENABLED);
        waitFor(() -> tracks.getTrack(path).syncStatus == TrackSyncStatus.TrackSyncStatus_Synced ? "" : null);
        // an upload sent twice lands within a second
        long settled = System.currentTimeMillis() + 1000;
        // waitFor is used as a one-second pause, so that any duplicate upload has time to land
        // before the ids are counted.
        waitFor(() -> System.currentTimeMillis() > settled ? "" : null);
        replyOf(1879113797);
        app.getDataStore().getTrackIds(app.getUserModel().getToken(), me);
        // Two tracks must give exactly two ids, which shows the second track was sent once.
        assertEquals(2, ((TrackIdListResponse) waitFor(() -> replyOf(1879113797))).trackIds.size());
        // the track folder outlives the test
        assertTrue(new File(first).delete() && new File(path).delete());
    }

    @Test
    public void deviceAddedBySerialIsRenamedInItsProfileAndDeleted() {
        logIn("13914000002");
        UserManagementMyDevicesListPage page = Robolectric.buildActivity(UserManagementMyDevicesListPage.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.list);
        DeviceListModel devices = app.getUserModel().getDeviceList();
        // an empty serial: DeviceList leaves it out, so only the second device is added
        page.findViewById(R.id.my_devices_add).performClick();
        typeInto(page, "");
        // The reply to the empty-serial attempt is awaited before the next add starts.
        waitFor(() -> replyOf(1879113757));
        page.findViewById(R.id.my_devices_add).performClick();
        typeInto(page, "SN-14-0001");
        // Polling realName of row 0 ends once the serial-numbered device has been added.
        waitFor(() -> devices.getCount() > 0 && "SN-14-0001".equals(devices.getDevice(0).realName) ? "" : null);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        DeviceProfileConfigurationPage profile = Robolectric.buildActivity(DeviceProfileConfigurationPage.class, open).setup().get();
        // The device profile's reply is awaited before any field is edited.
        waitFor(() -> replyOf(1879113759));
        profile.findViewById(R.id.pr_device_name).performClick();
        typeInto(profile, "我的车");
        // the remark and the address, each in its own row
        profile.findViewById(R.id.pr_remark).performClick();
        typeInto(profile, "备注一");
        profile.findViewById(R.id.pr_address).performClick();
        typeInto(profile, "西湖路");
        // Each row must contain its typed value, as found by Session.withText.
        assertTrue(Session.withText(profile.findViewById(R.id.pr_remark), "备注一") != null
                && Session.withText(profile.findViewById(R.id.pr_address), "西湖路") != null);
        // Cancel must finish the page, and the name typed earlier must still reach the device
        // list.
        profile.findViewById(R.id.btn_cancel).performClick();
        assertTrue(profile.isFinishing());
        waitFor(() -> "我的车".equals(devices.getDevice(0).getName()) ? "" : null);
        assertEquals("我的车", text(list.getAdapter().getView(0, null, list), R.id.option_name));

        // a page made again gets a new name back before its profile is loaded
        ActivityController<DeviceProfileConfigurationPage> again = Robolectric.buildActivity(DeviceProfileConfigurationPage.class, open).create().start();
        // The result arrives between start and resume, before the page has loaded its profile. The
        // new name must still reach the device list.
        again.get().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultString", "新车"));
        profile = again.resume().visible().get();
        waitFor(() -> "新车".equals(devices.getDevice(0).getName()) ? "" : null);
        // The more menu reveals the delete action. Deleting finishes the page and empties the
        // device list.
        profile.findViewById(R.id.device_profile_more).performClick();
        profile.findViewById(R.id.device_action_delete).performClick();
        // profile was reassigned above, so it is copied into a local the lambda can capture.
        DeviceProfileConfigurationPage deleted = profile;
        waitFor(() -> deleted.isFinishing() ? "" : null);
        waitFor(() -> devices.getCount() == 0 ? "" : null);
    }

    @Test
    public void deviceRenamedInLowerCaseHeadsItsSection() {
        logIn("13914000005");
        UserManagementMyDevicesListPage page = Robolectric.buildActivity(UserManagementMyDevicesListPage.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.list);
        DeviceListModel devices = app.getUserModel().getDeviceList();
        page.findViewById(R.id.my_devices_add).performClick();
        typeInto(page, "SN-14-0005");
        waitFor(() -> devices.getCount() > 0 && "SN-14-0005".equals(devices.getDevice(0).realName) ? "" : null);
        list.getAdapter().getView(0, null, list).performClick();
        replyOf(1879113759);
        DeviceProfileConfigurationPage profile = Robolectric.buildActivity(DeviceProfileConfigurationPage.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> replyOf(1879113759));
        profile.findViewById(R.id.pr_device_name).performClick();
        typeInto(profile, "my car");
        // Polling the device list's name ends once the lower-case rename is stored.
        waitFor(() -> "my car".equals(devices.getDevice(0).getName()) ? "" : null);
        View row = list.getAdapter().getView(0, null, list);
        // The only row's section header must be visible after the rename.
        assertEquals(View.VISIBLE, row.findViewById(R.id.device_list_section).getVisibility());
    }

    @Test
    public void nicknameChangedInTheProfileIsSavedAndTheMeCardRefreshed() {
        logIn("13914000003");
        // A plain Activity hosts MineMode, which is inflated from tab_me and initialized with only
        // that activity; the other arguments are null.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MineMode me = (MineMode) LayoutInflater.from(main).inflate(R.layout.tab_me, null);
        me.initialize(main, null, null, null);
        me.findViewById(R.id.mine_profile).performClick();
        UserManagementProfileConfigurationPage page = Robolectric.buildActivity(UserManagementProfileConfigurationPage.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.profile_edit_nickname).performClick();
        typeInto(page, "小周");
        // The nickname update's reply is awaited before the display name is checked.
        waitFor(() -> replyOf(1879113748));
        assertEquals("小周", app.getUserModel().getDisplayName());
        page.findViewById(R.id.title_0_left_button).performClick();
        // After leaving by the title's left button, profileChanged must be false.
        assertFalse(page.profileChanged);

        UserInfoUpdate update = new UserInfoUpdate();
        update.portrait = "http://127.0.0.1/upload/me.png";
        // The portrait URL is set through the data store directly, without going through the page.
        app.getDataStore().update(update);
        waitFor(() -> replyOf(1879113748));

        // The value replyOf holds is dropped before requestUserInfo, and the wait then polls for
        // the fresh profile.
        replyOf(1879113747);
        app.getUserModel().requestUserInfo(null);
        UserProfile profile = (UserProfile) waitFor(() -> replyOf(1879113747));
        assertEquals("小周", profile.nickName);
        // The reloaded profile must carry both the nickname saved through the page and the
        // portrait set directly.
        assertEquals(update.portrait, profile.portrait);
    }

    @Test
    public void clearCacheEmptiesTheCachesAndLogoutAsksFirst() throws Exception {
        logIn("13914000004");
        // AppModel outlives the test that made it, with its cache folders: start from empty ones
        app.getCacheManager().clear();
        // A png path is made in the cache's temporary folder. A 4×4 bitmap is written there and
        // put in the cache as an image, which yields a URL.
        File image = new File(app.getCacheManager().createTempPath("png"));
        ImageFactory.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), image.getPath(), 100);
        String url = app.getCacheManager().put(image.getPath(), ResourceType.IMAGE);
        app.getCacheManager().load(url, new ImageViewResourceClient(new ImageView(RuntimeEnvironment.getApplication())));
        // The wait ends once the cache returns the image for that URL after the load.
        waitFor(() -> app.getCacheManager().get(url, ResourceType.IMAGE));
        // the pools keep their files beside the temporary folder
        File disk = new File(image.getParentFile().getParentFile(), "Image");
        // At least one disk entry must exist before clearing, so the later count of zero shows
        // that clearing removed it.
        assertTrue(entries(disk) > 0);

        UserManagementApplicationConfigurationPage page = Robolectric.buildActivity(UserManagementApplicationConfigurationPage.class).setup().get();
        page.findViewById(R.id.config_clear_cache).performClick();
        // Clearing the cache empties the image lookup and the disk pool, and it removes the
        // temporary file too.
        assertNull(app.getCacheManager().get(url, ResourceType.IMAGE));
        assertEquals(0, entries(disk));
        assertFalse(image.exists());

        page.findViewById(R.id.config_logout).performClick();
        // The logout button only opens a dialog, so the user stays logged in until its positive
        // button is clicked.
        assertTrue(app.isLoggedIn());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the logout that the dialog queued run before isLoggedIn is checked.
        idle();
        assertFalse(app.isLoggedIn());
    }

    /** Records a track of the given number of fixes, 1.1 km apart, over ten minutes; returns its path. */
    private String record(String me, int fixes) {
        TrackControl tracks = app.getUserModel().getTrackControl();
        // The opening second is noted so the final wait can pass into a later one.
        long opened = System.currentTimeMillis() / 1000;
        String path = tracks.openTrack(TrackMode.TrackMode_Cycling, me);
        // startTime is moved back by 600000, which gives the track the ten minutes its statistics
        // are computed over.
        tracks.getTrack(path).track.header.startTime -= 600000;
        for (int i = 0; i < fixes; i++) {
            TrackPoint p = new TrackPoint(true);
            // Fix i lies at latitude 30.25 + i/100, so consecutive fixes are 0.01° apart; three
            // fixes sit at 30.25, 30.26 and 30.27.
            p.location.location = new LatLng(30.25 + i / 100.0, 120.15);
            // Altitude rises by 10 with each fix.
            p.location.altitude = 10 * i;
            tracks.appendTrackPoint(path, p);
        }
        // Callers then wait for the closed track's syncStatus to reach Synced before relying on
        // its upload.
        tracks.closeTrack(path);
        // a track file is named by the second it starts in: the next one starts in a later second
        waitFor(() -> System.currentTimeMillis() / 1000 > opened ? "" : null);
        return path;
    }

    /** Types text into the GeneralTextEditPage that page has just opened and hands its result back. */
    private static void typeInto(Activity page, String text) {
        // The edit page is built from the intent its caller started, so the caller's extras carry
        // over.
        Intent started = shadowOf(page).getNextStartedActivity();
        GeneralTextEditPage edit = Robolectric.buildActivity(GeneralTextEditPage.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.edit_text)).setText(text);
        edit.findViewById(R.id.save).performClick();
        // The result code and intent are handed back by hand, as the caller's onActivityResult
        // would receive them.
        shadowOf(page).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static int entries(File diskCache) {
        // Only names ending in ".0" are counted. File.list returns null when the folder is
        // missing, so the folder must exist.
        return diskCache.list((dir, name) -> name.endsWith(".0")).length;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which lets posted UI work finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
