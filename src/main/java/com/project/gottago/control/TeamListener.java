/*
 * Callbacks through which ExpeditionTeamModel, its missing-data handlers and TeamMember report
 * fleet and member changes to the UI; all take ids as strings except onFleetInvited, which passes
 * the packet's raw member id array.
 */
package com.project.gottago.control;

public interface TeamListener
{
    public void onMemberLocationUpdated(String fleetId, String memberId);
    public void onMemberStatusChanged(String fleetId, String memberId, String inviter);
    /**
     * Fired by TeamMember.setStatus, and only when the status flips.
     */
    public void onMemberStatusUpdated(String userId);
    
    public void onFleetDisbanded(String ownerName, String ownerNick, String ownerId, String fleetId);
    public void onFleetLeft(String fleetId);
    public void onFleetCreated(String fleetId);
    public void onFleetJoined(String fleetId);
    public void onFleetQuit(String fleetId);
    public void onFleetMembersChanged(String fleetId);
    public void onMemberRemoved(String fleetId, String memberId);
    public void onFleetsRefreshed();

    public void onInvitationReceived(String fleetId);
    public void onMemberInfoLoaded(String fleetId);
    public void onFleetInvited(String fleetId, int[] members);

}
