/*
 * Callback that receives each captured audio packet from the recording thread.
 */
package com.project.gottago.model.audio;

import com.project.gottago.model.socket.PttAudioPacket;

public interface AudioDataListener {
		
	public void onAudioData(PttAudioPacket data);
}
