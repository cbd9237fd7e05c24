/*
 * The first test checks that the launch leaves scene 1 current and has drawn something. The second
 * reaches the real SoundPool through the activity's sound system and reads its Robolectric shadow
 * to see which clips were played. Muting swaps the activity's sound system for the
 * SoundSystem.getInstance() object, and a newly built activity gets the same object, so the choice
 * outlives the launch. Unmuting plays the button clip on the real pool and restarts the music.
 */
package com.game.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.dalrinix.rjvgsh.engine.sound.SoundSystem;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.scene.SceneTestBase;
import com.ycyvah.hgsbrr.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;

import static org.robolectric.Shadows.shadowOf;

/** The start: the launch shows and draws the main menu; its sound toggle silences and restores effects and music. */
public class StartTest extends SceneTestBase {
    @Test
    public void launchShowsAndDrawsTheMainMenu() {
        assertEquals(1, current());
        assertTrue(gl.drawCount > 0);
    }

    @Test
    public void soundOffIsSilentAndKeptAndSoundOnPlaysClipsAndMusic() throws Exception {
        Object panel = field(scene(1), "menuPanel");
        ShadowSoundPool pool = shadowOf((SoundPool) field(field(field(field(activity, "soundSystem"), "pool"), "holder"), "pool"));
        // Clips played during the launch are forgotten, so the checks below see only the taps.
        pool.clearPlayed();
        assertTrue(music().isPlaying());

        tap((Sprite) field(panel, "muteButton")); // its click goes to the silent system
        // assertSame checks identity: the activity must now hold exactly the shared
        // SoundSystem.getInstance() object.
        assertSame(SoundSystem.getInstance(), field(activity, "soundSystem"));
        // The pool was captured before muting, so this shows the mute click did not reach the real
        // pool.
        assertFalse(pool.wasResourcePlayed(R.raw.button_1));
        assertFalse(music().isPlaying());
        // A second activity built while sound is off gets the same object, so the mute is kept for
        // a new launch.
        TozFamilyFarm again = Robolectric.buildActivity(TozFamilyFarm.class).setup().get();
        assertSame(SoundSystem.getInstance(), field(again, "soundSystem"));

        tap((Sprite) field(panel, "unmuteButton"));
        // The unmute click itself must sound again through the real pool.
        assertTrue(pool.wasResourcePlayed(R.raw.button_1));
        assertTrue(music().isPlaying());
    }
}
