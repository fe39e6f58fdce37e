/*
 * Declares the request operations an implementation must provide, each taking a typed parameter
 * object or plain strings and ints. Some return an int and the rest return nothing, and the
 * meaning of an int result is left to the implementation. Many methods take two or three Strings,
 * so the argument order must be checked by hand. Several methods share the name update and differ
 * only in parameter type.
 */
package com.project.gottago.control;

import com.project.gottago.model.activity.ActivityContentParam;
import com.project.gottago.model.activity.ActivityImageParam;
import com.project.gottago.model.activity.ActivityParam;
import com.project.gottago.model.activity.ActivityPublishParam;
import com.project.gottago.model.activity.ApiCallback;
import com.project.gottago.model.activity.CommentParam;
import com.project.gottago.model.activity.DeviceList;
import com.project.gottago.model.activity.DeviceListParam;
import com.project.gottago.model.activity.DevicePortraitUploadParam;
import com.project.gottago.model.activity.DeviceUpdate;
import com.project.gottago.model.activity.FeedQueryParam;
import com.project.gottago.model.activity.FleetAssembleParam;
import com.project.gottago.model.activity.FleetMemberRemoval;
import com.project.gottago.model.activity.FriendDeleteParam;
import com.project.gottago.model.activity.FriendIdsParam;
import com.project.gottago.model.activity.FriendSyncParam;
import com.project.gottago.model.activity.InviteUsersParam;
import com.project.gottago.model.activity.LoginParam;
import com.project.gottago.model.activity.PageRequest;
import com.project.gottago.model.activity.PortraitUploadParam;
import com.project.gottago.model.activity.SharingRequest;
import com.project.gottago.model.activity.TrackRequest;
import com.project.gottago.model.activity.TrackShareParam;
import com.project.gottago.model.activity.UserInfoUpdate;

public interface DataStore {

	// insert APIs
	int listSharings( PageRequest req );

	int getTracks( TrackRequest req );

	int publish( SharingRequest req );

	int inviteFleetMembers( InviteUsersParam req );

	int addTrack( TrackShareParam req );

	int assembleFleet( FleetAssembleParam req );

	int addComment( CommentParam req );

	int removeFleetMembers( FleetMemberRemoval req );

	int addFriends( FriendIdsParam req );

	int deleteFriends( FriendDeleteParam req );

	/**
	 * All three parameters are Strings, so swapped arguments still compile and reach the
	 * implementation in the wrong roles.
	 */
	int joinFleet( String column, String column2, String comment );

	// update APIs
	void loginWithPlatform( String column, String where, String format, String value );

	void requestVerificationCode( String column );

	void getSubscriptions( String column, int status );

	void applyActivity( String column, int status, String text );

	/**
	 * This is the only method here that takes an ApiCallback, so it is the only one that is handed
	 * a callback object directly.
	 */
	void requestPhoto( String column, int status, ApiCallback item );

	void login( String column, String text );

	/**
	 * register and resetPassword both take a LoginParam, so the same request type can go to either
	 * operation and the choice of method decides the action.
	 */
	void register( LoginParam request );

	void uploadDevicePortrait( DevicePortraitUploadParam result );

	void update( PortraitUploadParam result );

	void update( FriendSyncParam result );

	void update( ActivityContentParam result );

	void removeDevices( DeviceListParam result );

	void update( FeedQueryParam result );
	void likeActivity( String column, int status );

	/**
	 * The compiler picks among the update overloads by the argument's static type, so a bare null
	 * argument is ambiguous and needs a cast.
	 */
	void update( ActivityParam thread );

	void update( ActivityImageParam image );

	void update( ActivityPublishParam activity );

	void update( UserInfoUpdate update );

	void update( DeviceList list );

	void updateProfile( DeviceUpdate update );

	/**
	 * modify and update each accept an ActivityPublishParam, so the method name alone decides
	 * which operation the implementation runs for that object.
	 */
	void modify( ActivityPublishParam activity );

	void resetPassword( LoginParam request );

	// query APIs
	int getMyFleetList( String column );
	int buildSearchRequest( String column, String key );
	int deleteComment( String column, String key, String key1 );
	int deviceListRequest(String column);
	int buildProfileRequest(String column, String key);
	int uploadFile(String column, String key, String key2);
	int subscriptionFriendsRequest(String column);
	int userInfoRequest(String column);
	void getDeviceProfile(String column, String key);
	int friendListRequest( String field );
	int quitFleet( String status, String key1 );

	void favoriteSharing( String column, String key );
	void deleteSharing( String column, String key );

	void unfavoriteSharing( String column, String key );

	// pagination APIs
	int getFleetInfo(String column, String key);
	int disbandFleet(String column, String key);

	int listLikes( String column, String key );
	int getSharingComments(String column, String key);
	int deleteTrack(String column, String key);
	int getTrackIds(String column, String key);

	// release user
	void logout(String username);
}
