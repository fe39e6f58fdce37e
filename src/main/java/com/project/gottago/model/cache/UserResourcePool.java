/*
 * Serves user profiles from an in-memory LRU cache and loads misses through ResourcePool's
 * background tasks. On a miss, load registers the client with ResourceClient and starts a task.
 * That task's fetch sends a profile request with this pool as the Notifier and polls the cache,
 * which onNotify fills by way of onUserInfo. When fetch finds the user, LoadTask delivers it
 * through ResourceClient; no disk store is used.
 */
package com.project.gottago.model.cache;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.ProfileResponse;

public class UserResourcePool extends ResourcePool implements Notifier {
	private Context context = null;
	private String cacheName = null;
	private int cacheSize = 0;
	private long cacheTtl = -1;
	// assigned by initCache() during the super constructor, so no initializer here
	private LruCache  userCache;
	
	public UserResourcePool(Context context, String cacheName,
        int cacheSize, long cacheTtl) {
		super(context, cacheName, cacheSize, cacheTtl);
		this.context = context;
		this.cacheName = cacheName;
		this.cacheSize = cacheSize;
		this.cacheTtl = cacheTtl;
		this.setSource(ResourceType.USER);
	}

	@Override
    public void initCache(Context context, String cacheName, int cacheSize) {
		userCache = new UserLruCache(this, cacheSize);
    }

	/**
	 * Left empty: users are kept in memory only, so clear has nothing on disk to drop.
	 */
	@Override
    public void initStore(Context context, String cacheName, long cacheTtl) {
		
    }
	
	private void onUserInfo(ProfileResponse response) {
		if (response != null) {
			putUser(response.user.getUserId(), response.user);
		}
	}
	
	private RemoteUser getUser(String userId) {
		return (RemoteUser)userCache.get(userId);
	}
	
	@Override
	public void clear() {
		userCache.evictAll();
	}

	public void putUser(String userId, RemoteUser user) {
	    userCache.put(userId, user);
	}

	@Override
    public LoadStatus load(String key, ResourceClient client) {
    	try {
			RemoteUser user = getUser(key);
			if (user == null) {
				ResourceClient.put(key, client);
				// Does nothing if a task for this key is already running, so the client registered
				// above waits on that task.
				execute(key, LoadMode.NEW_EXECUTION);
				Logger.log(4, "UserResourcePool load miss - key:" + key);
				return LoadStatus.LOADING;
			} else if (client != null && user != null) {
				client.consume(user);
				Logger.log(4, "UserResourcePool load hit - key:" + key);
				return LoadStatus.LOADED;
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		
    	Logger.log(4, "UserResourcePool load error");
		return LoadStatus.LOAD_ERROR;
    }

	@Override
    public void preload(String key) {
		try {
			RemoteUser user = getUser(key);
			if (user == null) {
				execute(key, LoadMode.NEW_EXECUTION);
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
    }

	@Override
    public Object get(String key) {
	    return getUser(key);
    }
	
	@Override
    protected String keyOf(Object resource) {
        // Besides returning the user's id, caches the user under it; a null user or id returns
        // null without caching.
        RemoteUser user = (RemoteUser)resource;
        if (user != null) {
            String userId = user.getUserId();
            if (userId != null) {
            	putUser(userId, user);
            	return userId;
            }
        }
        
	    return null;
    }

	@Override
    protected Object fetch(String fetchObj) {
	    // Runs on a LoadTask's background thread, so blocking here keeps the main thread free.
	    ApiClient.send(AppModel.getInstance().getDataStore().buildProfileRequest(AppModel.getInstance().getUserModel().user.token, fetchObj), this);
	    
	    // waits until onNotify() has put the requested user into the cache, at most the request's
	    // 10 s timeout: a failed request or a user under another id leaves it out
	    for (int i = 0; i < 100 && this.get(fetchObj) == null; i++) {
	        try {
	            Thread.sleep(100);
	        } catch (InterruptedException e) {
	            // An interrupt ends the wait early and returns whatever the cache holds.
	            break;
	        }
	    }
	    
	    return get(fetchObj);
    }

	@Override
	public int onNotify(int msgId, Object param) {
		return 0;
	}

	@Override
	public int onNotify(int msgId, int param1, Object param2) {
		switch (msgId) {
		// Only this message id is acted on; every other id is ignored, and all calls return 0.
		case 1879113761: {
			Logger.log(4, "UserResourcePool GET_USER_INFO: " + ((ProfileResponse)param2).user.getUserId());
			this.onUserInfo((ProfileResponse)param2);
		}
			break;
		default:
			break;
		}
		
		
		return 0;
	}

}
