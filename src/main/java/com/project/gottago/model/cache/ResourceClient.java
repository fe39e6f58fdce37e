/*
 * Base class for objects that wait on a resource, plus a shared static registry of waiting clients
 * per key. Pools register clients with put before starting a load. consumeResource hands the
 * result to every client under that key in registration order and then drops the key; a null
 * result goes to onResourceLoadFailure instead. All registry methods are synchronized on the
 * class, so registration and delivery never interleave.
 */
package com.project.gottago.model.cache;

import android.util.Log;

import com.common.base.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ResourceClient {
    protected ResourceType mType;
    protected String mResourceKey;
    /**
     * Local file path the file pool uses as the download destination. It is null unless the
     * three-argument constructor set it.
     */
    protected String mLocalResource;

    /**
     * Maps each key to an ArrayList of clients. A key is present only until its clients are
     * served, failed or removed.
     */
    private static HashMap mClients = new HashMap();

    public abstract void consume(Object resource);

    public abstract void loading();

    public abstract void failed();

    public static synchronized void consumeResource(String key, Object resource) {
        if (resource != null) {
            if (mClients.containsKey(key)) {
                ArrayList clients = (ArrayList)mClients.get(key);
                // A client registered twice under one key is called twice.
                for (; clients.size() != 0;) {
                    ResourceClient client = (ResourceClient)clients.get(0);
                    client.consume(resource);
                    clients.remove(0);
                    Logger.log(Log.INFO, "consumeResource " + key);
                }

                mClients.remove(key);
            }
        } else {
            onResourceLoadFailure(key);
        }
    }

    public static synchronized void onResourceLoadFailure(String key) {
        if (mClients.containsKey(key)) {
            ArrayList clients = (ArrayList)mClients.get(key);
            for (; clients.size() != 0;) {
                ResourceClient client = (ResourceClient)clients.get(0);
                client.failed();
                clients.remove(0);
                Logger.log(Log.INFO, "resource loading failed " + key);
            }

            mClients.remove(key);
        }
    }

    public static synchronized void put(String key, ResourceClient client) {
        // The first client for a key creates its list and later clients join it, so a single
        // consumeResource reaches them all.
        if (!mClients.containsKey(key)) {
            ArrayList clients = new ArrayList();
            mClients.put(key, clients);
        }

        ArrayList clients = (ArrayList)mClients.get(key);
        clients.add(client);

    }

    public static synchronized void remove(String key) {
        mClients.remove(key);
    }

    public String getKey() {
        return mResourceKey;
    }

    public ResourceType getType() {
        return mType;
    }

    public void setKey(String key) {
        mResourceKey = key;
    }

    public ResourceClient(ResourceType type) {
        mType = type;
        mResourceKey = null;
        mLocalResource = null;
    }

    public ResourceClient(String key, ResourceType type) {
        mType = type;
        mResourceKey = key;
        mLocalResource = null;
    }

    public ResourceClient(String key, String localResource, ResourceType type) {
        mType = type;
        mResourceKey = key;
        mLocalResource = localResource;
    }
}
