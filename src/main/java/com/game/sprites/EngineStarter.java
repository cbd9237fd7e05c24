package com.game.sprites;

import android.app.Activity;

/**
 * Last start-up hook of onCreate. The GL view already renders continuously and onResume starts
 * the frame clock, so nothing more is started here.
 */
public final class EngineStarter {
    /**
     * Does nothing, and the activity argument is not used.
     */
    public static void start(Activity activity) {
    }
}
