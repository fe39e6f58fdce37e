/*
 * Ties a synthesizer engine, a shared AudioBuffer and an AudioTrackPlayer together into one
 * text-to-speech player. initEngine must be called first, because most calls return early while
 * engine is null. speak reads the engine state, then resumes the engine, refuses, or wires up a
 * new buffer, text callback and pipeline. It runs synthesis and playback inline for mode 1, or on
 * a TTSPlayerThread for mode 0. stopPlayback ends the engine session and drops the engine,
 * pipeline and saved result, so initEngine must be called again afterwards.
 */
package com.velvalia.tts;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.util.Log;

import com.velvalia.ejtts.LongInt;

/*
 * TTS Player类
 */

public class SynthesizerHandle {
	private Context context = null;
	
	/**
	 * Read once from AudioTrack; volume starts at this value, and initEngine resets it to this
	 * value.
	 */
	private static final float maxVolume = AudioTrack.getMaxVolume();
			
	private final String LOG_TAG = "TTSPlayer";

	public final int STATE_IDLE = 0; // 空闲状态
	/**
	 * STATE_IDLE and STATE_STOPPED share the value 0, so a state of 0 cannot tell them apart.
	 */
	public final int STATE_STOPPED = 0; // 停止状态
	public final int STATE_PLAYING = 1; // 正在播放
	public final int STATE_PAUSED = 2; // 暂停状态
	public final int STATE_SYNTHESIZING = 3; // 正在合成数据状态
	public final int STATE_DONE = 4; // 播放完成
	public final int STATE_ERROR = 5; // 错误状态
	
	private int mode; // 播放器工作模式
	
	/* 合成引擎初始化成功时保存传入的LongInt */
	private LongInt savedResult;
	
	/* Player内部的组件 */
	AudioBuffer buffer = null; 
	AndroidSynthesizer engine = null;
	AudioTrackPlayer pipeline = null;
	
	private float volume = maxVolume;
	
	public SynthesizerHandle() {
		buffer = null;
		engine = null;
		pipeline = null;
		volume = maxVolume;
	}
	
	public int synthesizeSegment(int cbID, long pUserParam) {
		if (engine == null) {
			return 0;
		}
		return engine.stopSynthesis(cbID, pUserParam);
	}
	
	public int synthesizeRange(int cbID, long pUserParam, long pResult) {
		if (engine == null) {
			return 0;
		}
		
		return engine.setParam(cbID, pUserParam, pResult);
	}
	
	public int synthesizeInto(int cbID, LongInt pUserParam, long pResult) {
		return engine.getParam(cbID, pUserParam, pResult);
	}
	
	/**
	 * Returns 5 when there is no engine and 53 while the engine reports STATE_SYNTHESIZING,
	 * leaving everything in place in both cases; otherwise it returns the result of endSession.
	 */
	public int stopPlayback(long pResult)
	{
		int iRet = 0;
		if (engine == null) {
			iRet = 5;
			return iRet;
		}
			
		int nState = engine.getState();
		
		if (nState == STATE_SYNTHESIZING) {
			// 引擎忙碌
			iRet = 53;
		} else {			
			iRet = engine.endSession(pResult);
			
			/* 释放合成引擎 */
			engine = null;
			pipeline = null;
			savedResult = null;
		}

		return iRet;
				
	}
	
	public int synthesize(LongInt longCode, long pResult) {
		if (engine == null) {
			return 0;
		}
		
		return engine.readState(longCode, pResult);
	}
	
