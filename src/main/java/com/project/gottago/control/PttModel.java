/*
 * Runs one push-to-talk session at a time as a state machine whose volatile status is written only
 * under the object lock. To speak, startSpeaking sends request 8; an accepted start response
 * schedules a one-second timer that starts the recorder, and recorded packets go out until
 * stopSpeaking resets and sends request 9. To listen, socket notifications 8 and 10 start playback
 * and 9 schedules a delayed stop. AppModel's two-argument onNotify routes this class's timer keys
 * into its own two-argument onNotify, and lastActivityTime lets a new call override a non-idle
 * state after 5 seconds without activity.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.common.base.util.TimerManager;
import com.project.gottago.model.audio.AudioDataListener;
import com.project.gottago.model.audio.AudioPlayerController;
import com.project.gottago.model.audio.AudioRecorder;
import com.project.gottago.model.audio.AudioUtils;
import com.project.gottago.model.audio.CacheTimeoutListener;
import com.project.gottago.model.socket.HeartBeatManager;
import com.project.gottago.model.socket.HeartBeatMode;
import com.project.gottago.model.socket.OutputMessageBuffer;
import com.project.gottago.model.socket.PttAudioPacket;
import com.project.gottago.model.socket.PttCommand;
import com.project.gottago.model.socket.PttDataPacket;

public class PttModel implements Notifier, CacheTimeoutListener, AudioDataListener {

    /**
     * Packet count that marks the peer as still active; depends on AudioUtils.bufferDuration and
     * is 0 once it exceeds 333 in integer division.
     */
    private static final int sendIntervalMs = 1000 / (AudioUtils.bufferDuration * 3);

    // 0 idle, 1 start requested, 2 start accepted, 3 recording, 4 listening, 5 stopping
    private volatile int status = 0;
    /**
     * Cleared to -1 by every reset, while lastFleetId survives resets, so the stop request and
     * outgoing audio still carry the fleet after reset(5).
     */
    private int fleetId;
    private int lastFleetId;
    /**
     * Counts audio packets in the current session and is cleared only by reset.
     */
    private int packetCount;
    /**
     * Refreshed on requests, on resets to idle and on audio activity; isTimedOut measures the 5000
     * ms window from it.
     */
    private long lastActivityTime;

    private PttListener listener;
    private AccountManager userModel;
    private TimerManager notifyManager;
    private HeartBeatManager commandSocket;
    private AudioPlayerController audioPlayer;
    private AudioRecorder recorder;

    /**
     * Reads its dependencies from AppModel, so AppModel.initialize must have set the user model,
     * timer manager and heartbeat manager before the first getInstance; reset(0) then cancels
     * leftover timers with no listener yet to notify.
     */
    PttModel() {
        userModel = AppModel.getInstance().getUserModel();
        notifyManager = AppModel.getInstance().getNotifyManager();
        commandSocket = AppModel.getInstance().getCommandSocket();

        audioPlayer = new AudioPlayerController(this);
        recorder = new AudioRecorder(this);

        reset(0);
    }

    public static PttModel getInstance() {
        return PttModelHolder.instance;
    }

    private synchronized void onStartResponse(int response) {
        Logger.log(4, "PttModel onStartSpeckingResp " + response
                + " <---");

        // A response outside status 1, such as one arriving after stopSpeaking or a reset, is only
        // logged.
        if (1 != status) {
            Logger.log(4, "PttModel onStartSpeckingResp invalid mStatus: " + status
                    + " resp: " + response);

        } else {
            // A zero response starts recording later through the 1000 ms timer; any other code
            // returns to idle without a reset, and the listener gets the code in both cases.
            if (response == 0) {
                status = 2;

                SoundManager.getInstance().play(4100);

                notifyManager.startTimer(1879506945, 1000, 0);

            } else {
                SoundManager.getInstance().play(4098);
                status = 0;
            }

            if (listener != null) {
                listener.onStartSpeakingResult(response);
            }

            Logger.log(4, "PttModel onStartSpeckingResp " + response
                    + " --->");
        }
    }

    private void playAudioData(PttDataPacket packet) {
        if (packet != null) {
            // A packet arriving while idle first starts listening to that packet's owner and
            // fleet; while speaking (status 1 to 3) or stopping, the packet is dropped.
            if (0 == status) {
                Logger.log(1, "PttModel playAudioData " + status
                        + " call startListening ");

                startListening(new PttCommand(8,
                        packet.owner, packet.fleetId));
            }

            if (4 == status) {
                // Example: if bufferDuration were 20, the threshold would be 1000 / 60 = 16;
                // packetCount is not cleared here, so from the sixteenth packet on every packet
                // refreshes lastActivityTime.
                if (++packetCount >= sendIntervalMs) {
                    lastActivityTime = System.currentTimeMillis();
                }

                // Empty packets still count as activity but are not played.
                if (packet.data != null && packet.dataSize > 0) {
                    Logger.log(4, "PttModel playAudioData "
                        + packet.dataSize);

                    audioPlayer.play(packet);
                }
            }
        }
    }

    private synchronized void startListening(PttCommand request) {
        Logger.log(4, "PttModel startListening " + status
                + " <---");

        // Already listening leaves the current fleet unchanged. Any other non-idle state blocks
        // the call unless it has been inactive for 5 seconds, in which case reset(0) clears it and
        // fires onSpeakingTimeout.
        if (4 != status) {
            if (status != 0) {
                Logger.log(4, "PttModel startListening invalid status: "
                        + status);

                if (!isTimedOut()) {
                    return;
                }

                Logger.log(4,
                        "PttModel startListening as timeout, try to reset ");

                reset(0);
            }

            status = 4;
            audioPlayer.start();
            lastActivityTime = System.currentTimeMillis();
            fleetId = request.getFleetId();
            lastFleetId = fleetId;

            // The heartbeat switches to Ptt mode for the session; every reset switches it back to
            // Default.
            commandSocket.setMode(HeartBeatMode.Ptt, true);

            Logger.log(4, "PttModel startListening fleetId: "
                    + fleetId + " --->");
        }
    }

    private synchronized void onStopResponse(int response) {
        Logger.log(4, "PttModel onStopSpeckingResp "
                + response + " <---");

        // Only a stop in progress (status 5) accepts the response; it returns to idle here without
        // a reset, since stopSpeaking already ran one.
        if (5 != status) {
            Logger.log(4, "PttModel onStopSpeckingResp invalid mStatus: " + status);
        } else {
            SoundManager.getInstance().play(4099);

            status = 0;
            lastActivityTime = System.currentTimeMillis();

            if (listener != null) {
                listener.onStopSpeakingResult(response);
            }

            Logger.log(4, "PttModel onStopSpeckingResp "
                    + response + " --->");
        }
    }

    /**
     * The command is only logged; playback pauses and the 600 ms timer 1879506948 later calls
     * tryStopListening, which ends the session only if status is still 4.
     */
    private synchronized void flushStopListening(PttCommand bcast) {
        Logger.log(4, "PttModel flush stopListening fleetId: "
                + bcast.getFleetId() + " v.s. " + lastFleetId);

        if (4 == status) {
            audioPlayer.pause();

            notifyManager.startTimer(1879506948, 600, 0);
        }
    }

    /**
     * Stamps lastActivityTime even for unsupported types. Type 8 reads and records the current
     * fleet id, and Integer.parseInt throws NumberFormatException out to the caller if it is not
     * numeric; type 9 reuses lastFleetId. Returns true for 8 and 9 once the packet is handed to
     * the socket.
     */
    private synchronized boolean sendRequest(int type) {
        int eventId = -1;

        lastActivityTime = System.currentTimeMillis();

        if (8 == type) {
            fleetId = Integer.parseInt(AppModel.getInstance().getUserModel()
                    .getTeamModel().getCurrentFleetId());
            lastFleetId = fleetId;
            eventId = fleetId;
        } else if (9 == type) {
            eventId = lastFleetId;
        } else {
            Logger.log(1, "PttModel sentRequest unsupported cmd: "
                    + type);
            return false;
        }

        PttCommand request = new PttCommand(type, userModel.user.userId, eventId);

        OutputMessageBuffer stream = new OutputMessageBuffer();

        stream.addPacket(request);
        SocketModel.getInstance().send(stream);

        Logger.log(4, "PttModel sentRequest " + " mStatus: " + status
                + " cmd: " + type + " mRequestFleetId " + eventId + " time: "
                + lastActivityTime);

        return true;
    }

    /**
     * The parameter shadows the field and becomes the new status. Every call cancels all three PTT
     * timers, restores the Default heartbeat and stops recorder and player; only status 0 notifies
     * the listener and restarts the timeout window, so reset(5) and reset(4) skip both.
     */
    private synchronized void reset(int status) {
        Logger.log(4, "PttModel reset " + status + " <----");

        packetCount = 0;
        this.status = status;
        fleetId = -1;

        notifyManager.cancelTimer(1879506945);
        notifyManager.cancelTimer(1879506947);
        notifyManager.cancelTimer(1879506948);

        commandSocket.setMode(HeartBeatMode.Default, false);
        recorder.stop();
        audioPlayer.stop();

        if (status == 0) {
            if (listener != null) {
                listener.onSpeakingTimeout();
            }

            lastActivityTime = System.currentTimeMillis();
        }

        Logger.log(4, "PttModel reset " + status + " ---->");
    }

    /**
     * Runs from the one-second timer; if stopSpeaking ran in the meantime, status is no longer 2
     * and recording never starts.
     */
    private synchronized void onStartTimeout() {
        Logger.log(4, "PttModel onStartSpeckingTimer  <---");

        if (2 != status) {
            Logger.log(4, "PttModel onStartSpeckingResp invalid mStatus: " + status);
        } else {
            recorder.start();
            status = 3;

            Logger.log(4, "PttModel onStartSpeckingTimer  --->");
        }
    }

    /**
     * Example: with lastActivityTime at 10000, this is false at 14999 and true from 15000 on.
     */
    private boolean isTimedOut() {
        return ((System.currentTimeMillis() - lastActivityTime) >= 5000L);
    }

    /**
     * Setting null resets to idle and ends any session; no onSpeakingTimeout fires, because the
     * listener is already cleared.
     */
    public synchronized void setListener(PttListener listener) {
        this.listener = listener;

        if (this.listener == null) {
            reset(0);
        }
    }

    /**
     * Not synchronized; reads the volatile status without the lock. Only packets recorded in
     * status 3 are sent, tagged with lastFleetId and this user's id.
     */
    @Override
    public void onAudioData(PttAudioPacket data) {
        if (3 == status) {
            if (++packetCount >= sendIntervalMs) {
                lastActivityTime = System.currentTimeMillis();
            }

            if (data != null) {
                data.setIds(lastFleetId, userModel.user.userId);

                SocketModel.getInstance().sendAudio(data);
            }
        }
    }

    /**
     * Returns true only when a start request went out and status became 1. A busy state that has
     * not timed out plays sound 4098 and returns false; a timed-out one is reset first. Sound 4097
     * plays before the login and fleet checks, and a failed check leaves status idle.
     */
    public synchronized boolean startSpeaking() {
        boolean ret = false;

        Logger.log(4, "PttModel startSpeckingReq <---");

        if (status != 0) {
            Logger.log(4, "PttModel startSpeckingReq invalid status: " + status);

            if (!isTimedOut()) {
                SoundManager.getInstance().play(4098);

                return ret;
            }

            Logger.log(4,
                    "PttModel startSpeckingReq as timeout, try to reset ");

            reset(0);
        }

        SoundManager.getInstance().play(4097);

        if (!userModel.isLoggedIn()) {
            Logger.log(4, "PttModel startSpeckingReq usr is not logined.");
        } else if (!AppModel.getInstance().getUserModel()
                .getTeamModel().isInFleet()) {
            Logger.log(4, "PttModel startSpeckingReq fleet is reserved.");
        } else if (!sendRequest(8)) {
            Logger.log(4, "PttModel startSpeckingReq sentRequest failed.");
        } else {
            status = 1;
            Logger.log(4, "PttModel startSpeckingReq --->");

            ret = true;
        }

        return ret;
    }

    /**
     * Returns false while listening or stopping (status 4 or 5). Statuses 1 to 3 move to 5 and
     * send type 9; idle returns true with nothing sent. reset(5) runs first, yet the request still
     * carries lastFleetId, which reset does not clear.
     */
    public synchronized boolean stopSpeaking() {
        boolean ret = true;

        Logger.log(4, "PttModel stopSpeckingReq <---");

        if (status > 3) {
            ret = false;
        } else {
            if (status >= 1
                    && status <= 3) {

                Logger.log(4, "PttModel stopSpeckingReq " + status);

                reset(5);
                sendRequest(9);
            }

            Logger.log(4, "PttModel stopSpeckingReq --->");
        }

        return ret;
    }

    /**
     * Schedules timer 1879506947 with zero delay, so the reset to idle arrives through the timer
     * callback rather than being called here.
     */
    @Override
    public void onCacheTimeout() {
        notifyManager.startTimer(1879506947, 0, 0);
    }

    /**
     * Only ends a listening session; reset(4) followed by status 0 returns to idle without firing
     * onSpeakingTimeout and without refreshing lastActivityTime.
     */
    public synchronized void tryStopListening() {
        Logger.log(4, "PttModel tryStopListening fleetId: "
                + lastFleetId + "  <---");

        if (4 != status) {
            Logger.log(4, "PttModel tryStopListening invalid status: "
                    + status);
        } else {
            reset(4);

            status = 0;

            Logger.log(4, "PttModel tryStopListening  --->");
        }
    }

    /**
     * Socket notifications: 10 carries audio, while 8 and 9 carry a PttCommand; 0xFFFE carries a
     * two-argument key in code and is unwrapped into the other onNotify. Always returns 0.
     */
    @Override
    public int onNotify(int msg, int code, Object data) {
        switch (msg) {
        case 10:
            playAudioData((PttDataPacket) data);
            break;

        case 9:
            flushStopListening((PttCommand) data);
            break;

        case 8:
            startListening((PttCommand) data);
            break;

        case 0xFFFE:
            onNotify(code, data);
            break;

        default:
            break;
        }

        return 0;
    }

    /**
     * Start and stop responses plus the three timer keys; any other key is ignored, and 0 is
     * always returned.
     */
    @Override
    public int onNotify(int msg, Object data) {
        switch (msg) {
        case 1879375885:
            onStartResponse((Integer) data);
            break;

        case 1879506945:
            onStartTimeout();
            break;

        case 1879506948:
            tryStopListening();
            break;

        case 1879375886:
            onStopResponse((Integer) data);
            break;

        case 1879506947:
            Logger.log(1,
                    "PttModel TIMER_KEY_RESET, try to reset ");

            reset(0);
            break;

        default:
            break;
        }

        return 0;
    }
}
