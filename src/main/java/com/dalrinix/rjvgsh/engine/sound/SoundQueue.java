/*
 * Ring buffer over a fixed array of sound channels, polled by SoundThreadPlayer.
 */
package com.dalrinix.rjvgsh.engine.sound;

import com.dalrinix.rjvgsh.d.collections.RingBuffer;

public final class SoundQueue extends RingBuffer {
    public SoundQueue(SoundChannel[] channels) {
        super(channels);
    }
}
