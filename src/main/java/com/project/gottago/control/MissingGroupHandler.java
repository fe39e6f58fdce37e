/*
 * Receives the fleet list that is requested when a location packet names an unknown fleet. It
 * merges the list into the owner model's fleets the same way as handleFleetList, keeping fleets
 * missing from the reply, and then tells the UI through onFleetsRefreshed.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.model.activity.FleetEntry;
import com.project.gottago.model.activity.FleetListResp;

import java.util.ArrayList;

class MissingGroupHandler implements Notifier
{
    final ExpeditionTeamModel owner;

    MissingGroupHandler(ExpeditionTeamModel owner)
    {
        this.owner = owner;
    }

    @Override
    public int onNotify(int what, Object what_data)
    {
        return 0;
    }

    @Override
    public int onNotify(int what, int value_data, Object what_data)
    {
        FleetListResp resp = (FleetListResp)what_data;

        for (FleetEntry entry : (ArrayList<FleetEntry>) resp.fleets) {
            Logger.log(3, "ExpeditionTeamModel MissingGroupHandler fleetId:" + entry.fleetId);

            Fleet fleet = owner.getFleetById(entry.fleetId);

            if (fleet == null) {
                fleet = new Fleet(owner);
                owner.fleets.add(fleet);
            }

            fleet.setFleetId(entry.fleetId);
            fleet.setOwnerId(entry.captainUserId);
            fleet.setFleetName(entry.fleetName);
            fleet.setMemberIds(entry.members);
            fleet.refreshMembers();
        }

        // Sent even when the reply lists no fleets, so the UI redraws after each refetch.
        if(owner.uiConsumer != null) {
            owner.uiConsumer.onFleetsRefreshed();
        }

        return 0;
    }
}
