/*
 * Runs every playback call from any thread on one TimedAudioPlayer, built with the given timeout
 * listener, and forwards each call under the controller's lock.
 */
package com.project.gottago.model.audio;

import com.project.gottago.model.socket.PttDataPacket;

public class AudioPlayerController {
	
	private AudioPlayer player;
	private CacheTimeoutListener listener;
	
	public AudioPlayerController(CacheTimeoutListener listener) {
		this.listener = listener;
		player = createPlayer(listener);
	}
	
	private AudioPlayer createPlayer(CacheTimeoutListener listener) {
		
		return new TimedAudioPlayer(listener);
	}
	
	public synchronized void play(PttDataPacket data) {
		player.playData(data);
	}
	
	public synchronized boolean start() {
		
		return player.start();
	}
	
	/**
	 * TimedAudioPlayer.stop waits for the ring to drain, so other calls on this controller block
	 * until it returns.
	 */
	public synchronized void stop() {
		
		player.stop();
	}
	
	public synchronized void pause() {
		
		player.pause();
	}
}
