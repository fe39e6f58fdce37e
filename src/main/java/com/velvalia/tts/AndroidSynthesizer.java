/*
 * Drives a native TTS session through TTSEngine and keeps a state value shared with the player
 * thread and the voice callback. initEngine opens the session, sets two engine parameters and
 * creates and starts an AudioBuffer if none was supplied. run registers the voice, progress and
 * text callbacks and then calls jtTTSSynthesize, while the voice callback writes audio bytes into
 * the buffer. stopSynthesis and resume change the state, and the player and the callback react to
 * it.
 */
package com.velvalia.tts;

import com.velvalia.ejtts.ITTSProgressProc;
import com.velvalia.ejtts.LongInt;
import com.velvalia.ejtts.TTSEngine;

public class AndroidSynthesizer implements Runnable  
{
	final String tag = "AndroidSynthesizer";
	
	public final int bufferLength = 1024 * 4;
	
	ITTSProgressProc progressCallback; 
	int resultCode = 0;
	
	LongInt handle;
	VoiceOutputCallback outputCallback = null;
	FileOutputCallback fileOutputCallback = null;
	

	public final int stateIdle = 0;
	public final int stateLoaded = 1;
	public final int stateError = 0;
	public final int stateReady = 1;
	public final int stateUnset = 0;
	public final int stateFinished = 1;
	public final int stateWaiting = 2;
	public final int stateRunning = 3;
	public final int statePlaying = 4;
	public final int stateStopping = 5;
	
	int state = stateIdle;
	
	AudioBuffer buffer = null;
	TextInputCallback inputTextProc = null;
	
	public AndroidSynthesizer()
	{
		inputTextProc = new TextInputCallback();
	}
	
	public synchronized int getState()
	{
		return state;
	}
	
	/**
	 * In statePlaying, which the player treats as paused, it marks stopping and returns the
	 * engine's stop code without waiting. In any state other than playing or running it returns 52
	 * and does nothing. From running it stops the engine, marks stopping and, when bWait is 1,
	 * polls every 2 ms until the player sets stateFinished.
	 */
	public int stopSynthesis( int bWait, long session )
	{
		if( getState() == statePlaying )
		{
			setStateValue( stateStopping, session );
			return TTSEngine.jtTTSSynthStop( session );
		}
		else if( getState() != stateRunning )
		{
			return 52;
		}
		
		TTSEngine.jtTTSSynthStop( session );
		
		// 设置状态
		setStateValue( stateStopping, session );
		
		// 等待返回
		if( 1 == bWait )
		{
			// Interruptions are swallowed, so this loop ends only when the state becomes
			// stateFinished.
			while( getState() != stateFinished )
			{
				try
				{
					Thread.yield();
					Thread.sleep( 2 );
				} 
				catch (InterruptedException e)
				{
					
				}
			}
		}
		
		return 0;
	}
	
	public int setParam( int nParamType, long nParamValue, long session )
	{
		return TTSEngine.jtTTSSetParam(session, nParamType, nParamValue);
	}
	
	public int getParam( int nParamType, LongInt pnParamValue, long session )
	{
		return TTSEngine.jtTTSGetParam( session, nParamType, pnParamValue);
	}
	
	/**
	 * Marks the synthesizer unset whatever code the engine returned.
	 */
	public int endSession( long session )
	{
		int ncode = TTSEngine.jtTTSEnd( session );
		state = stateUnset;
		return ncode;
	}
	
	/**
	 * The session argument is ignored, and the long value is narrowed to int.
	 */
	public synchronized int setStateValue( long nState, long session )
	{
		state = (int) nState;
		return 0;
	}
	
	public synchronized int readState( LongInt pnState, long session )
	{
		pnState.nValue = state;
		return 0;
	}
	
	public int setInputText( String szText )
	{
		if( inputTextProc == null )
		{
			inputTextProc = new TextInputCallback();
		}
		inputTextProc.setText( szText );
		return 0;
	}
	
	/**
	 * Exceptions from jtTTSInit are ignored, and the session id is then copied from whatever
	 * nSessionID holds. The state becomes stateLoaded only after the first parameter call returns
	 * 0. Returns the first nonzero engine code, or 0.
	 */
	public int initEngine( String pCfgDir, String pResDir, String pSaveDir, LongInt nSessionID )
	{
		try 
		{
			TTSEngine.jtTTSInit( pCfgDir, pResDir, pSaveDir, nSessionID );
		}
		catch( Exception ex )
		{
		}
		
		handle = new LongInt();
		handle.nValue = nSessionID.nValue;

		resultCode = TTSEngine.jtTTSSetParam(nSessionID.nValue, 3, 65001);
		if( 0 != resultCode )
		{
			return resultCode;
		}
		state = stateLoaded;

		resultCode = TTSEngine.jtTTSSetParam(nSessionID.nValue, 9, 1 );
		if( 0 != resultCode )
		{
			return resultCode;
		}
		
		// A buffer supplied earlier through setBuffer is kept. The default holds 16384 bytes and
		// is started at once so that writes are accepted.
		if (buffer == null)
		{
			buffer = new AudioBuffer();
			buffer.allocate( 16384 );
			buffer.start();
		}

		return resultCode;
	}
	
	public void setBuffer( AudioBuffer out )
	{
		buffer = out;
	}
	
	public void setInputTextProc( TextInputCallback proc )
	{
		inputTextProc = proc;
	}

	/**
	 * Only moves from statePlaying back to stateRunning; from any other state it returns 52.
	 */
	public int resume( long session )
	{
		if( getState() != statePlaying )
		{
			return 52;
		}
		
		setStateValue( stateRunning, session );
		return 0;
	}
	
	@Override
	public void run()
	{		
		// Callbacks are registered before jtTTSSynthesize, and each assignment overwrites
		// resultCode, so only the synthesis code remains. The text source is cleared afterward, so
		// setInputText builds a new one before the next run.
		outputCallback = new VoiceOutputCallback( this );
		outputCallback.setBuffer( buffer );
		
		resultCode = TTSEngine.jtTTSSetOutputVoiceCB( handle.nValue, outputCallback );
		resultCode = TTSEngine.jtTTSSetProgessCB( handle.nValue, progressCallback );
		resultCode = TTSEngine.jtTTSSetInputTextCB( handle.nValue, inputTextProc );
		
		LongInt pnPersonID = new LongInt();
		resultCode = TTSEngine.jtTTSGetParam( handle.nValue, 0, pnPersonID );
		
		resultCode = TTSEngine.jtTTSSynthesize( handle.nValue );
		
		outputCallback = null;
		inputTextProc = null;
	}
}
