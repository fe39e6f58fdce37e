/*
 * Each test starts a fresh backend and initializes the AppModel singleton against it, then checks
 * one part of the user model. Most tests first log in through Session, because the friend list,
 * team and track parts belong to a signed-in account. Fleet changes are fed straight into
 * app.onNotify as if they came from the socket. After each test the account is logged out while
 * the backend still runs, and then the backend is stopped.
 */
package com.project.gottago.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.Backend;

import static com.project.gottago.Session.logIn;
import static com.project.gottago.Session.waitFor;

import com.baidu.mapapi.model.LatLng;
import com.project.gottago.model.cache.RemoteUserResourceClient;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.model.socket.FleetInvitationPacket;
import com.project.gottago.model.socket.NewFleetMemberIndicationPacket;
import com.project.gottago.model.socket.NewFleetMemberIndicationPacket2;
import com.project.gottago.model.track.TrackPoint;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppModel as the app starts it, and the rules of the account's models, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AppModelTest {
    private Backend backend;
    private AppModel app;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The backend must be up before initialize, which Session also requires.
        backend = Backend.start();
        app = AppModel.getInstance();
        app.initialize(context);
    }

    @After
    public void stop() {
        app.logout();
        backend.stop();
    }

    @Test
    public void initializeBuildsEveryModelAndParsesTheCityList() {
        assertNotNull(app.getUserModel());
        assertNotNull(app.getDataStore());
        assertNotNull(app.getCacheManager());
        assertNotNull(app.getActivityModel());
        assertNotNull(app.getSharingManager());
        assertNotNull(app.getNavigationModel());
        assertNotNull(app.getCommandSocket());
        assertNotNull(app.getDataSocket());
        assertNotNull(app.getServiceRegistry());
        CityParser cities = app.getCityParser();
        // 34 provinces are expected. A full province-city-district name resolves to the city with
        // id 0x3301, which is then found under key 0x33, and key 0x11 holds a single city.
        assertTrue(cities.isParsed());
        assertEquals(34, cities.getProvinces().size());
        City hangzhou = cities.findCityByName("浙江省杭州市西湖区");
        assertEquals(0x3301, hangzhou.cityId);
        assertTrue(cities.getCities(0x33).contains(hangzhou));
        assertEquals(1, cities.getCities(0x11).size());
    }

    @Test
    public void friendsSortByPinyinInitialAndFilterByPinyinPrefix() {
        logIn("13900000002");
        UserListModel friends = app.getUserModel().getFriendList();
        friends.addUser(user("101", "张三"));
        friends.addUser(user("102", "Bob"));
        friends.addUser(user("103", "李四"));
        friends.addUser(user("104", "7号"));
        // Expected order: Bob (B), 李四 (L), 张三 (Z), and 7号 last, since its first character is not a
        // letter.
        assertEquals("Bob", friends.getUser(0).getNick());
        assertEquals("李四", friends.getUser(1).getNick());
        assertEquals("张三", friends.getUser(2).getNick());
        assertEquals("7号", friends.getUser(3).getNick());

        // "zh" keeps only 张三, whose pinyin starts with it. After "o" only the first entry is
        // checked.
        friends.filter("zh");
        assertEquals(1, friends.getCount());
        assertEquals("张三", friends.getUser(0).getNick());
        friends.filter("o");
        assertEquals("Bob", friends.getUser(0).getNick());
    }

    @Test
    public void fleetMembershipFollowsTheRelayNotices() {
        String me = logIn("13900000003");
        UserListModel friends = app.getUserModel().getFriendList();
        // Users are added to the friend list first, so fleet members resolve to known users and
        // their nicks, as the 202 check shows.
        friends.addUser(user(me, "我"));
        friends.addUser(user("201", "队长"));
        friends.addUser(user("202", "队员"));
        friends.addUser(user("203", "新队员"));

        FleetInvitationPacket invitation = new FleetInvitationPacket();
        invitation.fleetId = 77;
        invitation.captainId = 201;
        invitation.invitorId = 201;
        // The trailing \0 is dropped when the name is read back.
        invitation.fleetName = "环湖\0";
        // The captain 201 is not in memberIds, yet becomes a member. memberCount matches the array
        // length of 2.
        invitation.memberIds = new int[] {Integer.parseInt(me), 202};
        invitation.memberCount = 2;
        app.onNotify(1879375880, 1, invitation);

        ExpeditionTeamModel team = app.getUserModel().getTeamModel();
        Fleet fleet = team.getFleetById("77");
        assertEquals("环湖", fleet.getFleetName());
        assertEquals("201", fleet.getOwnerId());
        assertTrue(fleet.hasMemberId(me) && fleet.hasMemberId("202") && fleet.hasMemberId("201"));
        assertEquals("队员", fleet.findMemberById("202").getUser().getNick());

        NewFleetMemberIndicationPacket2 joined = new NewFleetMemberIndicationPacket2();
        joined.fleetId = 77;
        joined.invitorId = 201;
        joined.memberId = 203;
        app.onNotify(1879375881, 1, joined);
        assertTrue(fleet.hasMemberId("203"));

        NewFleetMemberIndicationPacket removed = new NewFleetMemberIndicationPacket();
        removed.fleetId = 77;
        removed.memberId = 202;
        app.onNotify(1879375882, 1, removed);
        assertFalse(fleet.hasMemberId("202"));
        assertNull(fleet.findMemberById("202"));
        // Trace: me, 201 and 202 after the invitation, plus 203 on join, minus 202 on removal,
        // leaves 3.
        assertEquals(3, fleet.getMemberIds().size());
    }

    @Test
    public void trackPointsWrittenToATrackFileAreReadBack() {
        logIn("13900000004");
        TrackControl tracks = app.getUserModel().getTrackControl();
        // The returned path names the track in every later call on it.
        String path = tracks.openTrack(TrackMode.TrackMode_Cycling, "5");
        for (int i = 0; i < 3; i++) {
            // The loop writes three points with timestamps 0, 1000 and 2000, latitudes 30.25,
            // 30.26 and 30.27, and altitudes 0, 10 and 20. The second point read back must be the
            // i = 1 one.
            TrackPoint p = new TrackPoint(true);
            p.timestamp = 1000L * i;
            p.location.location = new LatLng(30.25 + i / 100.0, 120.15);
            p.location.altitude = 10 * i;
            tracks.appendTrackPoint(path, p);
        }
        // The track is closed before it is read.
        tracks.closeTrack(path);

        ArrayList points = tracks.readTrackPoints(path);
        // The count is compared with the header's pointCount rather than with a fixed 3.
        assertEquals(tracks.getTrack(path).track.header.pointCount, points.size());
        TrackPoint second = (TrackPoint) points.get(1);
        assertEquals(1000L, second.timestamp);
        // 30.25 + 1/100.0 is not exact in double, hence the 1e-9 tolerance.
        assertEquals(30.26, second.location.location.latitude, 1e-9);
        assertEquals(10.0, second.location.altitude, 1e-9);

    }

    @Test
    public void profileTheServerCannotGiveEndsAsAFailedLoad() {
        logIn("13900000005");
        final String[] outcome = new String[1];
        // No account with id "999999" is registered here, so the load is expected to end in
        // onFailed.
        app.getCacheManager().load("999999", new RemoteUserResourceClient("999999", new ResourceCallback() {
            @Override
            public void onLoaded(Object user) {
                outcome[0] = "loaded";
            }

            @Override
            public void onFailed() {
                outcome[0] = "failed";
            }
        }));
        // three tries of at most 10 s each
        for (int i = 0; i < 3 && outcome[0] == null; i++) {
            try {
                waitFor(() -> outcome[0]);
            } catch (AssertionError timedOut) {
            }
        }
        assertEquals("failed", outcome[0]);
    }

    private static RemoteUser user(String id, String nick) {
        RemoteUser user = new RemoteUser();
        user.setUserId(id);
        user.setNickName(nick);
        return user;
    }
}
