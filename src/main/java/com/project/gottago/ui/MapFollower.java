/*
 * Chooses the point that GoSportsMode's map camera follows. That point is the owner's own
 * coordinates when logged out or when the target is the user, and otherwise the followed team
 * member's location. advanceTarget cycles from the user through the team's current members.
 * animateToLocation pans the Baidu map to the chosen point, skipping as many calls as skipCount
 * holds.
 */
package com.project.gottago.ui;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.TeamMember;

/**
 * Utility class to follow a member in map view.
 */
class MapFollower {

    private String currentUserId;
    /**
     * Number of upcoming animateToLocation calls to skip; setTargetUser and reset set it back to
     * zero.
     */
    private int skipCount;
    /**
     * Position of the target in the team's current members; -1 while the target is the user.
     */
    private int userIndex;
    final GoSportsMode owner;

    MapFollower(GoSportsMode owner) {
        this.owner = owner;
        currentUserId = null;
        skipCount = 0;
        userIndex = -1;
    }

    final LatLng currentLocation() {
        LatLng loc = null;

        if (AppModel.getInstance().isLoggedIn()) {

            String selfId = AppModel.getInstance().getUserModel().getUserId();
            // Following yourself uses the owner's latitude and longitude rather than the team
            // data.
            if (null != selfId && selfId.equals(currentUserId)) {
                loc = new LatLng(owner.latitude, owner.longitude);

            } else if (null != owner.teamModel && owner.teamModel.isInFleet()) {
                // findMember may return null for an id that is not in the team.
                TeamMember tm = owner.teamModel.findMember(currentUserId);
                // If the member is not found, loc stays null and animateToLocation leaves the map
                // where it is.
                if (null != tm) {
                    loc = tm.getLocation();
                }
            }

        } else {
            loc = new LatLng(owner.latitude, owner.longitude);
        }

        return loc;
    }

    public void animateToLocation() {

        // Each skipped call uses up one count.
        if (skipCount > 0) {
            skipCount--;
            return;
        }

        LatLng point = currentLocation();
        if (null != point) {
            MapStatusUpdate s = MapStatusUpdateFactory.newLatLng(point);
            owner.baiduMap.animateMapStatus(s);
        }
    }

    public void setTargetUser(String userId) {
        currentUserId = userId;
        skipCount = 0;
    }

    public void advanceTarget() {
        // The first call targets the user.
        if (null == currentUserId) {
            currentUserId = AppModel.getInstance().getUserModel().getUserId();
            userIndex = -1;

        } else {
            if (null != owner.teamModel && owner.teamModel.isInFleet()) {
                String selfId = AppModel.getInstance().getUserModel().getUserId();
                // From the user, cycling moves to member 0, and from a member to the next one,
                // wrapping past the end; for example, with 3 members, index 2 becomes 3 and wraps
                // to 0.
                if (currentUserId.equals(selfId)) {
                    userIndex = 0;
                } else {
                    userIndex++;
                }

                if (userIndex >= owner.teamModel.getCurrentMembers().size())
                    userIndex = 0;
                currentUserId = ((TeamMember) owner.teamModel.getCurrentMembers().get(userIndex)).getUser().getUserId();

            } else {
                // Outside a fleet, the target falls back to the user.
                currentUserId = AppModel.getInstance().getUserModel().getUserId();
                userIndex = -1;
            }
        }
    }

    public void reset() {
        currentUserId = null;
        skipCount = 0;
    }
}
