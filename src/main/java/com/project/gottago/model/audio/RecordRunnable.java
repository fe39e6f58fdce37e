/*
 * Recording-thread loop: while the recorder's volatile recording flag stays set, it reads one
 * PttAudioPacket at a time, numbered from 1. Each positive read is shrunk by
 * AudioUtils.stereoToMono and passed to the listener.
 */
package com.project.gottago.model.audio;

import com.common.base.util.Logger;
import com.project.gottago.model.socket.PttAudioPacket;

class RecordRunnable implements Runnable {
	
	final AudioRecorder recorder;
	
	RecordRunnable(AudioRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		Logger.log(4, "PPTRecorder startRecord run <---");
		if (null != recorder.audioRecord && recorder.recording && null != recorder.listener) {
			int vi = 1;
			recorder.audioRecord.startRecording();
			while (recorder.recording) {
				PttAudioPacket data = new PttAudioPacket(vi++);
				data.slice.length = recorder.audioRecord.read(data.slice.data, data.slice.offset, data.bufferSize);
				// Zero and negative error results from read are not delivered.
				if (data.slice.length > 0) {
					data.slice.length = AudioUtils.stereoToMono(data.slice.data, data.slice.offset, data.slice.length);
					recorder.listener.onAudioData(data);
				}
			}
			
			// stop record
			recorder.audioRecord.stop();
		}
		Logger.log(4, "PPTRecorder startRecord run --->");
	}
}
