// Stand-in for the native OpenSL ES sound pool (a JNI library that is not in this project).
// It reports itself unsupported, so SoundPoolManager always plays through android.media.SoundPool.
package com.ralririx.openslsoundpool;

import android.content.Context;

public final class OpenSLSoundPool {
    public static boolean supported = false;

    public static int play(int soundId, float volume) {
        return 0;
    }

    public static int load(Context context, int resId) {
        return 0;
    }

    public static void release() {
    }
}
