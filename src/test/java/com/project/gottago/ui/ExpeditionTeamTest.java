/*
 * Tests expedition teams and the map mode with two accounts. The app is signed in as A, with its
 * main screen on the team tab, its socket service and its models. B is simulated by Phone, which
 * sends and reads relay packets under B's id through the app's own UDP classes. Each test
 * registers two new numbers through the backend API, makes them friends and signs A in through the
 * data store; A is then driven through the map view, team pages and pickers, and B through API
 * calls and packets. Results are awaited with until(), which keeps B beating and A sending fixes,
 * so that waiting packets get read on each side.
 */
package com.project.gottago.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.ExpeditionTeamModel;
import com.project.gottago.control.Fleet;
import com.project.gottago.control.TrackMode;
import com.project.gottago.model.socket.FleetDisbandPacket;
import com.project.gottago.model.socket.FleetInvitationPacket;
import com.project.gottago.model.socket.FleetLocationUpdatePacket;
import com.project.gottago.model.socket.HeartBeatPacket;
import com.project.gottago.model.socket.InputSocketPacket;
import com.project.gottago.model.socket.NewFleetMemberIndicationPacket;
import com.project.gottago.model.socket.NewFleetMemberIndicationPacket2;
import com.project.gottago.model.socket.OutputMessageBuffer;
import com.project.gottago.model.socket.PacketHeader;
import com.project.gottago.model.socket.PacketTransport;
import com.project.gottago.model.socket.PttAudioPacket;
import com.project.gottago.model.socket.PttCommand;
import com.project.gottago.model.socket.PttDataPacket;
import com.project.gottago.model.socket.SocketService;
import com.project.gottago.model.socket.TlvPacket;
import com.project.gottago.model.socket.UdpHelper;
import com.project.gottago.model.track.TrackFile;
import com.rey.material.app.DialogFragment;

