/*
 * Told by TimedAudioPlayer when its cache stays unready for three seconds and playback resets.
 */
package com.project.gottago.model.audio;

public interface CacheTimeoutListener {
		
	public void onCacheTimeout();
}
