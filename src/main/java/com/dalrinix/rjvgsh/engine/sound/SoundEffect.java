/*
 * A single sound resource with a loop flag, a volume and the pool id it receives on load. play
 * returns 0 without touching the pool unless the effect is marked loaded.
 */
package com.dalrinix.rjvgsh.engine.sound;

public final class SoundEffect {
    public int soundId;
    public int resId;
    public boolean loop;
    public boolean loaded;
    protected float volume = 1;

    private SoundEffect(int rid, boolean repeat) {
        resId = rid;
        loop = repeat;
        volume = 1f;
    }

    public SoundEffect(int rid) {
        this(rid, false);
    }

    /**
     * The byte's value is ignored; only the choice of this overload matters, and it makes the
     * effect loop.
     */
    public SoundEffect(int rid, byte repeating) {
        this(rid, true);
    }

    public final int play(com.ralririx.openslsoundpool.SoundPoolManager mgr) {
        return loaded ? mgr.play(soundId, volume, loop) : 0;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
    }
}
