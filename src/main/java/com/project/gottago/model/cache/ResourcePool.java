/*
 * Tracks background loads per key in two maps: tasks holds the LoadTask running for a key and
 * retryCounts its remaining attempts. A subclass's load or preload calls execute with
 * NEW_EXECUTION. The LoadTask calls the subclass's fetch off the main thread. When fetch returns
 * null, the task calls execute with RETRY_EXECUTION and reports through notifyFailure once a retry
 * is declined.
 */
package com.project.gottago.model.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.ApiUrl;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Base pool of keyed resources that are fetched on background tasks and retried on failure.
 */
public abstract class ResourcePool {
    private ResourceType source;
    
    protected HashMap retryCounts = null;
    protected HashMap tasks = null;
    /**
     * Attempts per key including the first: 3 means one fetch plus up to two retries.
     */
    protected static int maxRetries = 3;
    
    /**
     * initCache and initStore run before any subclass constructor body or field initializer, so
     * overrides must rely on their parameters.
     */
    public ResourcePool(Context context, String cacheName,
        int cacheSize, long cacheTtl) {
        this.initCache(context, cacheName, cacheSize);
        this.initStore(context, cacheName, cacheTtl);
        this.tasks = new HashMap();
        this.retryCounts = new HashMap();
    }
    
    abstract public void initCache(Context context, String cacheName,
        int cacheSize);
    abstract public void initStore(Context context, String cacheName,
        long cacheTtl);
    
    public void setSource(ResourceType source) {
        this.source = source;
    }

    public ResourceType getSource() {
        return source;
    }
    
    /**
     * Falls back to 1 if the package manager cannot find this app's package.
     */
    public int getVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    abstract protected String keyOf(Object resource);
    abstract public LoadStatus load(String key, ResourceClient client);
    abstract public void preload(String key);
    abstract public Object get(String key);

    /**
     * Drops every resource the pool holds, in memory and on disk.
     */
    abstract public void clear();
    
    /**
     * Picks the internal cache dir only when external storage is both unmounted and removable, and
     * the external cache dir otherwise; it only builds the path and creates nothing.
     */
    public static synchronized File getCacheFile(Context context, String filename) {
        File fHome = null;
        String cacheDir = "";

        if (!Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            File cache = context.getCacheDir();
            cacheDir = cache.getPath();
        } else {
            File cache = context.getExternalCacheDir();
            cacheDir = cache.getPath();

        }
        fHome = new File(cacheDir + File.separator + filename);
        return fHome;

    }

    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking turns a signed byte such as -1 into 255, printed as ff; values under 16 get
            // a leading 0 so each byte gives two digits.
            String h = Integer.toHexString(bytes[i] & 0x00FF);
            if (h.length() == 1) {
                sb.append('0');
            }
            sb.append(h);
        }
        return sb.toString();
    }

    /**
     * Gives 32 lowercase hex digits of MD5, or the decimal String hashCode if MD5 is unavailable;
     * getBytes uses the default charset.
     */
    public synchronized String hashKey(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }
    
    @SuppressLint("NewApi")
    protected synchronized boolean execute(String key, LoadMode mode) {
        boolean isLoadNewData = false;
        if ((mode == LoadMode.NEW_EXECUTION) && !tasks.containsKey(key)) {
            retryCounts.remove(key);
            LoadTask loadTask = new LoadTask(this);
            tasks.put(key, loadTask);
            // executeOnExecutor exists only from API 11; there it lets loads for different keys
            // run in parallel.
            if (Build.VERSION.SDK_INT > 10) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{key});
            } else {
                loadTask.execute(new String[]{key});
            }
            retryCounts.put(key, maxRetries);
            isLoadNewData = true;
        } else if ((mode == LoadMode.RETRY_EXECUTION)
           && tasks.containsKey(key) && retryCounts.containsKey(key)) {
            LoadTask retryLoadTask = (LoadTask)tasks.get(key);
            Integer retryCount = (Integer)retryCounts.get(key);
            if ( (retryCount != null) && (retryLoadTask != null)) {
                // With maxRetries 3, the first failure stores 2 and starts a task, the second
                // stores 1, and the third reaches 0, drops both entries and returns false.
                Integer newRetryCount = retryCount - 1;
                if (newRetryCount > 0) {
                    tasks.remove(key);
                    LoadTask newLoadTask = new LoadTask(this);
                    tasks.put(key, newLoadTask);
                    if (Build.VERSION.SDK_INT > 10) {
                        newLoadTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, new String[]{key});
                    } else {
                        newLoadTask.execute(new String[]{key});
                    }
                    retryCounts.remove(key);
                    retryCounts.put(key, newRetryCount);
                    return true;
                } else {
                    tasks.remove(key);
                    retryCounts.remove(key);
                }
            } else {
                tasks.remove(key);
                retryCounts.remove(key);
            }
            tasks.remove(key);
            retryCounts.remove(key);
        }
        return isLoadNewData;
    }
    
    /**
     * Joins the server's upload path, the current user's id and keyPrefix plus a dot plus the
     * file's name; prefix a and path /x/photo.jpg end the URL in a.photo.jpg.
     */
    protected String buildUploadUrl(String localPath, String keyPrefix) {
        String tempUrl = null;
        
        File imageFile = new File(localPath);
        String imageFileName = imageFile.getName();
        imageFileName = keyPrefix + "." + imageFileName;
        tempUrl = "http://" + ApiUrl.getServer() + "/upload/" + AppModel.getInstance().getUserModel().getUserId() + File.separator +  imageFileName;
        
        return tempUrl;
    }
    
    
    abstract protected Object fetch(String fetchObj);

    protected synchronized void notifyFailure(String key) {
        ResourceClient.onResourceLoadFailure(key);
    }
}