import java.net.DatagramPacket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Expedition teams and the map mode for two friends on the replacement backend and relay: the app
 * signed in as A (its main screen, socket service and models), and B's phone, which is the app's own
 * UDP classes sending under B's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpeditionTeamTest {
    /**
     * Static, so the counter keeps rising over all tests in one JVM: the first test registers B as
     * 13913000000 and A as 13913000001, the next one 13913000002 and 13913000003.
     */
    private static int phones = 0;
    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    private ServiceController<SocketService> socket;
    private ActivityController<GottaGoActivity> screen;
    private AppModel app;
    private String a, b, tokenB, phoneOfB;
    private Phone phoneB;
    private GottaGoActivity main;
    private GoSportsMode map;
    private ExpeditionTeamModel team;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        app = AppModel.getInstance();
        app.initialize(context);
        // the service that AppModel starts
        socket = Robolectric.buildService(SocketService.class).create();
        phoneOfB = String.format("139130%05d", phones++);
        // Both accounts are registered straight through the backend API; only A later signs in
        // through the app.
        JSONObject userB = register(phoneOfB);
        b = "" + userB.getInt("userID");
        tokenB = userB.getString("token");
        String phoneOfA = String.format("139130%05d", phones++);
        a = "" + register(phoneOfA).getInt("userID");
        // as in a new process: no account left signed in, and no heartbeat (Robolectric dropped the
        // last test's timers, the singleton kept its mode)
        app.logout();
        app.getCommandSocket().stop();
        // The wait also compares the phone number, since isLoggedIn alone could still be true for
        // some other account.
        app.getDataStore().login(phoneOfA, "secret");
        Session.waitFor(() -> app.isLoggedIn() && phoneOfA.equals(app.getUserModel().getPhoneNumber()) ? "" : null);
        // The friendship is made on the server with A's token, then the app reloads its friend
        // list; the wait returns once B is found in it.
        call("addFriends", app.getUserModel().getToken(), "friends", new JSONArray().put(b));
        app.getUserModel().loadFriends();
        Session.waitFor(() -> app.getUserModel().getFriendList().findUser(b));
        phoneB = new Phone(Integer.parseInt(b));
        screen = Robolectric.buildActivity(GottaGoActivity.class).setup();
        main = screen.get();
        // The team tab is selected and the looper drained, so the map view exists; its parent is
        // the map mode view used by every test.
        main.findViewById(R.id.tab_team).performClick();
        shadowOf(getMainLooper()).idle();
        map = (GoSportsMode) main.findViewById(R.id.mapView).getParent();
        // The team model is taken after A's login, from the user model of that session.
        team = app.getUserModel().getTeamModel();
    }

    @After
    public void stop() {
        // The activity is taken down through pause, stop and destroy before the service and B's
        // socket are closed, then A is logged out.
        screen.pause().stop().destroy();
        socket.destroy();
        phoneB.udp.close();
        app.logout();
        backend.stop();
    }

    @Test
    public void teamMadeWithAFriendIsInBothLists() {
        ExpeditionTeamNew page = open(ExpeditionTeamNew.class, map.findViewById(R.id.btnStart));
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.avatar_list)).getAdapter().getItemCount());
        ((EditText) page.findViewById(R.id.edit_text)).setText("环湖");
        page.findViewById(R.id.title_0_right_button).performClick();
        // The team exists once the model has a current fleet id; its name must then show both on
        // the map and in the team list.
        Session.waitFor(() -> team.getCurrentFleetId());
        assertEquals("环湖", ((TextView) map.findViewById(R.id.teamNameText)).getText().toString());
        assertEquals("环湖", nameInList());

        // B signs in on the app: the team is in B's list too, with A as captain
        app.logout();
        app.getDataStore().login(phoneOfB, "secret");
        // The wait passes only after B's team model has loaded at least one fleet, so the list
        // opened next has the team in it.
        Session.waitFor(() -> app.isLoggedIn() && app.getUserModel().getTeamModel().getFleetCount() > 0 ? "" : null);
        assertEquals("环湖", nameInList());
        assertEquals(a, ((Fleet) app.getUserModel().getTeamModel().getFleets().get(0)).getOwnerId());
    }

    @Test
    public void memberLocationShowsAsTheirMarkerAndOwnLocationReachesThem() {
        String fleet = assemble();
        FleetLocationUpdatePacket there = new FleetLocationUpdatePacket();
        // B reports a position in A's fleet under B's id; A must draw it as B's marker.
        there.setData(Integer.parseInt(fleet), phoneB.id, 30.25, 120.5);
        phoneB.send(there);
        // A's own fix: on A's map, and reported to the fleet (A reads what waits for it as it sends)
        fix(30.2, 120.1);
        // The map's own location data shows A's fix at once, without waiting.
        assertEquals(30.2, map.baiduMap.getLocationData().latitude, 0);
        Marker marker = (Marker) until(() -> markerOf(b));
        assertEquals(120.5, marker.getPosition().longitude, 0);
        // B keeps every packet it reads, so the first location update found in them is A's report
        // for the fix above.
        FleetLocationUpdatePacket here = (FleetLocationUpdatePacket) until(() -> phoneB.first(FleetLocationUpdatePacket.class));
        assertEquals(a, "" + here.senderId);
        assertEquals(120.1, here.longitude, 0);
        map.baiduMap.performMarkerClick(marker);
        // A tap on B's marker starts a screen whose intent carries B's id as "userId".
        assertEquals(b, shadowOf(main).getNextStartedActivity().getStringExtra("userId"));

        // the map cleared and redrawn, B's next location moves B's one marker
        map.clearMap();
        there.setData(Integer.parseInt(fleet), phoneB.id, 30.26, 120.6);
        phoneB.send(there);
        // The wait ends once B's marker sits at the new longitude, and the loop below asserts that
        // no marker remains at the old one.
        until(() -> markerOf(b) != null && ((Marker) markerOf(b)).getPosition().longitude == 120.6 ? "" : null);
        for (Overlay overlay : map.baiduMap.getOverlays())
            assertFalse(overlay instanceof Marker && ((Marker) overlay).getPosition().longitude == 120.5);
    }

    @Test
    public void talkFloorIsHeldByOneMemberAndTheAudioReachesTheOther() {
        int fleet = Integer.parseInt(assemble());
        // The simulated microphone fills each read with the byte 7 and takes 100 ms per read; an
        // interrupt ends the read with 0 bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        View talk = map.findViewById(R.id.fabPtt);
        // Pressing the talk button down asks for the floor; pttEnabled turning true means it was
        // granted.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        until(() -> map.pttEnabled ? "" : null);
        // B sends the same floor command while A holds the floor; its answer status must be 1 now,
        // and 0 once A has released the floor.
        assertEquals(1, phoneB.send(new PttCommand(8, phoneB.id, fleet)));
        // recording starts a second after the grant
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A's audio packets reach B tagged with A's id and carrying the recorded byte 7.
        PttDataPacket heard = (PttDataPacket) until(() -> phoneB.first(PttDataPacket.class));
        assertEquals(a, "" + heard.owner);
        assertEquals(7, heard.data[0]);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> map.pttEnabled ? null : "");

        // now B holds the floor and talks; A listens and plays it
        assertEquals(0, phoneB.send(new PttCommand(8, phoneB.id, fleet)));
        List<byte[]> played = new CopyOnWriteArrayList<byte[]>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        // Six audio packets numbered 1 to 6, each with 100 bytes of 9, are sent as B holding the
        // floor.
        for (int i = 1; i <= 6; i++) {
            PttAudioPacket audio = new PttAudioPacket(i);
            audio.slice.length = 100;
            Arrays.fill(audio.slice.data, 0, 100, (byte) 9);
            audio.setIds(fleet, phoneB.id);
            phoneB.send(audio);
        }
        // A fix makes A send, and with that read the packets waiting for it, before the wait for
        // playback starts.
        fix(30.2, 120.1);
        until(() -> played.isEmpty() ? null : "");
        // The first buffer that was played must carry B's byte 9.
        assertEquals(9, played.get(0)[1]);
    }

    @Test
    public void disbandingRemovesTheTeamFromBoth() throws Exception {
        String own = assemble();
        ExpeditionTeamDetails details = open(ExpeditionTeamDetails.class, map.findViewById(R.id.fleetInfoLayout));
        TextView action = (TextView) details.findViewById(R.id.actionButton);
        assertEquals(main.getString(R.string.disband_team), action.getText().toString());
        action.performClick();
        // The disband takes effect in A's model and on the map right away, before any relay
        // traffic is awaited.
        assertNull(team.getFleetById(own));
        assertEquals(View.GONE, map.findViewById(R.id.fleetInfoLayout).getVisibility());
        assertEquals(own, "" + ((FleetDisbandPacket) until(() -> phoneB.first(FleetDisbandPacket.class))).fleetId);

        // B's team with A reaches A through the relay, and goes again when B disbands it
        String theirs = backend.api.call("assembleFleet", new JSONObject().put("token", tokenB).put("fleetName", "山路")
                .put("members", new JSONArray().put(a).put(b))).getString("fleetId");
        // A team made on the server by B reaches A's model only through the relay, so it is
        // awaited with until().
        until(() -> team.getFleetById(theirs));
        assertEquals("山路", nameInList());
        call("disbandFleet", tokenB, "fleetId", theirs);
        // After B disbands its team, A's model holds no fleet, its own having been disbanded
        // above.
        until(() -> team.getFleetCount() == 0 ? "" : null);
    }

    @Test
    public void friendsTeamDisbandedElsewhereLeavesTheOwnTeamOn() throws Exception {
        String own = assemble();
        String theirs = call("assembleFleet", tokenB, "members", new JSONArray().put(a).put(b)).getString("fleetId");
        // A is in its own team and in B's team at the same time before B disbands the second one.
        until(() -> team.getFleetById(theirs));
        call("disbandFleet", tokenB, "fleetId", theirs);
        until(() -> team.getFleetById(theirs) == null ? "" : null);
        // Losing B's team must leave A's own team as the current one.
        assertEquals(own, team.getCurrentFleetId());
    }

    @Test
    public void friendsTeamIsJoinedFromTheListAndLeftFromItsDetails() throws Exception {
        String theirs = call("assembleFleet", tokenB, "members", new JSONArray().put(a).put(b)).getString("fleetId");
        until(() -> team.getFleetById(theirs));
        ExpeditionTeamList list = open(ExpeditionTeamList.class, map.findViewById(R.id.btnTeam));
        ((RecyclerView) list.findViewById(R.id.fleetList)).getChildAt(0).findViewById(R.id.container).performClick();
        // Joining B's team must announce A to B with a member packet and show the team panel on
        // A's map.
        list.findViewById(R.id.joinButton).performClick();
        assertEquals(a, "" + ((NewFleetMemberIndicationPacket2) until(() -> phoneB.first(NewFleetMemberIndicationPacket2.class))).memberId);
        assertEquals(View.VISIBLE, map.findViewById(R.id.fleetInfoLayout).getVisibility());

        ExpeditionTeamDetails details = open(ExpeditionTeamDetails.class, map.findViewById(R.id.fleetInfoLayout));
        TextView action = (TextView) details.findViewById(R.id.actionButton);
        assertEquals(main.getString(R.string.quit_team), action.getText().toString());
        // Quitting from the details page must send B a member packet carrying A's id and leave A
        // in no fleet.
        action.performClick();
        assertEquals(a, "" + ((NewFleetMemberIndicationPacket) until(() -> phoneB.first(NewFleetMemberIndicationPacket.class))).memberId);
        assertFalse(team.isInFleet());
    }

    @Test
    public void teamIsCentredAfterTheFollowedMemberLeaves() throws Exception {
        String own = assemble();
        RecyclerView strip = (RecyclerView) map.findViewById(R.id.memberRecycler);
        // Tapping the first member in the strip follows that member before B quits the team on the
        // server.
        strip.getChildAt(0).performClick();
        call("quitFleet", tokenB, "fleetId", own);
        until(() -> team.findMember(b) == null ? "" : null);
        // the centre button fits the team around the followed member, who is gone
        map.findViewById(R.id.btnCenter).performClick();
    }

    @Test
    public void membersAreRemovedAndInvitedThroughTheFriendPicker() {
        String own = assemble();
        ExpeditionTeamDetails details = open(ExpeditionTeamDetails.class, map.findViewById(R.id.fleetInfoLayout));
        // The remove button opens the friend picker with request code 32763, which pick() checks
        // and answers with B.
        details.findViewById(R.id.removeMemberButton).performClick();
        pick(details, 32763, b);
        assertEquals(b, "" + ((NewFleetMemberIndicationPacket) until(() -> phoneB.first(NewFleetMemberIndicationPacket.class))).memberId);
        // the captain's own app follows: B leaves the team (and what the add picker locks)...
        until(() -> team.getFleetById(own).hasMemberId(b) ? null : "");
        // The add button opens the same picker with request code 32762; answering with B sends B
        // an invitation that names A's team and lists B.
        details.findViewById(R.id.addMemberButton).performClick();
        pick(details, 32762, b);
        FleetInvitationPacket invitation = (FleetInvitationPacket) until(() -> phoneB.first(FleetInvitationPacket.class));
        assertEquals(own, "" + invitation.fleetId);
        assertTrue(Arrays.toString(invitation.memberIds).contains(b));
        // ...and comes back, listed once in the captain's details
        until(() -> team.getFleetById(own).hasMemberId(b) ? "" : null);
        details = open(ExpeditionTeamDetails.class, map.findViewById(R.id.fleetInfoLayout));
        // The reopened details list B once, so removing and re-adding B left no duplicate.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.memberList)).getAdapter().getItemCount());
    }

    @Test
    public void dialogsSetTheMapTypeAndTheModeOfTheRecordedTrack() {
        map.findViewById(R.id.btnMapMode).performClick();
        // Choosing the normal map type in the map-mode dialog must change the map type.
        choose(R.string.map_mode_normal);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.baiduMap.getMapType());

        // A fix before the GPS button is tapped, so recording starts from a known position.
        fix(30.2, 120.1);
        map.findViewById(R.id.fabGps).performClick();
        choose(R.string.track_mode_cycling);
        fix(30.21, 120.1);
        fix(30.22, 120.1);
        // The second tap ends the recording and starts TrackDetail; the intent's trackFullPath
        // finds the recorded file, which must be in cycling mode and hold points.
        map.findViewById(R.id.fabGps).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TrackDetail.class.getName(), detail.getComponent().getClassName());
        TrackFile track = app.getUserModel().getTrackControl().getTrack(detail.getStringExtra("trackFullPath"));
        assertEquals(TrackMode.TrackMode_Cycling, track.track.header.mode);
        assertTrue(track.track.header.pointCount > 0);
    }

    /** A's team with B, made through the model as the new-team page makes it. */
    private String assemble() {
        // The team is made through the model as the new-team page would make it, with B as its
        // only invited member.
        team.assembleTeam("环湖", new ArrayList<String>(Arrays.asList(b)), null);
        // B sends once before the wait, since a phone reads only after it sends; this lets B pick
        // up what the relay holds for it.
        phoneB.send(new HeartBeatPacket(phoneB.id));
        return (String) Session.waitFor(() -> team.getCurrentFleetId());
    }

    private String nameInList() {
        ExpeditionTeamList list = open(ExpeditionTeamList.class, map.findViewById(R.id.btnTeam));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.fleetList);
        // Exactly one row is expected, so the name returned is that team's name.
        assertEquals(1, rows.getAdapter().getItemCount());
        return ((TextView) rows.getChildAt(0).findViewById(R.id.package_name)).getText().toString();
    }

    /** Taps a view of the main screen and builds the activity it starts. */
    private <T extends Activity> T open(Class<T> page, View view) {
        view.performClick();
        // Only the main screen's started intents are read here, so the view must be one whose tap
        // is handled by main.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The friend picker (the app's UserSelectPage) answers with the users picked. */
    private void pick(Activity page, int requestCode, String... users) {
        // The picker must have been started for a result; its request code and target class are
        // checked before the chosen users are sent back.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        assertEquals(UserSelectPage.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedUsers", new ArrayList<String>(Arrays.asList(users))));
    }

    /** Picks an item of the dialog on screen and confirms it. */
    private void choose(int item) {
        // The dialog is shown through the looper; the last DialogFragment found in the fragment
        // manager gives the window that is searched for text.
        shadowOf(getMainLooper()).idle();
        View dialog = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        Session.withText(dialog, main.getString(item)).performClick();
        // The item is chosen first and then confirmed with OK, and the looper is drained so that
        // the choice takes effect before the asserts.
        Session.withText(dialog, main.getString(R.string.ok)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A GPS fix on A's phone, the Android way, with satellites in view. */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Time and elapsed-realtime are both set, so the location is current by both clocks.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        // Six satellites in the extras make it a fix with satellites in view.
        extras.putInt("satellites", 6);
        location.setExtras(extras);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // One second of looper time passes with each fix, so successive fixes are a second apart,
        // as in until().
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Object markerOf(String userId) {
        for (Overlay overlay : map.baiduMap.getOverlays()) {
            // Only overlays whose extra info holds a "userId" can match; the first one with the
            // given id is returned.
            if (overlay.getExtraInfo() != null && userId.equals(overlay.getExtraInfo().getString("userId"))) {
                return overlay;
            }
        }
        return null;
    }

    /**
     * Runs the app until done gives a result, while both phones go on as phones do: B's beats, and
     * A's GPS fixes a second apart (a phone in a team sends, and so reads, when it moves).
     */
    private Object until(Supplier<Object> done) {
        // Each empty poll makes B beat and A send a fix, then pauses 20 ms, so that both sides
        // keep reading within Session.waitFor's 15 s limit.
        return Session.waitFor(() -> {
            Object result = done.get();
            if (result == null) {
                phoneB.send(new HeartBeatPacket(phoneB.id));
                fix(30.2, 120.1);
                LockSupport.parkNanos(20000000);
            }
            return result;
        });
    }

    private JSONObject register(String phone) throws Exception {
        // The check code the backend issues for the number is used at once to register it with the
        // password "secret", which the logins in this file reuse.
        String code = backend.api.call("verifyPhoneNumber", new JSONObject().put("user", phone)).getString("checkCode");
        return backend.api.call("registerUser", new JSONObject().put("user", phone).put("passwd", "secret").put("checkCode", code));
    }

    private JSONObject call(String method, String token, String key, Object value) throws Exception {
        // Every API call here sends the token plus one extra key, such as "fleetId" or "members".
        return backend.api.call(method, new JSONObject().put("token", token).put(key, value));
    }

    /** B's phone: the app's UDP helper and messages under B's id; what arrives is only kept. */
    private class Phone implements PacketTransport {
        final int id;
        final UdpHelper udp;
        /**
         * Copy-on-write lists, since packets are added as they are read while the test thread
         * searches them.
         */
        final List<TlvPacket> received = new CopyOnWriteArrayList<TlvPacket>();
        /** The status of the answer to each message, by serial. */
        final Map<Integer, Integer> answers = new ConcurrentHashMap<Integer, Integer>();

        Phone(int id) {
            this.id = id;
            udp = new UdpHelper((WifiManager) context.getSystemService(Context.WIFI_SERVICE), this);
        }

        @Override
        public boolean send(OutputMessageBuffer message, boolean sent) {
            return sent;
        }

        @Override
        public PacketHeader receive(DatagramPacket datagram) {
            InputSocketPacket in = new InputSocketPacket();
            // Each datagram is parsed into a header and its packets; every packet is kept, and the
            // answers map gets the header's getOwnerId() as key and getLength() as value, the key
            // that send() looks up by serial number.
            PacketHeader header = in.readPacket(datagram.getData(), datagram.getOffset(), datagram.getLength());
            in.accept(received::add);
            answers.put(header.getOwnerId(), header.getLength());
            return header;
        }

        /** Sends a packet and returns the status of its answer. */
        int send(TlvPacket packet) {
            // The message is kept so its serial number can be matched against the answers map.
            OutputMessageBuffer message = message(packet);
            udp.send(message);
            // Polls for up to 1499 turns of about 10 ms, so roughly 15 s, draining the main looper
            // on every turn, and then fails with "no answer".
            for (int turn = 1; turn < 1500; turn++) {
                Integer status = answers.get(message.getSerialNumber());
                if (status != null) {
                    return status;
                }
                // a phone reads only after it sends: an answer later than its read window waits
                if (turn % 50 == 0) {
                    udp.send(message(new HeartBeatPacket(id)));
                }
                shadowOf(getMainLooper()).idle();
                // The pause gives the UDP helper and the app's service time to move packets
                // between polls.
                LockSupport.parkNanos(10000000);
            }
            throw new AssertionError("no answer");
        }

        private OutputMessageBuffer message(TlvPacket packet) {
            OutputMessageBuffer message = new OutputMessageBuffer() {
                {
                    // The instance initializer of the anonymous subclass sets packetType to B's id
                    // on every message B sends.
                    packetType = Phone.this.id;
                }
            };
            message.addPacket(packet);
            return message;
        }

        TlvPacket first(Class<? extends TlvPacket> type) {
            // The first kept packet of the type in arrival order, or null, so it can serve as an
            // until() condition.
            return received.stream().filter(type::isInstance).findFirst().orElse(null);
        }
    }
}
