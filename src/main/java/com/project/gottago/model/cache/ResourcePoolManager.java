/*
 * Routes load, get and put requests to the ResourcePool registered for each ResourceType, keyed by
 * the pool's source type. It also chooses cache directories and temporary file paths. register
 * must run for a type before any request of that type, since the looked-up pool is used without a
 * null check.
 */
package com.project.gottago.model.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public class ResourcePoolManager {
    Context context;
    HashMap pools;

    public ResourcePoolManager(Context context) {
        super();
        this.context = context;
        pools = new HashMap();
    }

    public static synchronized File getCacheFile(Context context, String folder) {
        String path = null;
        File cacheFile = null;

        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            path = context.getExternalCacheDir().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }

        cacheFile = new File(path + File.separator + folder);
        return cacheFile;
    }

    public synchronized LoadStatus load(String key, ResourceClient client) {
        ResourcePool pool = (ResourcePool)pools.get(client.getType());
        // The client's key is overwritten with the requested key before the pool sees it.
        client.setKey(key);
        return pool.load(key, client);
    }

    public synchronized Object get(String key, ResourceType type) {
        return ((ResourcePool)pools.get(type)).get(key);
    }

    /**
     * Stores a value in the pool for its type and returns the key that pool assigns, such as the
     * upload URL for an image file path.
     */
    public synchronized String put(Object value, ResourceType type) {
        return ((ResourcePool)pools.get(type)).keyOf(value);
    }

    public synchronized String createTempPath(String suffix) {
        String path = null;

        File tempFolder = null;

        tempFolder = ResourcePoolManager.getCacheFile(context, "tmp");
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
        // Names have the form <current millis>.<suffix>. Two calls in the same millisecond with
        // the same suffix get the same path.
        path = tempFolder.getAbsolutePath() + File.separator + System.currentTimeMillis() + "." + suffix;

        return path;
    }

    public synchronized void register(ResourcePool pool) {
        pools.put(pool.getSource(), pool);
    }

    /**
     * Empties every pool and the folder of temporary files (photos taken, images cropped).
     */
    public synchronized void clear() {
        for (Object pool : pools.values())
            ((ResourcePool) pool).clear();
        File[] temp = getCacheFile(context, "tmp").listFiles();
        if (temp != null)
            for (File file : temp)
                file.delete();
    }

    public synchronized void evict(String key, ResourceType type) {
        ((ResourcePool)pools.get(type)).preload(key);
    }
}
