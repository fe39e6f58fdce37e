/*
 * Called at the end of BasePlayer.run, after output has stopped.
 */
package com.velvalia.tts;

public interface PlayerListener
{
	public abstract int onFinished();
}
