/*
 * Holds one SoundPool with up to five streams on STREAM_MUSIC (3), used by SoundPoolManager.
 */
package com.ralririx.openslsoundpool;

import android.media.SoundPool;

public final class SoundPoolHolder {
    SoundPool pool = new SoundPool(5, 3, 0);
}
