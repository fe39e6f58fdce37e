/*
 * Downloads remote files to local paths and remembers where each finished download lives. load
 * either hands the client an existing file path, or registers the client, records the target path
 * in pendingPaths and calls execute. fetch then streams the key, opened as a URL, into that path
 * and moves the key from pendingPaths to completedPaths. The caching hooks get, keyOf, preload and
 * the init methods do nothing here.
 */
package com.project.gottago.model.cache;

import android.content.Context;
import android.util.Log;

import com.common.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class FileResourcePool extends ResourcePool {
	private HashMap completedPaths = null;
	private HashMap pendingPaths = null;

	public FileResourcePool(Context context, String cacheName, int cop, long maxSize) {
		super(context, cacheName, cop, maxSize);

		completedPaths = new HashMap();
		pendingPaths = new HashMap();

		setSource(ResourceType.FILE);
	}

	@Override
	public void initCache(Context context, String name, int maxSize) {
	}

	@Override
	public void initStore(Context context, String name, long maxSize) {
	}

	@Override
	public void preload(String key) {
	}

	@Override
	public Object get(String key) {
		return null;
	}

	@Override
	public void clear() {
		completedPaths.clear();
	}

	@Override
	protected String keyOf(Object value) {
		return null;
	}

	@Override
	public LoadStatus load(String key, ResourceClient client) {
		LoadStatus status = null;

		if ((key != null) && (client != null)) {
			// A recorded path counts as a hit only while the file still exists. If the file was
			// deleted, it is downloaded again to the same path.
			String path = (String) completedPaths.get(key);
			if (path != null) {
				if (!new File(path).exists()) {
					completedPaths.remove(key);
					ResourceClient.put(key, client);
					pendingPaths.put(key, path);
					client.loading();
					execute(key, LoadMode.NEW_EXECUTION);
					status = LoadStatus.LOADING;
					Logger.log(Log.INFO, "GeneralFileResourcePool load miss " + key);
				} else {
					client.consume(path);
					status = LoadStatus.LOADED;
					Logger.log(Log.INFO, "GeneralFileResourcePool load hit " + key);
				}
			} else {
				ResourceClient.put(key, client);
				// On a first request the destination is the client's local path. If that path is
				// null, fetch finds no pending path and returns null.
				pendingPaths.put(key, client.mLocalResource);
				client.loading();
				execute(key, LoadMode.NEW_EXECUTION);
				status = LoadStatus.LOADING;
				Logger.log(Log.INFO, "GeneralFileResourcePool load miss " + key);
			}
		}

		return status;
	}

	@Override
	protected Object fetch(String key) {
		String path = (String) pendingPaths.get(key);
		if (path != null) {
            try {
            	FileOutputStream stream = new FileOutputStream(path);
                if (ImageResourcePool.download(key, stream)) {
                	stream.flush();
                	stream.close();
                	// Only a successful download promotes the key, so after a failed download the
                	// key stays in pendingPaths.
                	completedPaths.put(key, path);
            		pendingPaths.remove(key);
            		return path;
                }  else {
                	return null;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
		}

		return null;
	}
}
