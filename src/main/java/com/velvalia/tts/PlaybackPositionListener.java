/*
 * Logs AudioTrack marker and periodic events for an AudioTrackPlayer. Each marker advances the
 * player's frame counter and logs that counter times four times the chunk size, starting from 0.
 */
package com.velvalia.tts;

import android.media.AudioTrack;
import android.util.Log;

class PlaybackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener
{
	final AudioTrackPlayer player;
	
	PlaybackPositionListener( AudioTrackPlayer l )
	{
		player = l;
	}
	
	@Override
	public void onMarkerReached( AudioTrack track )
	{
		Log.d( player.tag, ">>> marker reached " + (long)( player.nextFrame() * player.bufferSize * 4 ) );
	}
	
	@Override
	public void onPeriodicNotification( AudioTrack track )
	{
		Log.d( player.tag,  ">>> period read" );
	}
}
