/*
 * Drives periodic heartbeats on the socket. setMode picks an interval for the chosen HeartBeatMode
 * and schedules a timer under a fixed id on AppModel's notify manager. update builds or refreshes
 * a single HeartBeatPacket inside an OutputMessageBuffer and sends it through SocketModel. stop
 * cancels the timer and returns the mode to None. The packet and buffer are recreated when the
 * logged-in user id changes and are dropped on logout.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.common.base.util.TimerManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.SocketModel;

public class HeartBeatManager {
    private OutputMessageBuffer beatBuffer;
    private HeartBeatPacket beatPacket;
    private int delayMs;
    private HeartBeatMode mode;
    private boolean selfTesting;
    private TimerManager timer;
    /**
     * Used only by sendSelfTest, to decode the manager's own outgoing bytes.
     */
    private SocketPacketManager sender = new SocketPacketManager(null);

    public HeartBeatManager() {
        this.timer = AppModel.getInstance().getNotifyManager();
        this.mode = HeartBeatMode.None;
        this.delayMs = 0;
        this.selfTesting = false;

    }

    private void sendSelfTest() {
        // Runs only when selfTesting is set, and feeds the encoded heartbeat back through the
        // decoder.
        if (this.selfTesting) {
            byte[] array;
            Logger.log(4, "HeartBeat selfTesting ");
            array = this.beatBuffer.toByteArray();
            this.sender.decode(array, 0, array.length);
        }

    }


    public void update() {
        if (HeartBeatMode.None == this.mode) {
            this.stop();
            return;
        }
        if (AppModel.getInstance().isLoggedIn()) {
            // In Default mode no heartbeat is sent while the user is in a fleet.
            if (HeartBeatMode.Default == this.mode && AppModel.getInstance().getUserModel().getTeamModel().isInFleet()) {
                return;
            }
            if (this.beatPacket == null || this.beatPacket.userId != AppModel.getInstance().getUserModel().user.userId) {
                this.beatPacket = new HeartBeatPacket(AppModel.getInstance().getUserModel().user.userId);
                this.beatBuffer = new OutputMessageBuffer();


                this.beatBuffer.addPacket(this.beatPacket);
            } else {
                // Same user, so only the header is rewritten, giving a fresh serial number and
                // timestamp; the cached body with the user id stays as it is.
                this.beatBuffer.refresh(true, false);
            }
            this.sendSelfTest();
            SocketModel.getInstance().send(this.beatBuffer);
        } else if (this.beatPacket != null) {
            this.beatBuffer = null;
            this.beatPacket = null;
        }
    }

    public void setMode(HeartBeatMode heartbeatMode, boolean enableCreate) {
        Logger.log(3, "HeartBeat " + "start " + " mode " + this.mode + " to " + heartbeatMode + " enableCreate " + enableCreate);
        // The mode changes only to a different mode, and leaving None needs enableCreate; for
        // example, setMode(Ptt, false) while in None does nothing.
        if (heartbeatMode != this.mode && (enableCreate || HeartBeatMode.None != this.mode)) {
            switch (heartbeatMode) {
                case Default:
                    this.delayMs = 3000;
                    break;
                case None:
                    this.delayMs = 0;
                    break;
                case Ptt:
                    this.delayMs = 125;
                    break;
            }
            // Default gives 3000 ms and Ptt 125 ms; None leaves delayMs at 0 and stops the timer
            // instead.
            if (this.delayMs != 0) {
                this.mode = heartbeatMode;
                // 1879506944 is the heartbeat timer id
                this.timer.schedule(1879506944, 0, this.delayMs);
            } else {
                this.stop();
            }
        }
    }

    public void startDefaultMode() {
        this.setMode(HeartBeatMode.Default, true);
    }

    /**
     * Resets the state, so a later setMode from None again needs enableCreate.
     */
    public void stop() {
        this.delayMs = 0;
        this.mode = HeartBeatMode.None;
        this.timer.cancel(1879506944);
        Logger.log(4, "HeartBeat " + "stopped" + " " + " <----");
    }
}
