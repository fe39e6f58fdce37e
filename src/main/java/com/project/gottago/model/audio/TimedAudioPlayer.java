/*
 * Jitter-buffered playback: playData files each packet by its index into a 64-slot ring, with the
 * indexes kept in chunkTimes. Each TimerManager tick runs onTimer, which takes one chunk, expands
 * it with AudioUtils.monoToStereo and writes it to a lazily opened AudioTrack. While running,
 * nothing plays until timerPeriod chunks are buffered, and ticks play silence when the ring runs
 * dry. start moves playStatus from IDLE to RUNNING and pause moves it to PAUSE. stop moves it to
 * STOPPING and waits on stopSignal until a tick finds the ring empty, then resets. Three seconds
 * without a ready cache reset the player and call the CacheTimeoutListener.
 */
package com.project.gottago.model.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.common.base.util.TimerManager;
import com.project.gottago.model.socket.DataSlice;
import com.project.gottago.model.socket.PttDataPacket;

import java.util.concurrent.Semaphore;

public class TimedAudioPlayer implements Notifier, AudioPlayer {
		
	/**
	 * Serves both as the id passed to startTimer and stopTimer and as the event code onNotify
	 * dispatches on.
	 */
	private static final int TIMER_ID_EACH_PERIOD = 0x70070002;
	
	private static final int PLAYER_IDLE = 0;
	private static final int PLAYER_RUNNING = 1;
	private static final int PLAYER_PAUSE = 2;
	private static final int PLAYER_STOPPING = 3;
	
	/**
	 * UNSTORED means no playback yet; CLEARED means the ring ran dry and silence plays until it
	 * refills; READY means enough chunks are buffered to play.
	 */
	private static final int CACHE_UNSTORED = 0;
	private static final int CACHE_CLEARED = 1;
	private static final int CACHE_READY = 2;
	
	private static final int CACHE_TIME_OUT = 3000; // 3 s
	
	private TimerManager timer;
	private volatile int cacheState;
	private volatile int playStatus;
	private DataSlice[] chunks;
	/**
	 * Packet index per ring slot; pushChunk keeps them nondecreasing from readIndex to writeIndex.
	 */
	private int[] chunkTimes;
	private DataSlice silentChunk;
	/**
	 * The ring is empty when readIndex equals writeIndex, and pushChunk leaves one slot unused, so
	 * at most 63 chunks are held.
	 */
	private int readIndex;
	private int writeIndex;
	private int timerPeriod;  // chunks to buffer before the cache is ready
	private AudioTrack audioTrack;
	private int sampleRate = AudioUtils.sampleRate;
	private int encoding = AudioUtils.encoding;
	private int totalWritten;
	private int writtenSinceReport;
	private int reportThreshold;
	private int trackBufferBytes;
	private boolean bufferConfigured = false;
	private long idleStartMillis = 0;
	private CacheTimeoutListener listener;
	
	/**
	 * Released by a tick that finds the ring empty while stopping; stop acquires it.
	 */
	private volatile Semaphore stopSignal;
	
	
	private int nextIndex(int index) {
		return (index + 1 >= 64) ? 0 : index + 1;
	}
	
	private int prevIndex(int index) {
		return (index == 0) ? 63 : index - 1;
	}
	
	private int bufferedCount() {
		int wIndex = writeIndex;
		int rIndex =  readIndex;
		// Wraps around: w=2, r=60 gives 2 + 64 - 60 = 6.
		return (wIndex >= rIndex) ? (wIndex - rIndex) : (wIndex + 64 - rIndex);
	}
	
