/*
 * Captures microphone audio on a background thread for an AudioDataListener. start settles a
 * configuration, either the AudioUtils defaults or a scan of sampleRates and audioFormats when
 * defaultConfigured is false. It then opens an AudioRecord and launches a RecordRunnable that
 * reads while the volatile recording flag is set. stop clears the flag and joins that thread
 * before releasing the record, and start and stop share the instance lock.
 */
package com.project.gottago.model.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.common.base.util.Logger;

public class AudioRecorder {
	
	private void releaseRecord() {
		
		if (null != audioRecord) {
			audioRecord.release();
			audioRecord = null;
		}
	}
	
	/**
	 * Copied into each new instance; when false, start scans for a supported rate and format.
	 */
	public static boolean defaultConfigured = true;
	
	private static final int[] sampleRates = { 8000, 44100};
	private static final int[] durations =   { 250, 250};  // 250ms duration
	private static final int[] audioFormats = {AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT};
	private int sampleRate = AudioUtils.sampleRate;
	private int audioFormat = AudioUtils.encoding;
	private int duration = AudioUtils.bufferDuration;
	private int bufferSize;
	private boolean configured;
	
	AudioRecord audioRecord;
	AudioDataListener listener;
	
	private Thread recordThread;
	
	volatile boolean recording = false;
	
	public AudioRecorder(AudioDataListener listener) {
		configured = defaultConfigured;
		this.listener = listener;
		// Bytes per chunk with the defaults: 2 * 8000 * 240 / 1000 = 3840.
		bufferSize = ((audioFormat == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1) * sampleRate * duration / 1000;
	}
	
	private void selectConfig() {
		
		// scan all supported sample rate
		for (int i = 0; !configured && i < sampleRates.length; i++) {
			
			// getMinBufferSize is negative for unsupported pairs; the first usable pair wins, and
			// break plus the outer test on configured ends both loops.
			for (int j = 0; j < audioFormats.length; j++) {
				
				int recBufferSize = AudioRecord.getMinBufferSize(sampleRates[i], AudioFormat.CHANNEL_IN_MONO, audioFormats[j]);
				Logger.log(4, "PPTRecorder getMinBufferSize  audioSource: " + MediaRecorder.AudioSource.MIC 
				            	  + " sampleRate: " + sampleRates[i] + " channelConfig: " + AudioFormat.CHANNEL_IN_MONO + " audioFormat: " + audioFormats[j] + " recBufSize " + recBufferSize);
				if (recBufferSize < 0) {
					continue;
				}
				
				// if a support config selected, cancel iterate
			    sampleRate = sampleRates[i];            
			    duration = durations[i];
			    audioFormat = audioFormats[j];
			    bufferSize = ((audioFormat == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1) * sampleRate * duration / 1000;
			    
			    // grow the buffer until it reaches the minimum size the audio library requires
			    while (bufferSize < recBufferSize) {
			    	// Duration doubles with the bytes: 8-bit at 8000 Hz gives 2000 bytes, and a
			    	// 4096-byte minimum turns that into 4000, then 8000 bytes of 1000 ms.
			    	bufferSize <<= 1;
			    	duration <<= 1;
			    }
			    
			    configured = true;
			    break;
			}
		}
	}
	
	private void logConfig() {
		
		Logger.log(4, "PPTRecorder audioSource: " + MediaRecorder.AudioSource.MIC 
          	  + " sampleRate: " + sampleRate + " channelConfig: " + AudioFormat.CHANNEL_IN_MONO + " audioFormat: " + audioFormat 
          	  + " bufferSize: " + bufferSize + " duration: " + duration	+ " configured " + configured);
	}
	
	private boolean initRecord() {
		
		Logger.log(4, "PPTRecorder initRecord <---");
		
		try {
			selectConfig();
			
			if (null == audioRecord) {
			
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, 
						AudioFormat.CHANNEL_IN_MONO, audioFormat, bufferSize << 1); 
			}
			
			Logger.log(4, "PPTRecorder init " + audioRecord.getState());
			
			// Releasing here makes the null check below report failure.
			if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {  
				releaseRecord();
			}
			
		} catch (Exception ex) {
			// Exceptions are logged with the chosen config, and the result still depends only on
			// whether audioRecord is set.
			Logger.log(1, "PPTRecorder initRecord Exception ");
			Logger.logException(ex);
			logConfig();
		}
		Logger.log(4, "PPTRecorder initRecord " + (null != audioRecord) + " <---");
		return (null != audioRecord);
	}
	
	private void startRecord() {
		// Set before the thread starts because run checks it before entering its loop.
		recording = true;
		recordThread = new Thread(new RecordRunnable(this));
		recordThread.start();
	}
	
	private void stopRecord() {
		Logger.log(4, "PPTRecorder stopRecord " + recordThread + " <----");
		
		if (null != recordThread) {
			
			try {
				recording = false;
				Logger.log(4, "PPTRecorder stopRecord call join");
				// Release waits for run to leave its loop and stop the record; an interrupt skips
				// both the release and clearing recordThread.
				recordThread.join();
				releaseRecord();
				recordThread = null;
			} catch (InterruptedException ex) {
				Logger.logException(ex);
			}
			
			Logger.log(4, "PPTRecorder stopRecord " + recordThread + " ---->");
		}
	}
	
	public synchronized boolean start() {
		boolean isSuccess = false;
		if (initRecord()) {
			startRecord();
			isSuccess = true;
		}
		return isSuccess;
	}
	
	public synchronized void stop() {
		
		stopRecord();
	}
}
