/*
 * Background task that fetches one key from its pool, then on the main thread either delivers the
 * result or asks the pool to retry, reporting failure once no retry is started.
 */
package com.project.gottago.model.cache;

import android.os.AsyncTask;

class LoadTask extends AsyncTask {
    final ResourcePool  owner;
    private String key;

    LoadTask(ResourcePool owner) {
        this.owner = owner;
    }
    
    protected synchronized Object loadKey(String...key) {
		this.key = key[0];
		return owner.fetch(this.key);
	}

	@Override
	protected Object doInBackground(Object... key) {
		// The cast holds because the pool passes a String[] as the varargs array.
		return loadKey((String[])key);
	}

	@Override
	protected synchronized void onPostExecute(Object result) {
		super.onPostExecute(result);
        if (result == null) {
            boolean isRetryNeeded = false;
            // False means the pool started no retry, so the load ends here as a failure.
            isRetryNeeded = owner.execute(key, LoadMode.RETRY_EXECUTION);
            if (!isRetryNeeded) {
                owner.notifyFailure(key);
                owner.tasks.remove(key);
                owner.retryCounts.remove(key);
            }
        } else {
            ResourceClient.consumeResource(key, result);
            owner.tasks.remove(key);
            owner.retryCounts.remove(key);
        }
	}
}
