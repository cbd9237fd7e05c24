/*
 * Routes sound loading and playback to the native OpenSLSoundPool when it is supported and the
 * caller asks for it, and otherwise to the Java SoundPool in SoundPoolHolder; release frees both.
 */
package com.ralririx.openslsoundpool;

import android.content.Context;

public final class SoundPoolManager {
    private SoundPoolHolder holder = new SoundPoolHolder();
    private OpenSLSoundPool nativePool = null;

    public SoundPoolManager() {
        if (OpenSLSoundPool.supported) {
            this.nativePool = new OpenSLSoundPool();
        }
    }

    /**
     * Returns 0 once the Java pool has been released. Both channels get the same volume, with
     * priority 0, no loop and a rate of 1.0.
     */
    public final int play(int soundId, float volume, boolean useNative) {
        int streamId = 0;
        if (useNative && this.nativePool != null) {
            streamId = OpenSLSoundPool.play(soundId, volume);
        } else {
            SoundPoolHolder soundPoolHolder = this.holder;
            if (soundPoolHolder.pool != null) {
                streamId = soundPoolHolder.pool.play(soundId, volume, volume, 0, 0, 1.0f);
            }
        }
        return streamId;
    }

    public final int load(Context context, int resId, boolean useNative) {
        // The Java path reads holder.pool without a null check, so after release it needs
        // useNative with a native pool present.
        return (useNative && this.nativePool != null) ? OpenSLSoundPool.load(context, resId) : this.holder.pool.load(context, resId, 1);
    }

    public final void release() {
        SoundPoolHolder soundPoolHolder = this.holder;
        if (soundPoolHolder.pool != null) {
            soundPoolHolder.pool.release();
        }
        // Nulling the pool makes later play calls return 0 instead of using a released pool.
        soundPoolHolder.pool = null;
        if (this.nativePool != null) {
            OpenSLSoundPool.release();
        }
    }
}
