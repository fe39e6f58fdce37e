/*
 * Player thread that moves audio from an AudioBuffer to the subclass output until told to stop. It
 * marks the engine running and loops: while the engine is in statePlaying it pauses output and
 * polls every 300 ms, then resumes output, and otherwise writes each chunk read from the buffer.
 * When the engine enters stateStopping it releases the buffer, discards what remains and leaves
 * the loop. At the end it writes silence, stops output, sets stateFinished and notifies the
 * listener.
 */
package com.velvalia.tts;

import java.util.Arrays;

public abstract class BasePlayer implements Runnable
{
	final String tag = "TTSCommonPlayer";
	
	protected PlayerListener callback;
	protected boolean running;
	protected SynthesizerHandle synth;
	
	/**
	 * Starting chunk size; subclasses may replace it and data in initialize.
	 */
	public int bufferSize = 1024;
	protected byte[] data;
	
	protected AudioBuffer buffer;
	
	public BasePlayer( AudioBuffer buf, SynthesizerHandle android )
	{ 
		buffer = buf;
		running = true;
    	
    	synth = android;
    	
    	data = new byte[bufferSize];
	}
	
	public int initialize()
	{
		return 0;
	}
	
	public int setCallback( PlayerListener l )
	{
		callback = l;
		return 0;
	}
	
    public synchronized int setRunning( boolean flag )
    {
    	running = flag;
    	return 0;
    }
    
	protected abstract int writeAudio( byte[] arrData, int nOffset, int nLength );
	
	protected abstract int play();
    
    protected abstract int stop();
    
    protected abstract int pause();
    
    public synchronized boolean isRunning()
    {
    	return running;
    }
	
	@Override
	public void run()
	{
		synth.engine.setStateValue( synth.engine.stateRunning, 0 );
		play();
		
		boolean paused = false;
		
		while( isRunning())
		{
			paused = false;
						
			while( synth.engine.getState() == synth.engine.statePlaying )
			{
				pause();
				
				if( !isRunning() )
				{
					break;
				}
				
				try {
					Thread.sleep( 300 );
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				paused = true;
			}
			
			if( paused )
			{
				play();
			}

			Arrays.fill(data, 0, data.length, (byte)0);

			int nRead;
			
			if( synth.engine.getState() == synth.engine.stateStopping )
			{				
				buffer.release();
				
				while( true )
				{
					// Leftover chunks are read and dropped, not written to output, 500 ms apart,
					// until the buffer reports -1.
					nRead = buffer.readChunk( data, data.length );
										
					if( nRead == -1 )
					{
						break;
					}
					
					try 
					{	
						Thread.sleep( 500 );
					}
					catch (InterruptedException e)
					{
					}
				}
				
				setRunning(false);
				break;
			}

			nRead = buffer.readChunk( data, data.length );

			// Leaves the loop once the buffer is out of read mode. For -3 and -1 the write is
			// skipped and the loop polls again without sleeping.
			if( nRead == -4 )
			{
				break;
			}

			if( nRead != -3 && nRead != -1 )
			{
				writeAudio( data, 0, nRead );
			}
		}
		
		Arrays.fill(data, 0, data.length, (byte)0);

		// 写入静音数据以冲刷剩余音频
		if (!paused)
		{
			// Four chunks of zeros are written unless the final pass went through the pause wait.
			for ( int i = 0; i < 4; ++i )
			{
				writeAudio( data, 0, data.length );
			}
			
		}

		stop();
		
		// Setting stateFinished ends the waiting loop in stopSynthesis when bWait is 1.
		synth.engine.setStateValue(synth.engine.stateFinished, 0);

		if( null != callback )
        {
        	callback.onFinished();
        }
	}
}
