/*
 * Wraps one RemoteUser in a fleet, with its last map position and an online status. missedTicks
 * counts timer ticks since the last location packet: TimeoutHandler raises it each second, and
 * handleMemberLocation resets it and turns the status on.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.baidu.mapapi.model.LatLng;

public class TeamMember
{
    RemoteUser user;

    LatLng location;

    boolean online;
    int missedTicks;
    boolean status;	//status of the avatar
    final ExpeditionTeamModel owner;

    public TeamMember(ExpeditionTeamModel owner, RemoteUser user)
    {
        this.owner = owner;
        this.user = user;
        online = true;
        missedTicks = 0;
        this.status = false;
    }

    public RemoteUser getUser()
    {
        return user;
    }

    public void setLocation(LatLng location)
    {
        this.location = location;
    }

    public void setStatus(boolean status)
    {
    	Logger.log(4, "ExpeditionTeamModel User " + user.getUserId() + " status old " + this.status + " status new " + status);
        // XOR is true only on a change, for example old false and new true; setting the same value
        // again sends no callback.
        boolean newStatus = this.status ^ status;
        this.status = status;
        if(newStatus){
        	owner.uiConsumer.onMemberStatusUpdated(user.getUserId());
        }
    }

    public LatLng getLocation()
    {
        return location;
    }

    public int getMissedTicks()
    {
        return missedTicks;
    }

    public void incrementMissedTicks()
    {
        missedTicks += 1;
    }

    public void resetMissedTicks()
    {
        missedTicks = 0;
    }

    /**
     * Two members are equal when their users have the same id; Fleet.addMember relies on this to
     * skip duplicates.
     */
    @Override
    public boolean equals(Object object)
    {
    	boolean result = false;
    	
        if (object != null && getClass() == object.getClass())
        {
        	TeamMember state = (TeamMember)object;

        	if (user.getUserId().equals(state.user.getUserId())) {
        		result = true;
        	}
        }

        return result;
    }

	public boolean isStatusOn() {
		return this.status;
	}
}
