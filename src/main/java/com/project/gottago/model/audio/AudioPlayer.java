/*
 * Playback contract: start, feed packets with playData, pause, then stop.
 */
package com.project.gottago.model.audio;

import com.project.gottago.model.socket.PttDataPacket;

public interface AudioPlayer {
	
	public void playData(PttDataPacket data);
	
	public boolean start();
	
	public void stop();
	
	public void pause();
}
