package com.game.sprites;

/**
 * Application-wide start-up hook, run once the GL view is shown; nothing further is set up.
 */
public final class AppInit {
    /**
     * Has no effect, so calling it more than once changes nothing.
     */
    public static void init() {
    }
}