	@SuppressLint("Assert")
	private void initBuffers() {
		
        timer = new TimerManager(this, "PttTimerPlayer");

        stopSignal = new Semaphore(0);
        
        // Ticks per second, and the number of chunks needed before playback: 1000 / 240 = 4 with
        // integer division.
        timerPeriod = 1000 / AudioUtils.bufferDuration;
        assert(timerPeriod <= 64);
        
        int timeOutData = ((encoding == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1) * AudioUtils.sampleRate * AudioUtils.bufferDuration / 1000;
        // With the defaults the buffer holds 3840 zero bytes but its length is 960, a quarter, so
        // monoToStereo can expand it in place back to 3840.
        silentChunk = new DataSlice(new byte[timeOutData], 0, timeOutData / (2 << 1));
        for (int i = 0; i < timeOutData; i++) 
        	silentChunk.data[i] = 0;
        
        chunkTimes = new int[64];
        chunks = new DataSlice[64];
        
        for (int i = 0; i < 64; i++) {
        	chunks[i] = new DataSlice();
        }
	}
	
	private synchronized void reset() {
		Logger.log(4, "PttTimerPlayer reset <---");
		
		timer.stopTimer(TIMER_ID_EACH_PERIOD);
		cacheState = CACHE_UNSTORED;
		playStatus = PLAYER_IDLE;
		readIndex = 0;
		writeIndex = 0;
		idleStartMillis = 0;
		// Drops one permit that an earlier drain may have left behind.
		stopSignal.tryAcquire();
		
		releaseTrack();
		for (int i = 0; i < 64; i++) {
			chunks[i].clear();
			chunkTimes[i] = 0;
		}
		
		Logger.log(4, "PttTimerPlayer reset --->");
	}
	
	private void updateBufferSizes() {
		if (!bufferConfigured) {
			// Bytes per second of mono PCM (16000 with the defaults) and a track buffer of two
			// chunks (7680 bytes), computed unless bufferConfigured is set.
			reportThreshold = sampleRate * ((encoding == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1);
			trackBufferBytes = sampleRate * ((encoding == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1)
					* AudioUtils.bufferDuration * 2 / 1000;
		}
	}
	
	private boolean initTrack() {
		
		try {
			if (null == audioTrack) {
				
				updateBufferSizes();
				
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						sampleRate,
						AudioFormat.CHANNEL_OUT_MONO, 
						encoding,
						trackBufferBytes,
						AudioTrack.MODE_STREAM);
				audioTrack.setStereoVolume(1.0f, 1.0f);
				audioTrack.play();
				
			}
		} catch (Exception ex) {
			Logger.log(1, "PttTimerPlayer initTrack Exception ");
			Logger.logException(ex);
			
			// initialization failure
			releaseTrack();
		}
		
		return (null != audioTrack);
	}
	
	private void releaseTrack() {
		
		if (null != audioTrack) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}
	
	private void writeToTrack(byte[] data, int offset, int length) {
		
		// This is -1 when the array lacks room for four bytes per input byte, and then nothing is
		// written.
		int validLength = AudioUtils.monoToStereo(data, offset, length);
		if (null != audioTrack 
				&& 0 <= validLength) {
			int numBytesWritten = audioTrack.write(data, offset, validLength);
			totalWritten += numBytesWritten;
			writtenSinceReport += numBytesWritten;
			if (writtenSinceReport >= reportThreshold) {
				Logger.log(4, "PttTimerPlayer playTrack " + (totalWritten / reportThreshold));
				writtenSinceReport = 0;
			}
		}
	}
	
	private synchronized DataSlice takeChunk(boolean needed) {
		DataSlice chunk = null;
        // An empty ring when data is needed plays silence and drops to CLEARED, so playback
        // rebuffers until playData sees timerPeriod chunks again.
        if (readIndex == writeIndex) {   
			if (needed) {
				Logger.log(2, "PttTimerPlayer onTime :no audio data " + readIndex);
				chunk = silentChunk;
				readIndex = 0;
        		writeIndex = 0;
        		cacheState = CACHE_CLEARED;
			}
		} else if (CACHE_READY == cacheState || !needed) {
			chunk = chunks[readIndex];
			readIndex = nextIndex(readIndex);
		}else {
			chunk = silentChunk;
		}
        return chunk;
	}
	
	private boolean playChunk(boolean needed) {
		boolean result = false;
		DataSlice chunk = takeChunk(needed);
		if (null != chunk) {
			if (initTrack()) {
				writeToTrack(chunk.data, chunk.offset, chunk.length);
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * Runs under the player's lock, so a reset from start or stop cannot release the track while
	 * a chunk is written, and a timeout reset cannot slip in after stop has set the stopping state.
	 */
	private synchronized void onTimer() {
		
		// A failed check means a timeout reset already happened, so this tick does nothing more.
		if (!checkCacheData()) {
			Logger.log(4, "PttTimerPlayer onTime CheckAudioCacheData failed");
		} else {
			if (PLAYER_RUNNING == playStatus) {
				// Before the first READY nothing is written, so the track stays unopened.
				if (CACHE_UNSTORED != cacheState) {
					playChunk(true);
				}
			} else if (PLAYER_PAUSE != playStatus && PLAYER_STOPPING != playStatus) {
				Logger.log(2, "PttTimerPlayer onTime invalid status: " + playStatus);
				reset();
			} else {
				// Paused or stopping: drain without silence, and an empty ring while stopping
				// wakes stop.
				if (!playChunk(false)) {
					if (PLAYER_STOPPING == playStatus) {
						Logger.log(3, "PttTimerPlayer onTime mThreadSemaphore release()");
						stopSignal.release();
					}
				}
			}
		}
	}

	private boolean checkCacheData() {
		boolean result = true;
		boolean resetFlag = false;
		
		if (PLAYER_STOPPING != playStatus) {
			if (CACHE_READY != cacheState) {
				if (0 == idleStartMillis) {
					idleStartMillis = System.currentTimeMillis();
				} else if (System.currentTimeMillis() - idleStartMillis >= CACHE_TIME_OUT) {
					Logger.log(4, "PttTimerPlayer CheckAudioCacheData r: " + readIndex + " v.s w: " + writeIndex 
										+ " cache: "+ cacheState + " mPlayStatus " + playStatus);
					reset();
					resetFlag = true;
				}
			} else {
				idleStartMillis = 0;
			}
			
			// Called after reset, so the listener sees an IDLE player that rejects playData until
			// start.
			if (resetFlag && null != listener) {
				listener.onCacheTimeout();
			}
			
			result = !resetFlag;
		}
		return result;
	}
	
	private void pushChunk(PttDataPacket data) {
		
		int prevWIndex = prevIndex(writeIndex);
		int nextWIndex = nextIndex(writeIndex);
		
		// Full ring: the oldest chunk is dropped to make room.
		if (nextWIndex == readIndex) {
			Logger.log(2, "PttTimerPlayer pushInOrdered OverWrite " + nextWIndex);
			readIndex = nextIndex(readIndex);
		}
		
		if (writeIndex == readIndex) {
			chunks[writeIndex].set(data.data, 0, data.dataSize);
			chunkTimes[writeIndex] = data.index;
			writeIndex = nextWIndex;
		} else if (data.index >= chunkTimes[prevWIndex]) {
			// append to end
			chunks[writeIndex].set(data.data, 0, data.dataSize);
			chunkTimes[writeIndex] = data.index;
			writeIndex = nextWIndex;
			
		} else if (data.index >= chunkTimes[readIndex]) {
			// insert middle, shifting later chunks one slot towards the end
			chunks[writeIndex].set(data.data, 0, data.dataSize);
			// Keeps the packet's slot object; the loop rotates slot references so every slot still
			// owns a distinct DataSlice.
			DataSlice inserted = chunks[writeIndex];
			writeIndex = nextWIndex;
			
			// Example: with indexes 5, 6, 8 and packet 7, 8 moves up one slot, the loop stops at
			// 6, and 7 lands after it, giving 5, 6, 7, 8.
			for (; data.index < chunkTimes[prevWIndex]; prevWIndex = prevIndex(prevWIndex)) {
				int next = nextIndex(prevWIndex);
				chunkTimes[next] = chunkTimes[prevWIndex];
				chunks[next] = chunks[prevWIndex];
			}
			
			int k = nextIndex(prevWIndex);
			chunkTimes[k] = data.index;
			chunks[k] = inserted;
		} else {
			// put it in front of the read position
			int q = prevIndex(readIndex);
			if (q == writeIndex) {
				// out of cache --- drop it
				Logger.log(2, "PttTimerPlayer pushInOrdered too older, drop it ");
			} else {
				chunks[q].set(data.data, 0, data.dataSize);
				chunkTimes[q] = data.index;
				readIndex = q;
			}
		}
	}
	
	public TimedAudioPlayer(CacheTimeoutListener listener) {
		this.listener = listener;
		// initBuffers must run first, because reset uses the timer, semaphore and slot arrays it
		// creates.
		initBuffers();
		reset();
	}

	/**
	 * data will play on demand
	 */
	@Override
	public synchronized void playData(PttDataPacket data) {
		if (PLAYER_IDLE == playStatus) {
			Logger.log(2, "PttTimerPlayer playAudioData status failed: " + playStatus);
		} else if (null != data) {
			// push it to cache
			
			pushChunk(data);
			
			// check cache ready status
			if (cacheState < CACHE_READY && bufferedCount() >= timerPeriod) {
				cacheState = CACHE_READY;
				Logger.log(3, "PttTimerPlayer playAudioData cache is ready: w" + writeIndex + " r" + readIndex);
			}
		}
	}
	
	/**
	 * start player for play on demand
	 */
	@Override
	public synchronized boolean start() {
		
		Logger.log(4, "PttTimerPlayer start <---");
		reset();
		playStatus = PLAYER_RUNNING;
		timer.startTimer(TIMER_ID_EACH_PERIOD, 1000, AudioUtils.bufferDuration);
		Logger.log(4, "PttTimerPlayer start --->");
		return true;
	}
	
	/**
	 * stop player for play on demand
	 */
	@Override
	public void stop() {
		
		Logger.log(4, "PttTimerPlayer stop " + playStatus + " <---");
		// Only running or paused players stop; this blocks until the timer thread drains the ring.
		// The state is tested and set under the lock the timer's tick holds.
		boolean stopping;
		synchronized (this) {
			// True only for RUNNING or PAUSE, so a second stop finds STOPPING and returns without
			// waiting.
			stopping = 0 < playStatus && PLAYER_STOPPING > playStatus;
			if (stopping) {
				playStatus = PLAYER_STOPPING;
			}
		}
		if (stopping) {
			
			try {
				Logger.log(3, "PttTimerPlayer stop mThreadSemaphore acquire() " + playStatus);
				// Waits outside the lock, since onTimer needs that lock to drain the ring and
				// release the permit.
				stopSignal.acquire();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			reset();
			Logger.log(4, "PttTimerPlayer stop --->");
		}
	}

	@Override
	public void pause() {
		
		if (PLAYER_RUNNING == playStatus) {
			playStatus = PLAYER_PAUSE;
		}
	}

	@Override
	public int onNotify(int event, int id, Object params) {
		return 0;
	}

	@Override
	public int onNotify(int event, Object params) {
		switch (event) {
        case TIMER_ID_EACH_PERIOD:
            // each period the timer will be fired to play a buffer
            onTimer();
            break;
		}
		
		return 0;
	}
}
