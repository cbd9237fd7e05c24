/*
 * Base sound service whose methods do nothing, with playEffect returning 0. getInstance lazily
 * creates one shared instance while holding the class lock, and that instance is always this plain
 * base type.
 */
package com.dalrinix.rjvgsh.engine.sound;

public class SoundSystem {
    private static SoundSystem instance = null;

    public static SoundSystem getInstance() {
        synchronized (SoundSystem.class) {
            if (instance == null) {
                if (instance == null) {
                    instance = new SoundSystem();
                }
            }
        }
        return instance;
    }

    public int playEffect(int effectId) {
        return 0;
    }

    public void setVolume(float newVolume) {}

    public void release() {}

    public void resume() {
        synchronized (this) {}
    }

    public void pause() {
        synchronized (this) {}
    }
}
