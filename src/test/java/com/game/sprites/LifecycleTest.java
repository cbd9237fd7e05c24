package com.game.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.scene.SceneTestBase;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.ycyvah.hgsbrr.R;

import org.junit.Test;

/** Leaving the game in a stage pauses it; coming back plays on; after onDestroy a new launch has its own sound again. */
public class LifecycleTest extends SceneTestBase {
    @Test
    public void pauseInAStageOpensThePauseMenuAndARelaunchAfterDestroyPlaysSound() throws Exception {
        StageScreen stage = scene(0);
        stage.setStage(0, SpawnMode.Level, 0);
        show(0);
        // Pausing the activity during a stage must pause the stage and stop the music.
        controller.pause();
        assertEquals(GameState.Pause, stage.getGameState());
        assertTrue((Boolean) field(field(stage, "stageScene"), "showingAd")); // the pause menu is drawn
        assertFalse(music().isPlaying());

        // The window focus is given along with the resume before frames and music are checked.
        controller.resume().windowFocusChanged(true);
        int draws = gl.drawCount;
        frames(3);
        assertTrue(gl.drawCount > draws);
        assertTrue(music().isPlaying());

        controller.pause().stop().destroy(); // releases the sound pool, then the game starts anew
        // A new activity is launched after the old one was destroyed.
        launch();
        activity.playSound(R.raw.coin);
        // This is the sound pool of the new activity's sound system.
        SoundPool pool = (SoundPool) field(field(field(field(activity, "soundSystem"), "pool"), "holder"), "pool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.coin));
    }
}
