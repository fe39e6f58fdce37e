/*
 * Keeps the user's list of fleets and the one fleet they are in. It turns UI calls into server
 * requests through ApiClient, and it applies the server replies and socket packets that reach the
 * three-argument onNotify. Each request names this model, or one of the two missing-data handlers,
 * as its reply target, and each reply updates fleets, currentFleet or pendingFleet before telling
 * the TeamListener in uiConsumer. Creating a fleet takes two steps: assembleTeam parks the fleet
 * in pendingFleet, and onAssembleSuccess files and joins it once the server returns an id. A
 * one-second Timer drives TimeoutHandler, which ages the current fleet's members between location
 * packets; onLogout stops it.
 */
package com.project.gottago.control;

import android.os.Handler;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.baidu.mapapi.model.LatLng;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.FleetAssembleParam;
import com.project.gottago.model.activity.FleetEntry;
import com.project.gottago.model.activity.FleetListResp;
import com.project.gottago.model.activity.FleetMemberRemoval;
import com.project.gottago.model.activity.InviteUsersParam;
import com.project.gottago.model.activity.UserListResponse;
import com.project.gottago.model.socket.FleetAssemblagePacket;
import com.project.gottago.model.socket.FleetDisbandPacket;
import com.project.gottago.model.socket.FleetInvitationPacket;
import com.project.gottago.model.socket.FleetLocationUpdatePacket;
import com.project.gottago.model.socket.NewFleetMemberIndicationPacket;
import com.project.gottago.model.socket.NewFleetMemberIndicationPacket2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 组队
 * １、创建队伍
 * ２、加入队伍
 * ３、退队
 * ４、解散队伍 
 * ５、同步位置信息，更新队员当前位置信息
 */
public class ExpeditionTeamModel implements Notifier, AccountListener
{
	private int tickCount = 0;
    /**
     * Ticks are one second apart, so TIMEOUT_COUNT is 5 × 3 = 15 ticks, about 15 seconds; it is
     * computed once when the class loads, so assigning BASE_COUNT later leaves it at 15.
     */
    static public int BASE_COUNT = 5;
    static public int TIMEOUT_COUNT = BASE_COUNT * 3;
    /**
     * Its thread only posts an empty message to handler each second, and the counting runs in
     * TimeoutHandler; once onLogout cancels it, this Timer cannot be scheduled again.
     */
    private final Timer timer = new Timer();

    /**
     * Built with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that constructs this model, not on the Timer thread.
     */
    Handler handler = new TimeoutHandler(this);
    private Notifier listener = null;

    /**
     * Taken once in the constructor; handleMemberLocation reads the user id from this snapshot,
     * while most other requests ask AppModel for the user model again.
     */
    private AccountManager session = null;
    private float speed = 0.0f;
    private double latitude = 0.0;
    private double longitude = 0.0;
    
	private int fleetCount;
	private String lastFleetId;
	private ArrayList pendingJoins;
	private ArrayList pendingInvites;
    // current fleet
    private Fleet currentFleet = null;
    /**
     * Holds the fleet from assembleTeam until the server answers with its id; it stays out of
     * fleets until then, so getFleetById cannot return it.
     */
    private Fleet pendingFleet = null;
    /**
     * Every fleet the user knows of, searched by id through linear scans in getFleetById;
     * MissingGroupHandler adds to it directly and getFleets hands out this same list.
     */
    ArrayList fleets;

    private ArrayList fleetCache = null;

    /**
     * Set through setUiConsumer; TeamMember and both missing-data handlers read it as well as this
     * class.
     */
    TeamListener uiConsumer = null;
    /**
     * Reply target for fleet-info requests and reloads one fleet's member ids; missingGroupHandler
     * is the target for fleet-list refetches.
     */
    private MissingUserHandler missingUserHandler = null;
    private MissingGroupHandler missingGroupHandler = null;
    private ArrayList fleetBuffer = new ArrayList();
    private boolean initialized;
    private Boolean running = true;
    private Boolean loading = false;
    private String statusText = "";

