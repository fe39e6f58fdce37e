/*
 * Engine voice callback that moves each synthesized chunk into the shared AudioBuffer. It blocks
 * while the synthesizer is in statePlaying, polling every 300 ms. In stateStopping it asks the
 * engine to stop and drops the chunk; otherwise writeChunk may itself block until the player
 * drains the buffer.
 */
package com.velvalia.tts;

import com.velvalia.ejtts.ByteBuffer;
import com.velvalia.ejtts.ITTSOutputVoiceProc;
import com.velvalia.ejtts.TTSEngine;

class VoiceOutputCallback implements ITTSOutputVoiceProc
{
	final AndroidSynthesizer synthesizer;
	
	AudioBuffer buffer;
	SynthesisListener listener;
	AndroidSynthesizer synthesizerRef;
	
	VoiceOutputCallback( AndroidSynthesizer c )
	{
		synthesizer = c;
		
		buffer = null;
		listener = null;
		synthesizerRef = null;
	}
	
	public int setBuffer( AudioBuffer out )
	{
		buffer = out;
		return 0;
	}
	
	@Override
	public int callBackProc( long session, ByteBuffer bytes, long len )
	{
		while( synthesizer.state == synthesizer.statePlaying )
		{
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}
		
		if( synthesizer.state == synthesizer.stateStopping )
		{
			TTSEngine.jtTTSSynthStop( synthesizer.handle.nValue );
		}
		else
		{
			buffer.writeChunk( bytes.arrBytes, (int)len );
		}
		return 0;
	}
}
