package com.game.sprites.engine;

/**
 * Start-up hook run once all scenes are registered; the game needs no extra preparation, so both
 * steps do nothing.
 */
public final class Bootstrap {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final Bootstrap instance = new Bootstrap();

    private Bootstrap() {
    }

    public void prepare() {
    }

    public void finish() {
    }
}
