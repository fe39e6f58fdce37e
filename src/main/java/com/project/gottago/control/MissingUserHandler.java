/*
 * Receives fleet info, replaces the matching fleet's member ids with the server's list, then
 * builds TeamMembers for ids that have none. TeamMembers of ids dropped from the list stay in
 * members, and onMemberInfoLoaded fires even when the fleet is unknown.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.model.activity.FleetInfo;

class MissingUserHandler implements Notifier
{
    final ExpeditionTeamModel owner;

    MissingUserHandler(ExpeditionTeamModel owner)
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
        FleetInfo getInfo = (FleetInfo)what_data;

        String fleetId = "" + getInfo.fleetId;
        Logger.log(3, "ExpeditionTeamModel MissingUserHandler fleetId:" + fleetId);

        Fleet fleet = owner.getFleetById(fleetId);

        if (fleet != null)
        {
            fleet.setMemberIds(getInfo.members);
            fleet.refreshMembers();
        }
        if(owner.uiConsumer != null) {
            owner.uiConsumer.onMemberInfoLoaded(fleetId);
        }

        return 0;
    }
}