    /**
     * Makes fleet current. A current fleet the user does not own is quit on the server first, and
     * this must happen before the assignment, because quitFleet clears currentFleet through
     * quitCurrentFleet. A non-owner then sends a join request, and the UI hears onFleetJoined from
     * the server reply in onNotify; an owner needs no request, so the UI is told at once.
     */
    private void joinFleet(Fleet fleet)
    {
    	if (fleet == null) {
    		return;
    	}
    	
    	Boolean owned = false;
    
        if (currentFleet != null) {
        	owned = currentFleet.getOwnerId().equals(AppModel.getInstance().getUserModel().getUserId());
        	
        	if (owned == false) {
                quitFleet(currentFleet.getFleetId());
        	}
        }
        
        currentFleet = fleet;
        
        owned = currentFleet.getOwnerId().equals(AppModel.getInstance().getUserModel().getUserId());
        
    	if (owned == false) {
    		// Fleets from invitations carry the inviter as captainId; fleets from the list and
    		// assemblage paths have none, so the join request names the owner instead.
    		if (fleet.captainId == null) {
    			fleet.captainId = fleet.ownerId; 
    		}
    		
    		ApiClient.send(AppModel.getInstance().getDataStore().joinFleet(AppModel.getInstance().getUserModel().user.id, fleet.getFleetId(), fleet.captainId), this);
    	} else {
        	if(uiConsumer != null) {
        		uiConsumer.onFleetJoined(fleet.getFleetId());
        	}
    	}
    	
        Logger.log(3, "ExpeditionTeamModel joinTeam  " + fleet.getFleetId() + " " + fleet.getFleetName());        	
    }

    public ExpeditionTeamModel()
    {
    	
        fleetCount = 0;
        lastFleetId = "";
        pendingJoins = new ArrayList();
        pendingInvites = new ArrayList();

        initialized = true;
        fleets = new ArrayList();
        currentFleet = null;
        pendingFleet = null;

        // Both handlers keep a reference to this model and write into its fleets list.
        missingUserHandler = new MissingUserHandler(this);
        missingGroupHandler = new MissingGroupHandler(this);
        // One tick a second: TimeoutHandler counts the members' missed location updates.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
        
        session = AppModel.getInstance().getUserModel();
    }

    public int getFleetCount() {
        return fleets.size();
    }
    
    /**
     * Sends onFleetsRefreshed at once, so a newly attached consumer can draw the fleets already
     * held.
     */
    public void setUiConsumer(TeamListener whom)
    {
    	uiConsumer = whom;
    	
    	if(uiConsumer != null) {
    		uiConsumer.onFleetsRefreshed();
    	}
    }

    public void joinFleetById(String fleetId)
    {
        Fleet fleet = getFleetById(fleetId);

        if(fleet != null) {
        	joinFleet(fleet);
        } else {
            Logger.log(3, "ExpeditionTeamModel joinTeam: no team found by id " + fleetId); 
        }
    }

    /**
     * Sends a removal request only; no local Fleet is changed here.
     */
    public void removeMembers(String fleetId, ArrayList users) {
    	FleetMemberRemoval param = new FleetMemberRemoval(fleetId, users); 
    	ApiClient.send(AppModel.getInstance().getDataStore().removeFleetMembers(param), this);
    }
    
    // Creates a fleet owned by the current user; it is kept as pending until the server confirms it
    public void assembleTeam(String fleetName, ArrayList users, Notifier callback)
    {
        Fleet fleet = new Fleet(this);
        
        fleet.setFleetName(fleetName);
        fleet.setMemberIds(users);
        fleet.setOwnerId(AppModel.getInstance().getUserModel().getUserId());
        // setMemberIds kept a reference to users, so this owner id also lands in the fleet's
        // member ids and in the request built below; the caller's list is changed too.
        users.add(AppModel.getInstance().getUserModel().getUserId());
        // Ids found in the friend list become TeamMembers at once; the others are fetched through
        // the cache.
        fleet.refreshMembers();        

        FleetAssembleParam param = new FleetAssembleParam(fleetName, users); 
        
        ApiClient.send(AppModel.getInstance().getDataStore().assembleFleet(param), this);

        // A second call before the reply arrives replaces the earlier pending fleet.
        pendingFleet = fleet;

        Logger.log(3, "ExpeditionTeamModel assembleTeam  " + fleetName + " members " + users.size());        
    }

    public void inviteMembers(ArrayList users)
    {
    	InviteUsersParam param = new InviteUsersParam(users); 
    	ApiClient.send(AppModel.getInstance().getDataStore().inviteFleetMembers(param), this);
    }

