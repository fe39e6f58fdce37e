/*
 * Two-level image cache: a byte-bounded in-memory LRU of decoded bitmaps sits in front of a
 * DiskLruCache of raw image bytes. load serves memory hits at once and otherwise registers the
 * client and calls execute. fetch looks on disk under hashKey of the key, downloads the key as a
 * URL on a disk miss, decodes the bytes and stores the bitmap in memory. keyOf goes the other way:
 * it copies a local file into the disk cache under its upload URL, so a later fetch of that URL
 * finds the bytes on disk. initCache and initStore create both caches, and the other methods use
 * them without null checks.
 */
package com.project.gottago.model.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.common.base.util.Logger;
import com.jakewharton.disklrucache.DiskLruCache;
import com.lib.util.Md5Utils;
import com.project.gottago.control.AppModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageResourcePool extends ResourcePool {
    private Context context;
    private String cacheName;
    private int version;
    private long maxBytes;
    private LruCache memoryCache;
    private DiskLruCache diskCache;

    public ImageResourcePool(Context context, String cacheName, int version, long maxBytes) {
        super(context, cacheName, version, maxBytes);

        this.context = context;
        this.cacheName = cacheName;
        this.version = version;
        this.maxBytes = maxBytes;

        this.setSource(ResourceType.IMAGE);
    }

    /**
     * Copies the response body of the address one byte at a time through 8 KB buffers. It returns
     * true only when the whole body was read; any IOException is printed and yields false. On
     * success the caller's stream comes back closed, because closing the buffered writer closes
     * the stream it wraps.
     */
    public static boolean download(String address, OutputStream stream)  {
        HttpURLConnection connection = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(connection.getInputStream(), 8192);
            out = new BufferedOutputStream(stream, 8192);
            for (int b; (b = in.read()) != -1;) {
                out.write(b);
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Performs the same byte copy as download, but reads from the local file. It returns false and
     * prints the error on IOException, and the caller's stream is closed by closing the buffered
     * writer.
     */
    private boolean copyFile(String localPath, String url, OutputStream stream)  {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
        	in = new BufferedInputStream(new FileInputStream(localPath), 8192);
        	out = new BufferedOutputStream(stream, 8192);
            for (int b; (b = in.read()) != -1;) {
                out.write(b);
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public LoadStatus load(String key, ResourceClient client) {
        try {

            // Only the memory cache is checked here. Disk lookups and downloads happen in fetch.
            Bitmap bitmap = peek(key);
            if (bitmap == null) {
                // The client is queued under the key before execute, so consumeResource or
                // onResourceLoadFailure for this key reaches it.
                ResourceClient.put(key, client);
                client.loading();
                execute(key, LoadMode.NEW_EXECUTION);
                Logger.log(Log.INFO, "ImageResourcePool load miss " + key);
                return LoadStatus.LOADING;
            } else if ((client != null) && (bitmap != null)) {
                client.consume(bitmap);
                Logger.log(Log.INFO, "ImageResourcePool load hit " + key);
                return LoadStatus.LOADED;
            }

        } catch(Exception e) {
            Logger.logException(e);
        }

        Logger.log(Log.INFO, "ImageResourcePool load error");
        return LoadStatus.LOAD_ERROR;
    }

    @Override
    protected String keyOf(Object value) {
        String path = (String) value;

        String url = null;
        String md5 = null;

        try {
            // The upload URL is built from the path and the file's MD5, and the disk entry is
            // keyed by hashKey of that URL.
            md5 = Md5Utils.getFileMd5(path);
            url = buildUploadUrl(path, md5);
        } catch(Exception e) {
            Logger.logException(e);
        }

        String key = hashKey(url);

        try {
        	// If the disk cache already holds this URL, the URL is returned at once, and the file
        	// is neither copied nor uploaded again.
        	if (diskCache.get(key) != null) {
        		return url;
        	}

        	Logger.log(Log.INFO, "ImageResourcePool storeResource upload " + url);

            // edit returns null while another edit of the same entry is open. In that case nothing
            // is stored and null is returned.
            DiskLruCache.Editor editor = diskCache.edit(key);

            if (editor != null) {
                OutputStream stream = editor.newOutputStream(0);
                if (this.copyFile(path, url, stream)) {
                    // The upload runs only after the copy succeeded and before the entry is
                    // committed. A failed copy aborts the entry and uploads nothing.
                    AppModel.getInstance().getDataStore().uploadFile(AppModel.getInstance().getUserModel().user.id, path, md5);
                    editor.commit();
                    return url;
                } else {
                    editor.abort();
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void initCache(Context context, String name, int maxSize) {
        // maxSize is a byte budget, because BitmapLruCache sizes entries with getByteCount.
        memoryCache = new BitmapLruCache(this, maxSize);
    }

    @Override
    public void initStore(Context context, String name, long maxSize) {
        try {
            File directory = getCacheFile(context, name);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Each entry holds one value, read and written at index 0. DiskLruCache discards
            // existing entries when the version passed differs from the one stored on disk. An
            // open failure is only printed.
            diskCache = DiskLruCache.open(directory, getVersionCode(context), 1, maxSize);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preload(String key) {
        try {
            if (null == key) {
                return;
            }

            // Starts a load only on a memory miss. No client is registered, so nobody is notified
            // of the result.
            Bitmap bitmap = peek(key);
            if (null == bitmap) {
                execute(key, LoadMode.NEW_EXECUTION);
            }
        } catch(Exception e) {
            Logger.logException(e);
        }
    }

    public void put(String key, Bitmap value) {
        // The first bitmap stored for a key is kept, and a later one for the same key is dropped.
        if (peek(key) == null) {
            memoryCache.put(key, value);
        }
    }

    @Override
    public Object get(String key) {
        if (null == key) {
            return null;
        }

        Bitmap bitmap = peek(key);

        return bitmap;
    }

    /**
     * Synchronized, so fetches on one pool run one at a time. A second fetch of the same key
     * waits, then finds the disk entry the first one committed.
     */
    @Override
    public synchronized Object fetch(String key) {
        Bitmap bitmap = null;

        FileInputStream stream = null;
        FileDescriptor fileDescriptor = null;

        try {
            // Disk entries are looked up under hashKey of the URL, the same key keyOf writes. A
            // file stored by keyOf is therefore found here without a download.
            String storeKey = hashKey(key);
            DiskLruCache.Snapshot snapshot = diskCache.get(storeKey);

            if (snapshot == null) {
                Logger.log(Log.INFO, "ImageResourcePool loadResource download " + key);

                DiskLruCache.Editor editor = diskCache.edit(storeKey);
                if (editor != null) {
                    OutputStream stream0 = editor.newOutputStream(0);
                    if (download(key, stream0)) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }

                // The entry is read again after the edit, so a committed download is used at once.
                // After an abort the snapshot stays null and no bitmap is produced.
                snapshot = diskCache.get(storeKey);
            }

            if (snapshot != null) {
                stream = (FileInputStream) snapshot.getInputStream(0);
                // The bitmap is decoded straight from the cached file's descriptor. The cast
                // assumes snapshot streams are FileInputStreams.
                fileDescriptor = stream.getFD();
            }

            if (fileDescriptor != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            }

            if (bitmap != null) {
                Logger.log(Log.INFO, "ImageResourcePool add bitmap " + key);
                put(key, bitmap);
            } else {
                // Bytes that fail to decode are removed from disk, so the next fetch downloads
                // them afresh instead of failing on the same entry.
                diskCache.remove(storeKey);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        return bitmap;
    }

    @Override
    public synchronized void clear() {
        // DiskLruCache.delete closes the cache and removes its directory, so initStore has to
        // reopen it before the pool can be used again.
        memoryCache.evictAll();
        try {
            diskCache.delete();
        } catch (IOException e) {
            Logger.logException(e);
        }
        initStore(context, cacheName, maxBytes);
    }

    /**
     * LruCache.get also marks the entry as most recently used.
     */
    public Bitmap peek(String key) {
        return (Bitmap) memoryCache.get(key);
    }
}
