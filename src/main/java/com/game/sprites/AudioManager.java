package com.game.sprites;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Background music: one looping track at a time, read from a plain asset file. A track chosen
 * while paused waits and starts on resume().
 */
public final class AudioManager {
    private Context context;
    private MediaPlayer player;
    private float volume = 1.0f;
    private boolean paused;

    public AudioManager(Context context) {
        this.context = context;
    }

    /** Replaces the current track with the asset file, looping. */
    public void play(String asset) {
        // Released first, so two tracks never play at once; if loading then fails, no track
        // remains.
        release();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(asset);
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once setDataSource has taken its range.
            fd.close();
            mp.setLooping(true);
            // The stored volume is applied, so a new track starts at the level set earlier.
            mp.setVolume(volume, volume);
            mp.prepare();
            player = mp;
            // While paused the track is only prepared; resume() starts it.
            if (!paused) {
                player.start();
            }
        } catch (Exception e) {
            // Without its track the game plays on silently.
            Log.e("AudioManager", "cannot play " + asset, e);
        }
    }

    public void pause() {
        paused = true;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        paused = false;
        // The isPlaying check keeps resume from restarting a track that is already running.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /** Volume 0..1, kept for later tracks too. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
