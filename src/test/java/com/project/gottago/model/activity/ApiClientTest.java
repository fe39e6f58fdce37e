/*
 * Runs DataStore requests against a fresh backend, with AppModel initialized and the events
 * recorder registered in slot 20. Requests made through DataStore answer on that registered
 * listener, while ApiClient.send hands a request's reply to the replies recorder instead. signUp
 * registers a new phone number by asking for a code and using it. Events.await polls through
 * Session.waitFor and removes each matched event, so two awaits on one id need two replies.
 */
package com.project.gottago.model.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import com.common.base.util.Notifier;
import com.project.gottago.Session;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.DataStore;
import com.project.gottago.control.ErrorInfo;
import com.project.gottago.control.TrackMode;
import com.project.gottago.model.track.TrackFile;
import com.project.gottago.model.track.TrackRecord;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API jobs through the app's ApiClient, as AppModel wires it, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private Backend backend;
    private DataStore api;
    /** What reaches the app's registered listeners, and what reaches a per-request listener. */
    private final Events events = new Events(), replies = new Events();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        AppModel.getInstance().initialize(RuntimeEnvironment.getApplication());
        AppModel.getInstance().addNotifyTarget(20, events);
        api = AppModel.getInstance().getDataStore();
    }

    @After
    public void stop() {
        // Passing null clears slot 20, so a later test's initialize does not notify this instance.
        AppModel.getInstance().addNotifyTarget(20, null);
        backend.stop();
    }

    @Test
    public void refusalsAndAnUnreachableServerReachTheRegisteredListener() {
        signUp("13800000002");
        // The number is signed up first, so only the password is wrong.
        api.login("13800000002", "wrong");
        assertEquals("用户名或密码错误", events.error(1879113732).message);
        api.requestVerificationCode("13800000003");
        VerifyPhoneNumber code = (VerifyPhoneNumber) events.await(1879113728);
        // Appending "0" makes the code wrong while keeping the issued digits.
        api.register(new LoginParam("13800000003", "secret", code.checkCode + "0"));
        assertEquals("验证码错误", events.error(1879113729).message);
        // With the backend stopped, the login error falls back to the default message.
        backend.stop();
        api.login("13800000002", "secret");
        assertEquals(ErrorInfo.getDefaultError().message, events.error(1879113732).message);
    }

    @Test
    public void publishedActivityIsListedInMyScope() {
        UserParam me = signUp("13800000004");
        ActivityPublishParam activity = new ActivityPublishParam();
        activity.token = me.token;
        activity.title = "西湖骑行";
        api.update(activity);
        // The test waits for the publish reply before querying, so the list can contain the new
        // activity.
        events.await(1879113738);
        FeedQueryParam query = new FeedQueryParam();
        query.token = me.token;
        query.referenceId = -1;
        query.size = 10;
        query.src = "all";
        query.dest = "all";
        query.scope = FeedScope.publishedByMe;
        api.update(query);
        // Replies without an activities array are skipped, so the wait lasts until a filled list
        // arrives.
        ActivityListResp list = (ActivityListResp) events.await(1879113735, r -> ((ActivityListResp) r).activities != null);
        assertEquals(1, list.activities.length);
        assertEquals("西湖骑行", list.activities[0].title);
        assertTrue(list.activities[0].mine);
    }

    @Test
    public void assembledFleetIsReadBack() {
        UserParam member = signUp("13800000007");
        UserParam captain = signUp("13800000008");
        // The reply goes to replies, not to the slot-20 recorder. The captain is listed first.
        ApiClient.send(api.assembleFleet(new FleetAssembleParam("环湖车队", Arrays.asList(captain.userId, member.userId))), replies);
        String fleetId = (String) replies.await(1879113767);
        ApiClient.send(api.getFleetInfo(captain.token, fleetId), replies);
        FleetInfo fleet = (FleetInfo) replies.await(1879113779);
        assertEquals("环湖车队", fleet.fleetName);
        // The captain id comes back as an int, while UserParam holds it as a string.
        assertEquals(Integer.parseInt(captain.userId), fleet.captainUserId);
        assertTrue(fleet.members.contains(member.userId));
    }

    @Test
    public void uploadedFileIsServedAtTheReturnedUrl() throws Exception {
        UserParam me = signUp("13800000011");
        File file = File.createTempFile("track", ".txt");
        Files.write(file.toPath(), "track points".getBytes("UTF-8"));
        ApiClient.send(api.uploadFile(me.token, file.getPath(), "0123abcd"), replies);
        String url = (String) replies.await(1879113781);
        // The returned URL must serve exactly the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("track points".getBytes("UTF-8"), in.readAllBytes());
        }
    }

    @Test
    public void addedTrackIsListedForItsOwner() {
        UserParam me = signUp("13800000012");
        TrackRecord track = new TrackRecord(0, TrackMode.TrackMode_Trekking, 0);
        track.header.name = "晨跑".toCharArray();
        ApiClient.send(api.addTrack(new TrackShareParam(track)), replies);
        String trackId = (String) replies.await(1879113794);
        ApiClient.send(api.getTrackIds(me.token, me.userId), replies);
        ArrayList ids = ((TrackIdListResponse) replies.await(1879113797)).trackIds;
        // The owner's list must hold just the one track that was added.
        assertEquals(Arrays.asList(trackId), ids);
        ApiClient.send(api.getTracks(new TrackRequest(ids)), replies);
        TrackFile file = (TrackFile) ((TrackListResponse) replies.await(1879113798)).tracks.get(0);
        assertEquals("晨跑", file.track.header.getName());
    }

    private UserParam signUp(String phone) {
        api.requestVerificationCode(phone);
        // The code's reply and the registration's reply both come through the registered listener.
        VerifyPhoneNumber code = (VerifyPhoneNumber) events.await(1879113728);
        api.register(new LoginParam(phone, "secret", code.checkCode));
        return (UserParam) events.await(1879113729);
    }

    /** Records notifications; await runs the main looper until a wanted one has arrived. */
    static class Events implements Notifier {
        /**
         * CopyOnWriteArrayList lets await iterate and remove while notifications are added.
         */
        private final List<Object[]> seen = new CopyOnWriteArrayList<Object[]>();

        @Override
        public int onNotify(int id, int code, Object data) {
            // Only id and data are matched later; the code is kept but never checked.
            seen.add(new Object[] {id, code, data});
            return 0;
        }

        @Override
        public int onNotify(int id, Object data) {
            // The two-argument form records nothing, so notifications sent that way are never
            // awaited.
            return 0;
        }

        Object await(int id) {
            // An ErrorInfo does not count as the wanted reply here; error() waits for one instead.
            return await(id, r -> !(r instanceof ErrorInfo));
        }

        ErrorInfo error(int id) {
            return (ErrorInfo) await(id, r -> r instanceof ErrorInfo);
        }

        Object await(int id, Predicate<Object> wanted) {
            return Session.waitFor(() -> {
                for (Object[] event : seen) {
                    // The first match in arrival order wins and is removed, so a later await on
                    // the same id waits for a new reply.
                    if ((Integer) event[0] == id && wanted.test(event[2])) {
                        seen.remove(event);
                        return event[2];
                    }
                }
                // null keeps waitFor polling until a match or its timeout.
                return null;
            });
        }
    }
}
