/*
 * Maps app keys to SoundPool sample ids: load queues a raw resource for decoding and records its
 * id, and play plays that sample once at full volume. Up to four streams play at a time on the
 * music stream.
 */
package com.common.core.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Short sounds by key, loaded from raw resources into a SoundPool. */
public class SoundPlayer {

    private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

    private final SparseIntArray sounds = new SparseIntArray();

    public void load(int key, Context context, int rawResId) {
        sounds.put(key, pool.load(context, rawResId, 1));
    }

    public void play(int key) {
        // 0 stands for a key that was never loaded, and then nothing plays.
        int soundId = sounds.get(key, 0);
        if (soundId != 0) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
