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

/**
 * Storage contract; the int from insert calls and the query results carry meanings set by the
 * implementation, not by this interface.
 */
public interface DataStore {

	// insert APIs
	int insert( PageRequest req );

	int insert( TrackRequest req );

	int insert( SharingRequest req );

	int insert( InviteUsersParam req );

	int insert( TrackShareParam req );

	int insert( FleetAssembleParam req );

	int insert( CommentParam req );

	int insert( FleetMemberRemoval req );

	int insert( FriendIdsParam req );

	int insert( FriendDeleteParam req );

	/**
	 * Takes two column names and a comment; the meaning of the returned int is left to the
	 * implementation.
	 */
	int insertRecord( String column, String column2, String comment );

	// update APIs
	void setRecord( String column, String where, String format, String value );

	void remove( String column );

	void setValue( String column, int status );

	void setValueWithText( String column, int status, String text );

	void setValueWithItem( String column, int status, ApiCallback item );

	void setText( String column, String text );

	void update( LoginParam request );

	void update( DevicePortraitUploadParam result );

	void update( PortraitUploadParam result );

	void update( FriendSyncParam result );

	void update( ActivityContentParam result );

	void update( DeviceListParam result );

	void update( FeedQueryParam result );
	void setFlag( String column, int status );

	void update( ActivityParam thread );

	void update( ActivityImageParam image );

	void update( ActivityPublishParam activity );

	void update( UserInfoUpdate update );

	void update( DeviceList list );

	void update( DeviceUpdate update );

	void remove( ActivityPublishParam activity );

	void remove( LoginParam request );

	// query APIs
	int queryStatus( String column );
	/**
	 * The ByKey and ByKeys variants narrow the same query as their plain form by one or two keys.
	 */
	int queryStatusByKey( String column, String key );
	int queryStatusByKeys( String column, String key, String key1 );
	int queryCount(String column);
	int queryCountByKey(String column, String key);
	int queryCountByKeys(String column, String key, String key2);
	int queryTotal(String column);
	void markDone(String column, String key);
	int queryLength( String field );
	int queryLengthByKey( String status, String key1 );

	void markRead( String column, String key );
	void markSent( String column, String key );

	void markDeleted( String column, String key );

	// pagination APIs
	int queryIndex(String column, String key);
	int queryOffset(String column, String key);

	int queryFlag( String column, String key );
	int queryLimit(String column, String key);
	int queryPrevious(String column, String key);
	int queryNext(String column, String key);

	// release user
	void logout(String username);
}
