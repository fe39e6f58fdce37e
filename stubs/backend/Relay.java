// The replacement backend's UDP relay of the fleet link (part of the stand-in for the app's own backend).
package backend;

import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The UDP relay of the fleet link (part of the stand-in described in {@link Backend}), on the fleets
 * of its {@link Api}. Messages are little-endian: a 28-byte header (magic, sender's user id, serial,
 * time, packed status, total length) and TLVs. It answers every message with its serial, keeps each
 * user's last address, relays fleet locations and push-to-talk audio to the fleet's other members,
 * gives the talk floor of a fleet to one member at a time (status 0 granted, 1 refused), and pushes
 * the fleet notices (types 3 to 7) when the API's fleet methods change a fleet, the member notices
 * (types 5 to 7) to the member who acted too.
 */
public class Relay implements Api.FleetListener {
    private static final int MAGIC = 0xBABEC0DE;
    private static final long FLOOR_IDLE_MS = 5000;

    private final Api api;
    private final DatagramSocket socket;
    private final Map<Integer, SocketAddress> endpoints = new HashMap<>();
    /** Fleet id → {holder, time of the holder's last packet}. */
    private final Map<Integer, long[]> floors = new HashMap<>();

    public Relay(Api api, String host, int port) throws IOException {
        this.api = api;
        socket = new DatagramSocket(new InetSocketAddress(host, port));
        api.fleetListener = this;
        Thread thread = new Thread(this::serve, "relay");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[65536];
        while (!socket.isClosed()) {
            try {
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                socket.receive(datagram);
                receive(ByteBuffer.wrap(buffer, 0, datagram.getLength()).order(ByteOrder.LITTLE_ENDIAN), datagram.getSocketAddress());
            } catch (IOException | RuntimeException e) {
                // closed, or a malformed datagram: dropped
            }
        }
    }

    /** Runs under the API's lock, like the fleet notices, so that both see the same fleets. */
    private void receive(ByteBuffer in, SocketAddress from) {
        synchronized (api) {
            answer(in, from);
        }
    }

    private void answer(ByteBuffer in, SocketAddress from) {
        if (in.remaining() < 28 || in.getInt(0) != MAGIC || in.getInt(24) < 28 || in.getInt(24) > in.remaining()) {
            return;
        }
        int userId = in.getInt(4);
        int serial = in.getInt(8);
        endpoints.put(userId, from);
        int status = 0;
        int type = 0;
        for (int at = 28; at + 16 <= in.getInt(24); at += 8 + in.getInt(at + 4)) {
            type = in.getInt(at);
            byte[] tlv = Arrays.copyOfRange(in.array(), at, at + 8 + in.getInt(at + 4));
            ByteBuffer body = ByteBuffer.wrap(tlv).order(ByteOrder.LITTLE_ENDIAN);
            if (type == 8 || type == 9) {
                status = floor(type, userId, body.getInt(20), tlv);
            } else if (type == 2 || type == 10 || type == 11 || type == 12) {
                int fleetId = body.getInt(16);
                long[] floor = floors.get(fleetId);
                if (type == 10 && (floor == null || floor[0] != userId)) {
                    continue;
                }
                if (type == 10) {
                    floor[1] = System.currentTimeMillis();
                }
                relay(fleetId, userId, tlv);
            }
        }
        send(from, message(userId, serial, type | status << 16, new byte[0]));
    }

    /** Grants or releases the talk floor of a fleet; a grant or a release is relayed to the others. */
    private int floor(int type, int userId, int fleetId, byte[] tlv) {
        List<Integer> members = api.fleetMembers(fleetId);
        if (!members.contains(userId)) {
            return 1;
        }
        long[] floor = floors.get(fleetId);
        long now = System.currentTimeMillis();
        if (type == 8) {
            if (floor != null && floor[0] != userId && now - floor[1] < FLOOR_IDLE_MS) {
                return 1;
            }
            floors.put(fleetId, new long[] {userId, now});
        } else if (floor != null && floor[0] == userId) {
            floors.remove(fleetId);
        }
        relay(fleetId, userId, tlv);
        return 0;
    }

    private void relay(int fleetId, int from, byte[] tlv) {
        List<Integer> others = new ArrayList<>(api.fleetMembers(fleetId));
        if (others.remove((Integer) from)) {
            push(others, from, tlv);
        }
    }

    @Override
    public void onFleetChanged(String method, JSONObject fleet, JSONObject request, int userId, List<Integer> changed) {
        int fleetId = fleet.optInt("fleetId");
        int captain = fleet.optInt("fleetCaptainUserId");
        List<Integer> members = api.fleetMembers(fleetId);
        Set<Integer> all = new LinkedHashSet<>(members);
        all.addAll(changed);
        Set<Integer> others = new LinkedHashSet<>(all);
        others.remove(userId);
        switch (method) {
        case "assembleFleet":
            push(others, userId, tlv(3, ints(fleetId), name(fleet), ints(captain, members.size()), ints(members)));
            break;
        case "disbandFleet":
            floors.remove(fleetId);
            push(others, userId, tlv(4, ints(fleetId), name(fleet), ints(captain)));
            break;
        case "inviteUsersIntoFleet":
            push(all, userId, tlv(5, ints(fleetId), name(fleet), ints(captain, userId, members.size()), ints(members)));
            break;
        case "joinFleet":
            push(all, userId, tlv(6, ints(fleetId, request.optInt("invitorId"), userId)));
            break;
        default:
            for (int id : changed) {
                push(all, userId, tlv(7, ints(fleetId, userId, id)));
            }
        }
    }

    private void push(Collection<Integer> targets, int from, byte[] tlv) {
        for (int id : targets) {
            SocketAddress to = endpoints.get(id);
            if (to != null) {
                send(to, message(from, -1, 0, tlv));
            }
        }
    }

    private void send(SocketAddress to, byte[] message) {
        try {
            socket.send(new DatagramPacket(message, message.length, to));
        } catch (IOException e) {
            // the next datagram of that user brings a new address
        }
    }

    private static byte[] message(int userId, int serial, int packedStatus, byte[] tlvs) {
        return ByteBuffer.allocate(28 + tlvs.length).order(ByteOrder.LITTLE_ENDIAN).putInt(MAGIC).putInt(userId)
                .putInt(serial).putLong(System.currentTimeMillis()).putInt(packedStatus).putInt(28 + tlvs.length)
                .put(tlvs).array();
    }

    private static byte[] tlv(int type, byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        ByteBuffer out = ByteBuffer.allocate(16 + length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(type).putInt(8 + length).putLong(System.currentTimeMillis());
        for (byte[] part : parts) {
            out.put(part);
        }
        return out.array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer out = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : values) {
            out.putInt(value);
        }
        return out.array();
    }

    private static byte[] ints(List<Integer> values) {
        return ints(values.stream().mapToInt(Integer::intValue).toArray());
    }

    private static byte[] name(JSONObject fleet) {
        byte[] name = fleet.optString("fleetName").getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(name, 32);
    }
}