	public int speak(String speech, PlayerListener callback, long pResult) {
		int iRet = 0;
		Log.d(LOG_TAG, "speech = " + speech);
		
		/* 查询当前引擎状态
		 *	状态为4时恢复引擎
		 *	合成状态或错误状态，返回错误
		 *	其他状态开始合成
		 */
		
		LongInt curState = new LongInt();
		// The return code is ignored and only curState.nValue chooses the branch; with no engine,
		// curState keeps its initial value.
		synthesize(curState, pResult);
		// STATE_DONE resumes the engine through pauseEngine instead of starting new synthesis, and
		// iRet stays 0.
		if (curState.nValue == STATE_DONE) {
			pauseEngine(pResult);
		}
		else if (curState.nValue == STATE_SYNTHESIZING) {
			iRet = 53;
		}
		else if (curState.nValue == STATE_ERROR) {
			iRet = 53;
		}
		else {
			// The buffer is allocated (1024 * 16 = 16384) and started before the engine check, and
			// is released again if there is no engine.
			buffer = new AudioBuffer();
			/* 开辟空间 */
			buffer.allocate(1024 * 16);
			buffer.start();
			
			if (engine == null) {
				// 释放buffer
				buffer.finish();
				buffer.prepare();
				buffer = null;

			} 
			else {
				engine.setBuffer(buffer);
				engine.setInputTextProc(new TextInputCallback());
				pipeline = new AudioTrackPlayer(buffer, this);
				
				pipeline.initialize();
			
				pipeline.setVolume(volume);
					
				pipeline.setCallback(callback);
				
				// A mode other than 0 or 1 leaves the buffer and pipeline prepared but starts no
				// thread.
				Thread synthesizeThread = null;
				Thread playbackThread = null;
				
				// 同步执行，合成和播放同时进行
				if (mode == 1) {
					// Mode 1 blocks the caller until playback ends. The order is: start both
					// threads, join synthesis, await the buffer, clear the running flag, join
					// playback, then stop the pipeline and finish the buffer.
					engine.setInputText(speech);									
					synthesizeThread = new Thread(engine);					
					engine.setStateValue(STATE_SYNTHESIZING, pResult);
					playbackThread = new Thread(pipeline);
					pipeline.setRunning(true);
					synthesizeThread.start();
					playbackThread.start();
					try {
						synthesizeThread.join();
					} catch (InterruptedException e) {}
					
					buffer.await();	
				
					// 告知发声组件合成工作结束
					pipeline.setRunning(false);
						
					// 等待发声工作完成
					try {
						playbackThread.join();
					} catch (InterruptedException e) {}		
					
					// 停止音频组件
					pipeline.stop();							
					// 释放buffer
					buffer.finish();
					
					if (this.context != null) {
				 		sendCompleteBroadcast();
				 	}
					
					
				}
				 else if (mode == 0) {
				 	// 在独立线程中合成并播放
					engine.setInputText(speech);
				 	// Mode 0 returns at once; TTSPlayerThread repeats the mode 1 sequence but does
				 	// not call pipeline.stop() or buffer.finish().
				 	TTSPlayerThread playerThread = new TTSPlayerThread(this, context);
	
					
					engine.setStateValue(STATE_SYNTHESIZING, pResult);
					playerThread.start();
				 }
			}
		}
		
		return iRet;
	}

	public int initEngine(String inifile, String engObjName, String audiodata,	LongInt longCode) {
		volume = maxVolume;
				
		engine = new AndroidSynthesizer();
		int initValue = engine.initEngine(inifile, engObjName, audiodata, longCode);
	
		// savedResult keeps longCode only when engine init returns 0, but the new engine object is
		// kept either way.
		if (initValue == 0) {
			savedResult = longCode;
		}
			
		return initValue;
	}
	
	private void sendCompleteBroadcast() {
		Intent intent = new Intent("com.velvalia.action.OnTTSCompleteBroadcast");
		context.sendBroadcast(intent);
	}
	
	/* 获取合成引擎 */
	public AndroidSynthesizer getEngine() {
		return engine;
	}
	
	/* 设置播放模式 */
	public void setMode(int _mode) {
		mode = _mode;
	}
	
	/**
	 * false sets a near-silent 0.00001 rather than 0. A live pipeline gets the new volume at once;
	 * otherwise the next speak uses it.
	 */
	public void setFullVolume(boolean flag) {
		if (flag) {
			volume = AudioTrack.getMaxVolume();
		} else {
			volume = 0.00001f;
		}
		
		if (pipeline != null)
			pipeline.setVolume(volume);
	}
	
	/**
	 * Forwards to engine.resume(pResult) and returns 0 when there is no engine.
	 */
	public int pauseEngine(long pResult) {
		int iRet = 0;
		if (engine == null) {
			iRet = 0;
			return iRet;
		}
		iRet = engine.resume(pResult);
		return iRet;
	}

	public AudioTrackPlayer getPipeline() {
		return pipeline;
	}
	
	public LongInt getResult() {
		return savedResult;
	}

	public AudioBuffer getBuffer() {
		return buffer;
	}
}
