/*
 * Runs one pass of synthesis and playback off the caller's thread for SynthesizerHandle's mode 0.
 * It takes the handle's engine, pipeline and buffer, runs the engine and the pipeline on two
 * threads, shuts playback down in order, and broadcasts completion when a context is present.
 */
package com.velvalia.tts;

import android.content.Context;
import android.content.Intent;

class TTSPlayerThread extends Thread {
	
	private SynthesizerHandle player = null;
	private Context context = null;
	
	private final String threadName = "TTSPlayerThread";
	
	public TTSPlayerThread() {
		
	}
	
	public TTSPlayerThread(SynthesizerHandle player, Context cxt) {
		this.player = player;
		this.context = cxt;
	}
	
	private void sendCompleteBroadcast() {
		Intent intent = new Intent("com.velvalia.action.OnTTSCompleteBroadcast");
		context.sendBroadcast(intent);
	}
	
	@Override
	public void run() {
		super.run();
		
		/* 获取播放器内部的组件AndroidSynthesizer，AudioTrackPlayer，AudioBuffer，
		 * 并启动组件对应的线程
		 */
		AndroidSynthesizer engine = player.getEngine();
		AudioTrackPlayer pipeline = player.getPipeline();
		AudioBuffer buffer = player.getBuffer();
		
		Thread synthesizerThread = new Thread(engine);
		Thread playerThread = new Thread(pipeline);
		
		// The running flag is raised before the playback thread starts. It is lowered only after
		// synthesis has joined and buffer.await() has returned.
		pipeline.setRunning(true);
		
		synthesizerThread.start();
		playerThread.start();
		
		try {
			synthesizerThread.join();
		} catch (InterruptedException e) {}
		
		buffer.await();	
	
		// 告知发声组件合成工作结束
		pipeline.setRunning(false);
			
		// 等待发声工作完成
		try {
			playerThread.join();
		} catch (InterruptedException e) {}
		
		if (this.context != null) {
	 		sendCompleteBroadcast();
	 	}
		
	}

}
