/*
 * Plays effects straight through an OpenSL-backed SoundPoolManager. loadEffects creates the pool
 * and loads every effect in the array, so playEffect, setVolume and release must come after it. A
 * 16-channel SoundQueue is built at construction and cleared by resume.
 */
package com.dalrinix.rjvgsh.engine.sound;

import android.content.Context;
import android.util.Log;

/**
 * Plays sound effects through an OpenSL sound pool.
 */
public class SoundPlayer extends SoundSystem {
    public static boolean debugLog = false;

    protected com.ralririx.openslsoundpool.SoundPoolManager pool;
    protected Context context;
    protected SoundEffect[] effects;
    protected SoundQueue queue;
    protected float volume = 1;
    protected int maxConcurrent = 10;

    public SoundPlayer() {
        SoundChannel[] channels = new SoundChannel[16];
        // Every slot holds a channel object before the array is handed to SoundQueue.
        for (int i = 0; i <= 15; i++) {
            channels[i] = new SoundChannel();
        }
        queue = new SoundQueue(channels);
    }

    @Override
    public final int playEffect(int effectId) {
        int soundId;
        // -1 stands for no effect and yields 0, the same value play returns for an unloaded
        // effect; any other id must be a valid index into effects.
        if (effectId == -1) {
            soundId = 0;
        } else {
            soundId = effects[effectId].play(pool);
            if (debugLog) {
                Log.d("playEffectSyn", "id:" + soundId);
            }
        }
        return soundId;
    }

    @Override
    public final void setVolume(float newVolume) {
        // Volume is stored on each effect and read by SoundEffect.play, so the change affects only
        // later plays.
        int loopTo = effects.length;
        while (--loopTo >= 0) effects[loopTo].setVolume(newVolume);
    }

    @Override
    public void resume() {
        synchronized (this) {
            queue.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
        }
    }

    /**
     * Load sound assets.
     */
    public final void loadEffects(Context ctx, SoundEffect[] effectArray) {
        context = ctx.getApplicationContext();
        pool = new com.ralririx.openslsoundpool.SoundPoolManager();
        effects = effectArray;

        // A failed load is logged and leaves loaded false, so a later playEffect for that effect
        // returns 0 instead of reaching the pool.
        for (SoundEffect fx : effects) {
            try {
                fx.soundId = pool.load(ctx, fx.resId, fx.loop);
                fx.loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                fx.loaded = false;
            }
        }
    }

    @Override
    public void release() {
        // pause runs before the pool is released.
        pause();
        pool.release();
    }
}
