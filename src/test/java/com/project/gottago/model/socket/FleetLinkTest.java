package com.project.gottago.model.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import backend.Backend;

import com.common.base.util.Notifier;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.SocketModel;

import java.net.DatagramPacket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fleet link against the relay: two members of one fleet, each the app's own UDP helper and
 * packet manager; B hands what it receives to the app's model through NotifyHandler, as
 * SocketService does.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetLinkTest {
    private Backend backend;
    private final List<Object> model = new CopyOnWriteArrayList<Object>();
    private String tokenA;
    private int a, b, fleet;
    private Member memberA, memberB;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        AppModel.getInstance().initialize(RuntimeEnvironment.getApplication());
        AppModel.getInstance().addNotifyTarget(21, new Notifier() {
            public int onNotify(int id, int code, Object data) {
                return model.add(data) ? 0 : 0;
            }

            public int onNotify(int id, Object data) {
                return 0;
            }
        });
        JSONObject userA = register("13800000031"), userB = register("13800000032");
        tokenA = userA.getString("token");
        a = userA.getInt("userID");
        b = userB.getInt("userID");
        fleet = backend.api.call("assembleFleet", new JSONObject().put("token", tokenA).put("fleetName", "环湖车队")
                .put("members", new JSONArray().put(a).put(b))).getInt("fleetId");
        memberA = new Member(a, null);
        memberB = new Member(b, new NotifyHandler());
    }

    @After
    public void stop() {
        memberA.udp.close();
        memberB.udp.close();
        backend.stop();
    }

    @Test
    public void heartbeatIsAnsweredBySerial() {
        OutputMessageBuffer beat = memberB.send(new HeartBeatPacket(b));
        memberB.await(h -> h[0] == beat.getSerialNumber());
    }

    @Test
    public void locationReportReachesTheOtherMembersModel() {
        memberB.heartbeat();
        FleetLocationUpdatePacket location = new FleetLocationUpdatePacket();
        location.setData(fleet, a, 30.25, 120.5);
        memberA.send(location);
        FleetLocationUpdatePacket received = (FleetLocationUpdatePacket) memberB.awaitAfterHeartbeats(
                () -> model.stream().filter(p -> p instanceof FleetLocationUpdatePacket).findFirst().orElse(null));
        assertEquals(a, received.senderId);
        assertEquals(120.5, received.longitude, 0);
    }

    @Test
    public void floorIsGrantedToOneMemberAtATime() {
        assertEquals(0, memberA.request(new PttCommand(8, a, fleet)));
        assertEquals(1, memberB.request(new PttCommand(8, b, fleet)));
        assertEquals(0, memberA.request(new PttCommand(9, a, fleet)));
        assertEquals(0, memberB.request(new PttCommand(8, b, fleet)));
    }

    @Test
    public void audioOfTheFloorHolderReachesTheListener() {
        memberB.heartbeat();
        memberA.request(new PttCommand(8, a, fleet));
        PttAudioPacket audio = new PttAudioPacket(1);
        audio.slice.length = 6;
        System.arraycopy(new byte[] {1, 2, 3, 4, 5, 6}, 0, audio.slice.data, 0, 6);
        audio.setIds(fleet, a);
        SocketModel.getInstance().setState(true, memberA.udp);
        memberA.actAs();
        SocketModel.getInstance().sendAudio(audio);
        PttDataPacket received = (PttDataPacket) memberB.awaitAfterHeartbeats(
                () -> memberB.packets.stream().filter(p -> p instanceof PttDataPacket).findFirst().orElse(null));
        assertEquals(a, received.owner);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, Arrays.copyOf(received.data, received.dataSize));
    }

    @Test
    public void fleetDisbandedOverHttpArrivesAsANotice() {
        memberB.heartbeat();
        AppModel.getInstance().getAccountModel().disbandFleet(tokenA, "" + fleet);
        FleetDisbandPacket notice = (FleetDisbandPacket) memberB.awaitAfterHeartbeats(
                () -> model.stream().filter(p -> p instanceof FleetDisbandPacket).findFirst().orElse(null));
        assertEquals(fleet, notice.fleetId);
    }

    private JSONObject register(String phone) throws Exception {
        String code = backend.api.call("verifyPhoneNumber", new JSONObject().put("user", phone)).getString("checkCode");
        return backend.api.call("registerUser", new JSONObject().put("user", phone).put("passwd", "p").put("checkCode", code));
    }

    /** A fleet member: the app's UDP helper over a packet manager that also records what arrives. */
    private static class Member extends SocketPacketManager {
        final int userId;
        final UdpHelper udp;
        /** {serial, status} of each message received, and the packets they carried. */
        final List<int[]> headers = new CopyOnWriteArrayList<int[]>();
        final List<TlvPacket> packets = new CopyOnWriteArrayList<TlvPacket>();

        Member(int userId, Handler handler) {
            super(handler);
            this.userId = userId;
            udp = new UdpHelper((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE), this);
        }

        @Override
        public PacketHeader receive(DatagramPacket datagram) {
            InputSocketPacket copy = new InputSocketPacket();
            copy.readPacket(datagram.getData(), datagram.getOffset(), datagram.getLength());
            copy.accept(packets::add);
            PacketHeader header = super.receive(datagram);
            headers.add(new int[] {header.getOwnerId(), header.getLength()});
            return header;
        }

        /** Messages carry the signed-in user's id, so this member signs in for the moment. */
        void actAs() {
            AppModel.getInstance().getUserModel().user.userId = userId;
        }

        OutputMessageBuffer send(TlvPacket packet) {
            actAs();
            OutputMessageBuffer message = new OutputMessageBuffer();
            message.addPacket(packet);
            udp.send(message);
            return message;
        }

        void heartbeat() {
            OutputMessageBuffer beat = send(new HeartBeatPacket(userId));
            await(h -> h[0] == beat.getSerialNumber());
        }

        /** Sends a floor request and returns the status of its answer. */
        int request(PttCommand command) {
            OutputMessageBuffer message = send(command);
            return await(h -> h[0] == message.getSerialNumber())[1];
        }

        int[] await(Predicate<int[]> wanted) {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
                for (int[] header : headers) {
                    if (wanted.test(header)) {
                        return header;
                    }
                }
                Thread.yield();
            }
            throw new AssertionError("no answer");
        }

        /** A member reads only after it sends: it beats until something wanted has arrived. */
        Object awaitAfterHeartbeats(Supplier<Object> arrived) {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
                heartbeat();
                shadowOf(Looper.getMainLooper()).idle();
                if (arrived.get() != null) {
                    return arrived.get();
                }
            }
            throw new AssertionError("nothing arrived");
        }
    }
}
