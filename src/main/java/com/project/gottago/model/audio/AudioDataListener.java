package com.project.gottago.model.audio;

import com.project.gottago.model.socket.BaseActivity;

/**
 * Receives each captured chunk on the recording thread.
 */
public interface AudioDataListener {
		
	public void onAudioData(BaseActivity data);
}
