/*
 * Holds one queued effect; SoundThreadPlayer plays the effect of each channel it polls.
 */
package com.dalrinix.rjvgsh.engine.sound;

public final class SoundChannel {
    public SoundEffect effect;
}
