/*
 * Sends the user's current location to fleets over the socket, reusing one
 * FleetLocationUpdatePacket and one OutputMessageBuffer between calls. sync reads the login state,
 * the current fleet and the fleet list from AppModel. For each qualifying fleet, sendFleetLocation
 * fills the packet with the fleet id, the user id and the navigation location, then hands the
 * buffer to SocketModel. Any exception is logged and ends that pass.
 */
package com.project.gottago.model.socket;

import com.common.base.util.Logger;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.Fleet;
import com.project.gottago.control.SocketModel;

import java.util.ArrayList;
import java.util.Iterator;

public class FleetLocationReporter {

    /**
     * Built on first use and rebuilt when the user id changes; its packetType holds the user id it
     * was made for.
     */
    private OutputMessageBuffer _outputBuffer;
    private FleetLocationUpdatePacket _locationPacket;

    public FleetLocationReporter() {
        this._locationPacket = new FleetLocationUpdatePacket();
    }

    private void sendFleetLocation(Fleet fleet) {
        // The fleet id string must parse as an int, otherwise NumberFormatException reaches the
        // catch in sync.
        this._locationPacket.setData(Integer.parseInt(fleet.getFleetId()),
                AppModel.getInstance().getUserModel().user.userId,
                AppModel.getInstance().getNavigationModel().getLocation().latitude,
                AppModel.getInstance().getNavigationModel().getLocation().longitude);
        // OutputMessageBuffer stores the current user id as packetType, so the buffer is rebuilt
        // on first use or after a different user logs in. Otherwise refresh re-stamps the header
        // and rewrites the packet into the cached bytes in place.
        if (this._outputBuffer == null || this._outputBuffer.packetType != AppModel.getInstance().getUserModel().user.userId) {
            this._outputBuffer = new OutputMessageBuffer();
            this._outputBuffer.addPacket(this._locationPacket);
        } else
            this._outputBuffer.refresh(true, true);

        SocketModel.getInstance().send(this._outputBuffer);
    }

    public void sync() {
        try {
            AccountManager userModel = AppModel.getInstance().getUserModel();
            if (userModel != null && userModel.isLoggedIn()) {
                Fleet temp = AppModel.getInstance().getUserModel().getTeamModel().getCurrentFleet();
                // The current fleet is sent first, then the whole list is walked.
                if (temp != null)
                    sendFleetLocation(temp);
                ArrayList fleets = AppModel.getInstance().getUserModel().getTeamModel().getFleets();
                Iterator it = fleets.iterator();
                while(it.hasNext()){
                    Fleet _temp = (Fleet)it.next();
                    // A fleet is sent once if it is active and again if the user owns it. A fleet
                    // meeting both conditions, or one that is also the current fleet, therefore
                    // gets more than one update per sync.
                    if(_temp.isActive()){
                        sendFleetLocation(_temp);
                    }
                    String userId = userModel.getUserId();
                    if (userId != null && userId.equals((_temp).getOwnerId()))
                        sendFleetLocation(_temp);
                }
            }
        }catch (Exception e){
            Logger.log(1,"FleetLocatoinUpdate e: locationUpdate ");
            Logger.logException(e);
        }
    }

}
