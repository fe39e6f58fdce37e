/*
 * Cache callback for one user id. When the cache delivers the user, consume wraps it in a
 * TeamMember and adds it to the fleet given at construction. A failure only logs, which leaves the
 * id unresolved until the next refreshMembers.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

class TeamMemberLoader extends ResourceClient
{

	private Fleet fleet;
	final ExpeditionTeamModel owner;
	private String userId;

	public TeamMemberLoader(ExpeditionTeamModel owner, String key, ResourceType type, Fleet fleet)
	{
		super(key, type);
		this.owner = owner;
		this.fleet = fleet;
		this.userId = key;
	}

    @Override
    public void loading()
    {
    }

    @Override
    public void consume(Object object)
    {
        // The cast requires the cache to hand back a RemoteUser.
        RemoteUser user = (RemoteUser) object;
        TeamMember m = new TeamMember(owner, user);
       
        fleet.addMember(m);
        
        Logger.log(3, "ExpeditionTeamModel Team " + fleet.fleetId + " " + "UserLoader loaded: " + userId);
    }

    @Override
    public void failed()
    {
    	
    	Logger.log(3, "ExpeditionTeamModel Team " + fleet.fleetId + " " + "UserLoader failed: " + userId);        
    }
}
