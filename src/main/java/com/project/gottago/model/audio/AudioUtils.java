/*
 * Shared audio defaults (8000 Hz, 16-bit, 240 ms chunks) and in-place converters between one byte
 * per sample and four-byte groups; the converters do nothing when channelMode is 1.
 */
package com.project.gottago.model.audio;

import android.media.AudioFormat;

public class AudioUtils {
	
	public static int sampleRate = 8000;
	
	public static int encoding = AudioFormat.ENCODING_PCM_16BIT;
	
	public static int channelMode = 4;
	
	public static int bufferDuration = 60 * channelMode;
	
	public static int getBufferSize() {
		
		return ((encoding == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1) * sampleRate * bufferDuration / 1000;
	}
	
	public static int stereoToMono(byte[] data, int offset, int length) {
		
		int sampleNumber = length;
		
		if (1 != channelMode) {
			
			if (null == data || 0 == length) {
				sampleNumber = -1;
			} else {
				// Each 4-byte group becomes one byte, the average of its bytes 1 and 3, so 3840
				// bytes give 960.
				sampleNumber = length / 4;
				for (int i = 0; i < sampleNumber; i++) {
					data[offset + i] = (byte) ((data[offset + 1 + i * 4] + data[offset + 3 + i * 4]) / 2 & 0xff);
				}
			}
		}
		return sampleNumber;
	}
	
	public static int monoToStereo(byte[] data, int offset, int length) {
		
		int sampleNumber = length;
		
		if (1 != channelMode) {
			
			if (null == data || 0 == length) {
				sampleNumber = -1;
			} else if (data.length < length * 4) {
				sampleNumber = -1;
			} else {
				sampleNumber = length * 4;
				// Runs backwards so each source byte is read before its group overwrites it; byte
				// 0 is zeroed only after byte 1 has copied it.
				for (int i = length - 1; i >= offset; i--) {
					data[i * 4 + 1] = data[i];
					data[i * 4 + 2] = 0;
					data[i * 4 + 3] = data[i];
					data[i * 4 + 0] = 0;
				}
			}
		}
		return sampleNumber;
	}
}