    /**
     * Cuts a string at its first NUL character; it is used on names read from socket packets.
     * Character.hashCode is the char's code, so 0 means NUL. For example, "Alpha" followed by two
     * NULs and "x" gives "Alpha"; a string with no NUL comes back whole, and null returns null.
     */
    public static String trimAtNul(String str)
    {
        if (str != null)
        {
            char c_ary[] = str.toCharArray();
            StringBuffer sb = new StringBuffer();

            for (char c_n : c_ary)
            {
                int int_n = Character.valueOf(c_n).hashCode();

                if (int_n == 0) 
                    break ;

                sb.append(c_n);
            }

            return sb.toString();
        }

        return null;
    }

    /**
     * Linear scan that returns the first fleet whose id equals fleetId, or null when none matches,
     * including when fleetId is null.
     */
    public Fleet getFleetById(String fleetId)
    {
    	Fleet result = null;
    	
        for (Iterator it = fleets.iterator(); it.hasNext();)
        {
            Fleet fleet = (Fleet) it.next();

            if (fleet.getFleetId().equals(fleetId))
            {
            	result = fleet;
            	break;
            }
        }

        return result;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up here.
     */
    public ArrayList getFleets() {
    	return fleets;
    }
    
    /**
     * The UI hears onFleetQuit while currentFleet still points at the fleet; only local state is
     * cleared, and no server request is sent here.
     */
    public void quitCurrentFleet()
    {
        if (currentFleet != null)
        {
            uiConsumer.onFleetQuit(currentFleet.getFleetId());

            Logger.log(3, "ExpeditionTeamModel quitTeamMode  " + currentFleet.getFleetId() + " " + currentFleet.getFleetName());        
            
            currentFleet = null;
        }
    }

    /**
     * Tells the server, then removes the fleet locally: a member who is in it quits, and an owner
     * disbands it. disbandFleet has already dropped the fleet from fleets, so the later remove
     * finds nothing; an id not in fleets does nothing at all.
     */
    public void deleteFleet(String fleetId)
    {
    	
        Fleet fleet = getFleetById(fleetId);
        Boolean owned = false;

        if (fleet != null) {
        	owned = fleet.getOwnerId().equals(AppModel.getInstance().getUserModel().getUserId());
        	
        	if (isInFleet() == true && owned == false && fleetId.equals(getCurrentFleetId()))
        		quitFleet(fleetId);
        	
        	if (owned == true) {
        		disbandFleet(fleetId);
        	}
        	
        	fleets.remove(fleet);
        	
            Logger.log(3, "ExpeditionTeamModel deleteFleet  " + fleet.getFleetId() + " " + fleet.getFleetName());        
        }
    }
    
    public Boolean isInFleet() {
    	Boolean result = false;
    	
        if(currentFleet != null) {
        	result = true;
        }
        
        return result;
    }
    
    /**
     * Clears the current fleet locally; then, for a non-owner only, asks the server to remove the
     * user. An id not in fleets does nothing.
     */
    public void quitFleet(String fleetId)
    {
        Fleet fleet = getFleetById(fleetId);
        Boolean owned = false;

        if (fleet != null) {
            owned = fleet.getOwnerId().equals(AppModel.getInstance().getUserModel().getUserId());
        	
        	quitCurrentFleet();
        	
        	if (owned == false) {
	            Logger.log(3, "ExpeditionTeamModel quitFleet  " + fleet.getFleetId() + " " + fleet.getFleetName());        
	            		
	            ApiClient.send(AppModel.getInstance().getDataStore().quitFleet(AppModel.getInstance().getUserModel().user.id, fleetId), this);
        	} else {
        		// the captain does not leave the fleet on the server
                Logger.log(1, "ExpeditionTeamModel quitFleet by captain" + fleet.getFleetId() + " " + fleet.getFleetName());
        	}        	
        }            
    }

    /**
     * Null when not in a fleet; the list itself may also be null until the first member is added.
     */
    public ArrayList getCurrentMembers()
    {
        return (currentFleet != null ? currentFleet.getMembers() : null);
    }

    /**
     * Checks no ownership itself; deleteFleet calls it only for owners. An id not in fleets sends
     * nothing.
     */
    public void disbandFleet(String fleetId)
    {
    	
        Fleet fleet = getFleetById(fleetId);

        if (fleet != null) {
        	if (fleetId.equals(getCurrentFleetId()))
        		quitCurrentFleet();

        	fleets.remove(fleet);
        	
            Logger.log(3, "ExpeditionTeamModel disbandTeam  " + fleet.getFleetId() + " " + fleet.getFleetName());        

            ApiClient.send(AppModel.getInstance().getDataStore().disbandFleet(AppModel.getInstance().getUserModel().user.id, fleetId), this);

        }        
    }

    /**
     * The new fleet has no id, owner or member ids yet.
     */
    public void startNewFleet()
    {
        // create a new current fleet
        currentFleet = new Fleet(this);
    }

    /**
     * Searches only the current fleet, by user id; returns null when not in a fleet or when no
     * member matches.
     */
    public TeamMember findMember(String userId)
    {
        TeamMember state = null;
        
        if(currentFleet != null) {

            for (final Iterator it = currentFleet.getMembers().iterator(); it.hasNext();)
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

    public String getCurrentFleetId()
    {
        return (currentFleet != null ? currentFleet.fleetId : null);
    }

    public Fleet getCurrentFleet()
    {
    	return currentFleet;
    }
    
    /**
     * Parses the id back to an int; the socket paths build ids with Integer.toString, so those ids
     * round-trip, for example "42" gives 42.
     */
    public int getCurrentFleetNumber()
    {
        return Integer.parseInt(currentFleet.getFleetId());
    }

	/**
	 * Merges the server's fleet list into fleets: known ids are updated in place, new ids get a
	 * new Fleet, and fleets missing from the reply are kept. Each entry's member list replaces the
	 * fleet's ids before refreshMembers builds TeamMembers for ids that have none.
	 */
	private void handleFleetList(FleetListResp resp) {
        for (FleetEntry entry : (ArrayList<FleetEntry>) resp.fleets) {
    		Logger.log(3, "ExpeditionTeamModel GET_MYFLEET_LIST fleetId:" + entry.fleetId); 

    		Fleet fleet = getFleetById(entry.fleetId);
    		
    		if (fleet == null) {
    			fleet = new Fleet(ExpeditionTeamModel.this);
    			
    			fleets.add(fleet);
    		}
    		
    		fleet.setFleetId(entry.fleetId);
    		fleet.setOwnerId(entry.captainUserId);
    		fleet.setFleetName(entry.fleetName);
    		fleet.setMemberIds(entry.members);
    		fleet.refreshMembers();
        }
	}

	/**
	 * Records a fleet that another user assembled; the captain's own client skips the packet,
	 * since its fleet arrives through onAssembleSuccess. The owner id goes first and is not
	 * repeated from the packet: captain 7 with members 7 and 9 gives ids "7" and "9". Only the
	 * first nMembers entries of the array are read.
	 */
	private void handleFleetAssemblage(FleetAssemblagePacket packet) {
    	String fleetId = Integer.toString(packet.fleetId);
    	String ownerId = Integer.toString(packet.captainId);
    	AppModel.getInstance().getUserModel().getFriendList();
    	
		Logger.log(3, "ExpeditionTeamModel SOCKET_MSG_RECV_FLEET_ASSEMBLAGE fleetid "+ packet.fleetId + "captainid:" + packet.captainId + "nMembers:" + packet.nMembers); 

        if(!ownerId.equals(AppModel.getInstance().getUserModel().getUserId())) {
        		
            Fleet fleet = new Fleet(this); 
            
            fleet.setFleetId(fleetId);
            fleet.setOwnerId(ownerId);
            fleet.setFleetName(ExpeditionTeamModel.trimAtNul(packet.name));
            
            ArrayList members = new ArrayList();
            
            members.add(ownerId);
            
            for (int i=0; i<packet.nMembers; i++) {
            	String userId = Integer.toString(packet.members[i]);

            	if (!ownerId.equals(userId)) {
                	members.add(userId);
                	
                	Logger.log(4, "SOCKET_MSG_RECV_FLEET_ASSEMBLAGE mem id: " + userId);
            	}
            }
            
            fleet.setMemberIds(members);
            fleet.refreshMembers();
            
            fleets.add(fleet);
            
            uiConsumer.onFleetMembersChanged(fleetId);
        }
	}

	/**
	 * Drops a disbanded fleet. The UI hears onFleetLeft when the fleet was known, then
	 * onFleetDisbanded in every case. ownerName carries the fleet's name, and ownerNick carries
	 * the captain's nick when the captain is a loaded member; both stay "??" otherwise, for
	 * example for a fleet never held locally.
	 */
	private void handleFleetDisband(FleetDisbandPacket packet) {
    	String fleetId = Integer.toString(packet.fleetId);
        Fleet fleet = getFleetById(fleetId);
        String ownerId = Integer.toString(packet.captainId);
    	String ownerName = "??";
    	String ownerNick = "??";
    	
        if(fleet != null) {

        	if(uiConsumer != null) {
        		uiConsumer.onFleetLeft(fleetId);
        	}
            
        	ownerName = fleet.getFleetName();
        	
        	if ((fleet.findMemberById(ownerId) != null) && (fleet.findMemberById(ownerId).getUser() != null)) {
        		ownerNick = fleet.findMemberById(ownerId).getUser().getNick();
        	}
        	
        	// Clears the current fleet only when it is the one disbanded.
        	if (fleetId.equals(getCurrentFleetId()))
        		quitCurrentFleet();
        	
        	fleets.remove(fleet);
        	
        	Logger.log(3, "ExpeditionTeamModel onFleetDisband  " + fleet.getFleetId() + " " + fleet.getFleetName());        
        }
    	
    	if(uiConsumer != null) {
    		uiConsumer.onFleetDisbanded(ownerName, ownerNick, ownerId, fleetId);
    	}
	}

	/**
	 * Routes one location packet by how much is already known. For an unknown fleet, the fleet
	 * list is fetched again and this packet is dropped. A known member with a TeamMember gets the
	 * new position. For an id whose TeamMember is still missing, another load starts. For an id
	 * not in the fleet, a fleet-info request is sent, and its reply goes to missingUserHandler.
	 */
	private void handleMemberLocation(FleetLocationUpdatePacket packet) {
		if (packet != null) {
			Fleet fleet = getFleetById(Integer.toString(packet.fleetId));

			String memberId = Integer.toString(packet.senderId);
			String fleetId = Integer.toString(packet.fleetId);
			
			try
	    	{
				if (fleet == null) {
					if (session != null && session.user != null && session.user.id != null) {
						ApiClient.send(AppModel.getInstance().getDataStore().getMyFleetList(session.user.id), missingGroupHandler);
					}
					return;
				}
				    		
	    		if (fleet.hasMemberId(memberId) == true)
				{
					TeamMember teamMember = fleet.findMemberById(memberId);
					
					if (teamMember != null) {
						teamMember.setLocation(new LatLng(packet.latitude, packet.longitude));
	
						// TimeoutHandler ages only the current fleet's members, so only they are
						// reset and marked online here; members of other fleets just keep the
						// position.
						if (isInFleet() && getCurrentFleetId().equals(fleetId)) {
							uiConsumer.onMemberLocationUpdated(fleetId, memberId);
	
							teamMember.resetMissedTicks();
							teamMember.setStatus(true);
		            	} 
					} else {
						fleet.loadMemberInfo(memberId);
					}
					
	        	} else {
	        		ApiClient.send(AppModel.getInstance().getDataStore().getFleetInfo(session.user.id, fleetId), missingUserHandler);
	        	}        		
	    	}
	    	catch (Exception ex)
	    	{
	    		ex.printStackTrace();
	    	}
		}        			               	
	}

	/**
	 * Replaces the current fleet's TeamMembers with one for each returned user; the member ids are
	 * left as they are.
	 */
	private void updateTeamMembers(ArrayList users) {
        if(currentFleet != null) {
            currentFleet.members.clear();
        }
    	
		for (Iterator it = users.iterator(); it.hasNext();)
		{
			RemoteUser user = (RemoteUser) it.next();
			TeamMember teamMember = new TeamMember(this, user);
			
		    currentFleet.members.add(teamMember);	    
		}
	}

	/**
	 * Needs the pendingFleet left by assembleTeam. The id is set before the fleet is added and
	 * joined, because getFleetById and the join log read it. joinFleet sees the user as owner, so
	 * it sends no join request and calls onFleetJoined before onFleetCreated.
	 */
	private void onAssembleSuccess(String fleetId) {
        Logger.log(3, "ExpeditionTeamModel onAssembleTeamSuccess  " + fleetId);        

        pendingFleet.setFleetId(fleetId);        	
        fleets.add(pendingFleet);
        joinFleet(pendingFleet);
        pendingFleet = null;

        if (uiConsumer != null) {
            uiConsumer.onFleetCreated(fleetId);
        }
	}

	private void clearState() {
	}

	@Override
	public int onNotify(int what, int value_data, Object what_data)
    {
        AccountManager am = AppModel.getInstance().getUserModel();
        AppModel.getInstance().getUserModel().getFriendList();
        AppModel.getInstance().getUserModel().getDeviceList();
        
        switch (what)
        {
            case 1880182789:
            	try {
                	clearState();
                } catch (Exception ex) {
                    Logger.log(1, "onNotify Exception");
                    Logger.logException(ex);
                }
                break;
            case 1879113780: // fleet joined
            	try {
            		uiConsumer.onFleetJoined((String)what_data);
            		Logger.log(4, "ExpeditionTeamModel  JOIN_FLEET " + (String)what_data);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
	            }
            	
            	break;
            case 1879113769: // fleet left
            	try {
            		uiConsumer.onFleetLeft((String)what_data);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
	            }
            	
	            break;
            case 1879113773: // own fleet list
	            try {
            		handleFleetList((FleetListResp)what_data);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
	            }
	            
	            break;
            case 1879113774: // user list
            	try {
            		UserListResponse resp = (UserListResponse) what_data;
            		Logger.log(1, "ExpeditionTeamModel GET_USER_LIST=" + resp);
            		Logger.log(1, "ExpeditionTeamModel GET_USER_LIST=" + resp.users.size());
            		if (resp != null) {
					   this.updateTeamMembers(resp.users);
            		}
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
	            }
            	
	            break;
        	case 1879113767: // fleet created
        		try {
        			String fleetId = (String)what_data;
            		onAssembleSuccess(fleetId);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
	            }
            	
            	break;
        	case 1879375877: // fleet assemblage
            	try {
        			FleetAssemblagePacket fleetPacket = (FleetAssemblagePacket)what_data;
            		handleFleetAssemblage(fleetPacket);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
	            }
            	
            	break;
            case 1879375879: // fleet disband
            	try 
            	{
        			FleetDisbandPacket fleetPacket = (FleetDisbandPacket)what_data;
            		handleFleetDisband(fleetPacket);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
                }
            	
            	break;
            case 1879375878: // member location update
            	try {
                	FleetLocationUpdatePacket locationPacket = (FleetLocationUpdatePacket)what_data;
	                	handleMemberLocation(locationPacket);
            	} catch (Exception ex) {
	                Logger.log(1, "onNotify Exception");
	                Logger.logException(ex);
                }
            	
            	break;
            case 1879375880: // fleet invitation
            	try 
            	{
				FleetInvitationPacket fleetPacket = (FleetInvitationPacket)what_data;

				String fleetId = Integer.toString(fleetPacket.fleetId);
                String captainId = Integer.toString(fleetPacket.captainId);
                String myInfoId = AppModel.getInstance().getUserModel().getUserId();
                boolean containMyId = false;
                Fleet joinedFleet = getFleetById(fleetId);
                
                // duplicate invitation, just update members
                if (joinedFleet != null) {
                	for (int i=0; i<fleetPacket.memberCount; i++) {
                		joinedFleet.addMemberId(Integer.toString(fleetPacket.memberIds[i]));
                	}
	                	
                	joinedFleet.refreshMembers();
                	
	                if (uiConsumer != null) 
	                	uiConsumer.onFleetInvited(fleetId, fleetPacket.memberIds);
                	
                } else {
	                // Scans the whole memberIds array, not just memberCount entries; an invitation
	                // that does not name this user is ignored. A non-numeric user id makes
	                // parseInt throw, and the catch below logs it.
	                for (int memberid : fleetPacket.memberIds) {
	                	if (memberid == Integer.parseInt(myInfoId)) { containMyId = true; }
	                }
	                
	                if ((containMyId == true)) 
	                {
		                Logger.log(1, "SOCKET_MSG_RECV_FLEET_INVITATION fleetid: " + fleetPacket.fleetId + " captainid: " + fleetPacket.captainId + " fleetname "+fleetPacket.fleetName );
		                	
		                // The packet's captain becomes owner and the inviter becomes captainId,
		                // which joinFleet later names in its join request.
		                joinedFleet = new Fleet(this, fleetId);
		                joinedFleet.initMemberIds();
		                joinedFleet.setOwnerId(captainId);
		                joinedFleet.setFleetName(ExpeditionTeamModel.trimAtNul(fleetPacket.fleetName));
		                joinedFleet.setCaptainId("" + fleetPacket.invitorId);
		                
		                for (int i=0; i<fleetPacket.memberCount; i++) {
		                	joinedFleet.addMemberId(Integer.toString(fleetPacket.memberIds[i]));
		                }
		                joinedFleet.addMemberId(captainId);
		                
		                joinedFleet.refreshMembers();
		
		                fleets.add(joinedFleet);
		
		                // The reply goes to missingUserHandler, which replaces these ids with the
		                // server's member list for the fleet.
		                ApiClient.send(AppModel.getInstance().getDataStore().getFleetInfo(am.user.id, fleetId), missingUserHandler);
		
		                if (uiConsumer != null) 
		                	uiConsumer.onInvitationReceived(Integer.toString(fleetPacket.fleetId));
		                else
			               Logger.log(1, "uiConsumer is null.");
	                }
            	}
            } catch (Exception ex) {
            	Logger.log(1, "onNotify Exception");
                Logger.logException(ex);
            }
            	
               break;
            case 1879375881: // new fleet member
            	try 
            	{
        			NewFleetMemberIndicationPacket2 memberInd = (NewFleetMemberIndicationPacket2)what_data;

        			String fleetId = Integer.toString(memberInd.fleetId);
                	String inviter = Integer.toString(memberInd.invitorId);
                	String memberId = Integer.toString(memberInd.memberId);
                	Fleet fleet = getFleetById(fleetId);
                	
                	// The id check runs first, so a repeated indication for the same member is
                	// ignored; the new member's details load through the cache.
                	if (fleet != null && !fleet.hasMemberId(memberId)) {
                		fleet.addMemberId(memberId);
                		fleet.loadMemberInfo(memberId);
                		
	                	if(uiConsumer != null) {
	                		uiConsumer.onMemberStatusChanged(fleetId, memberId, inviter);
	                	}
                	}
            	} catch (Exception ex) {
                Logger.log(1, "onNotify Exception");
               Logger.logException(ex);            	
            	}
            	
            	break;
            	
            case 1879375882: // fleet member removed
            	try
            	{
                	
            		NewFleetMemberIndicationPacket memberInd = (NewFleetMemberIndicationPacket)what_data;

            		String fleetId = Integer.toString(memberInd.fleetId);
                	String memberId = Integer.toString(memberInd.memberId);
                	Logger.log(1, "SOCKET_MSG_RECV_FLEET_REMOVE_MEMBER_IND fleetid "+ memberInd.fleetId + "memberId:"+memberInd.memberId); 
                	    		
            		Fleet fleet = getFleetById(fleetId);
            		
                	if (fleet != null && fleet.hasMemberId(memberId)) {
                		// memberId is a String, so ArrayList.remove(Object) removes that id rather
                		// than an index; removeMember then drops the TeamMember.
                		fleet.getMemberIds().remove(memberId);
                		fleet.removeMember(memberId);
	                	
                		if(uiConsumer != null) {
	                		uiConsumer.onMemberRemoved(fleetId, memberId);
	                	}
                	}
                } catch (Exception ex) {
                	Logger.log(1, "onNotify Exception");
                    Logger.logException(ex);
            	}
            	
            	break;
        }

        return 0;
    }

    @Override
    public int onNotify(int what, Object what_data)
    {
        return 0;
    }

    /**
     * Built at login, so the user's fleets are fetched then; the reply arrives as the own fleet
     * list.
     */
    @Override
    public void onLogin()
    {
        AppModel.getInstance().getCommandSocket().startDefaultMode();
        ApiClient.send(AppModel.getInstance().getDataStore().getMyFleetList(AppModel.getInstance().getUserModel().user.id), this);
    }

    /**
     * Nothing to send: the account's controls, this model among them, are released after logout.
     */
    @Override
    public void onLogout()
    {
        timer.cancel();
    }
}
