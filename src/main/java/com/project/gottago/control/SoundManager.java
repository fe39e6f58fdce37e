/*
 * Singleton wrapper over one SoundPlayer: loadSounds registers five raw sound resources under
 * fixed ids, and play passes its argument straight to the player, so those ids work only after
 * loadSounds has run.
 */
package com.project.gottago.control;

import android.content.Context;

import com.common.core.util.SoundPlayer;
import com.project.gottago.R;

public class SoundManager {
	private SoundPlayer player = new SoundPlayer();

	SoundManager() {

	}

	public static SoundManager getInstance() {
		return SoundManagerHolder.instance;
	}

	public void play(int resId) {
		player.play(resId);
	}

	public void loadSounds(Context context) {
		player.load(4097, context, R.raw.sound_alert);
		player.load(4098, context, R.raw.sound_toast_success);
		player.load(4099, context, R.raw.sound_toast_failed);
		player.load(4100, context, R.raw.sound_toggle_on);
		player.load(4101, context, R.raw.sound_toggle_off);
	}

}
