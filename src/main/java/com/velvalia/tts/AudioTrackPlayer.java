/*
 * Plays buffered synthesis output through a streaming AudioTrack. initialize asks the synthesizer
 * for a format code, maps it to a sample rate and encoding, and builds a mono track whose buffer
 * is four times the platform minimum. BasePlayer's loop then feeds the track through writeAudio
 * and drives play, pause and stop, and stop releases the track.
 */
package com.velvalia.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.velvalia.ejtts.LongInt;

public class AudioTrackPlayer extends BasePlayer
{
	private AudioTrack track;
	private int	frameCounter;
	
	public AudioTrackPlayer(AudioBuffer buffer, SynthesizerHandle handle)
	{
		super( buffer, handle );
		
		track = null;
		
		frameCounter = 0;
	}
	
	/**
	 * Returns the count before this call, starting at 0.
	 */
	final int nextFrame()
	{
		return frameCounter ++;
	}
	
	@Override
	public int initialize()
	{
		int nAudioFormat = 4;
		int nSampleRate = 8000;
		
		LongInt lNumChannel = new LongInt();
		// If the query returns nonzero, playback falls back to 16 kHz 16-bit.
		int nErrCode = synth.synthesizeInto( 7, lNumChannel, synth.getResult().nValue );
		if( 0 == nErrCode )
		{
			// Example: code 6 gives 16-bit at 11025 Hz. Codes not listed give 16 kHz 16-bit. Codes
			// 11 and 12 keep the initial encoding value 4, with 6000 Hz for 11 and 8000 Hz for 12.
			switch( (int) lNumChannel.nValue )
			{
			case 0:
			case 4:
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				nSampleRate = 16000;
				break;
				
			case 1:
			case 13:
			case 14:
				nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
				break;
				
			case 2:
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				break;
				
			case 3:
				nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
				nSampleRate = 16000;
				break;
				
			case 5:
				nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
				nSampleRate = 11025;
				break;
				
			case 6:
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				nSampleRate = 11025;
				break;
				
			case 7:
				nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
				nSampleRate = 22050;
				break;
				
			case 8:
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				nSampleRate = 22050;
				break;
				
			case 9:
				nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
				nSampleRate = 44100;
				break;
				
			case 10:
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				nSampleRate = 44100;
				break;
				
			case 11:
				nSampleRate = 6000;
				break;
				
			case 12:
				break;
				
			default:
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				nSampleRate = 16000;
				break;
			}
		}
		else
		{
			nSampleRate = 16000;
			nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
		}
				
		Log.d( tag, "arg0 : 3" );
		Log.d( tag, "arg1 : " + nSampleRate );
		Log.d( tag, "arg2 : 4" );
		Log.d( tag, "arg3 : " + nAudioFormat );
		Log.d( tag, "arg4 : " + bufferSize * 2 );
		Log.d( tag, "arg5 : 1" );
		
		// bufferSize and data are replaced here, so BasePlayer reads chunks of the minimum size
		// from then on, while the track gets four times that. This must happen before run starts.
		bufferSize = AudioTrack.getMinBufferSize( nSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, nAudioFormat );
		data = new byte[bufferSize];
		track = new AudioTrack( AudioManager.STREAM_MUSIC, 
				nSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, nAudioFormat, bufferSize * 4, AudioTrack.MODE_STREAM );
		
		// Starts at full volume; setVolume can change it later.
		track.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() );
		track.setPlaybackPositionUpdateListener( new PlaybackPositionListener( this ) );
		
		return 0;
	}
	
	@Override
	public int setCallback( PlayerListener callback )
	{
		return super.setCallback( callback );
	}
	
	/**
	 * Returns AudioTrack.write's result, or 0 before initialize has created a track.
	 */
	@Override
	public int writeAudio( byte[] arrData, int nOffset, int nLength )
	{
		if( null != track )
		{
			return track.write( arrData, nOffset, nLength );
		}
		return 0;
	}
	
	public void setVolume( float nVolume )
	{
		if( null != track )
		{
			track.setStereoVolume( nVolume, nVolume );
		}
	}
	
	/**
	 * Plays only a track in STATE_INITIALIZED; IllegalStateException is swallowed and it always
	 * returns 0.
	 */
	@Override
	public int play()
	{
		if( null != track )
		{
			try
			{
				if( AudioTrack.STATE_INITIALIZED == track.getState() )
				{
					track.play();
				}
			}
			catch( IllegalStateException e)
			{
			}
		}
		return 0;
	}
	
	/**
	 * Returns the play state read after stopping, or 0 with no track. The track is released, so
	 * initialize must run again before it can play.
	 */
	@Override
	public int stop()
	{
		Log.d( tag, " >>> stop start" );
		int nTrackState = 0;
		if( null != track )
		{
			if( AudioTrack.PLAYSTATE_PLAYING == track.getPlayState() )
			{
				track.stop();
			}
			nTrackState = track.getPlayState();
			track.release();
		}
		return nTrackState;
	}
	
	@Override
	protected int pause()
	{
		if( null != track )
		{
			try
			{
				if( AudioTrack.STATE_INITIALIZED == track.getState() )
				{
					track.pause();
				}
			}
			catch( IllegalStateException e )
			{
			}
		}
		return 0;
	}
}
