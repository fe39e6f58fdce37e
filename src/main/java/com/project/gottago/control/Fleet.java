/*
 * Holds one fleet's name and ids, plus two member lists: memberIds, the user ids, and members, the
 * TeamMember objects built from them. refreshMembers turns each id that has no TeamMember yet into
 * one, either at once from the friend list or later through a TeamMemberLoader that calls
 * addMember when the cache answers. The two lists can therefore differ for a while, and callers
 * that find an id without a TeamMember call loadMemberInfo.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;
import java.util.Iterator;

public class Fleet
{
    private String fleetName;
    String fleetId;
    /**
     * Created lazily by addMember, so it is null until the first member is added.
     */
    ArrayList members;

    final ExpeditionTeamModel owner;

    private boolean active;
    private TeamMemberLoader memberLoader;

    /**
     * ownerId is set from the captain ids the server and packets report; captainId is filled only
     * from invitations and is named in join requests.
     */
    String ownerId;
    String captainId;
    /**
     * setMemberIds stores the caller's list by reference; the field is null until set, and
     * hasMemberId and refreshMembers need it set.
     */
    private ArrayList memberIds;
    
    public Fleet(ExpeditionTeamModel owner)
    {
        this.owner = owner;

        memberLoader = null;
        fleetId = null;
        captainId = null;
        ownerId = null;
        active = false;
    }

    public Fleet(ExpeditionTeamModel owner, String fleetId)
    {
        this.owner = owner;

        memberLoader = null;
        this.fleetId = fleetId;
        captainId = null;
        ownerId = null;
        active = false;
    }

    public void initMemberIds()
    {
        memberIds = new ArrayList();
    }
    
    /**
     * Skips duplicates through TeamMember.equals, which compares user ids, so the same user loaded
     * twice is added once.
     */
    public void addMember(TeamMember newMember)
    {
        Logger.log(3, "ExpeditionTeamModel addTeamMembersInfo user:" + newMember.getUser().getUserId());        	

        if (members == null)
        {
        	members = new ArrayList();
        }

        if (!members.contains(newMember))
        {
        	members.add(newMember);
        }
    }

    public void setFleetName(String fleetName)
    {
        this.fleetName = fleetName;
    }

    public void setMemberIds(ArrayList memberIds)
    {
        this.memberIds = memberIds;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    public String getFleetName()
    {
        return fleetName;
    }

    public void setFleetId(String fleetId)
    {
        this.fleetId = fleetId;
    }

    public String getFleetId()
    {
        return this.fleetId;
    }

    public void setCaptainId(String captainId)
    {
        this.captainId = captainId;
    }

    public String getOwnerId()
    {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }

    public ArrayList getMemberIds()
    {
        return this.memberIds;
    }

    /**
     * Creates the list on first use and ignores ids that are already present.
     */
    public void addMemberId(String memberId)
    {
    	if (memberIds == null) {
    		memberIds = new ArrayList();
    	} 
    	
    	if (!memberIds.contains(memberId)) {
    		memberIds.add(memberId);
    	}
    }

    public ArrayList getMembers()
    {
        return members;
    }


    /**
     * Asynchronous: the cache calls the loader, which adds the member later. A failed load leaves
     * the id without a TeamMember, and the next refreshMembers tries again.
     */
    public void loadMemberInfo(String userId)
    {
        Logger.log(3, "ExpeditionTeamModel loadTeamMemberInfo user:" + userId);        	

        TeamMemberLoader loader = new TeamMemberLoader(owner, userId, ResourceType.USER, this);

        AppModel.getInstance().getCacheManager().load(userId, loader);
    }

    /**
     * Handles only ids that have no TeamMember, so calling it again adds no duplicates and only
     * retries unresolved ids.
     */
    public void refreshMembers()
    {
        for (Iterator it = memberIds.iterator(); it.hasNext();)
        {
            String memberId = (String)it.next();
            Logger.log(3, "ExpeditionTeamModel loadTeamMemberInfosss user:" + memberId);        	
            	            
            if (hasMemberId(memberId) && findMemberById(memberId) == null) {
                Logger.log(3, "ExpeditionTeamModel loadTeamMemberInfosss contains user:" + memberId);        	

                RemoteUser remoteUser = AppModel.getInstance().getUserModel().getFriendList().findUser(memberId); 
                
                if ( remoteUser != null) {
                	addMember(new TeamMember(owner, remoteUser));
                } else {
                	loadMemberInfo(memberId);
                }
            }
        }
    }

    public boolean hasMemberId(String userId)
    {
        return (memberIds.contains(userId) ? true : false);
    }

    public TeamMember findMemberById(String userId)
    {
        TeamMember state = null;
        
        if (members != null) {
            for (final Iterator it = members.iterator(); it.hasNext();)
            {
                final TeamMember memberState = (TeamMember) it.next();
            
                if (memberState.getUser().getUserId().equals(userId))
                {
                    state = memberState;
                    break;
                }
            }
        }
        
        return state;
    }

    public boolean isActive()
    {
        return active;
    }

	/**
	 * Stops right after the removal, so the iterator is not advanced after the list has changed.
	 */
	public void removeMember(String memberId) {
		
		if (members != null) {
			for (final Iterator it = members.iterator(); it.hasNext();)
            {
                final TeamMember memberState = (TeamMember) it.next();
            
                if (memberState.getUser().getUserId().equals(memberId))
                {
                	members.remove(memberState);
                    break;
                }
            }
		}
		
	}
}
