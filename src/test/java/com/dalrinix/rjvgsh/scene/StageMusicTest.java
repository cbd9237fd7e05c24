package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.hud.weapon.FarmLevelScene;
import com.dalrinix.rjvgsh.hud.weapon.StageScene;
import com.dalrinix.rjvgsh.screens.ScreenTestBase;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Before;
import org.junit.Test;

/** Level 1 played from the armory: the stage track plays; the pause menu's restart and quit go where they say. */
public class StageMusicTest extends ScreenTestBase {
    private StageScreen stage;

    @Before
    public void openTheArmoryOnLevelOne() {
        stage = scene(0);
        stage.setStage(0, SpawnMode.Level, 0); // as the level grid's first tile does
        ((SelectionScene) scene(7)).setPage(SpawnMode.Level, 0, 2);
        show(7);
    }

    private boolean stageTrack() throws Exception {
        return (Boolean) field(activity, "stageTrack"); // true: dg.mp3, false: mes_2.mp3
    }

    /** Armory Play, briefing OK: the stage runs with its own track; then the pause button opens the menu. */
    private FarmLevelScene playAndPause() throws Exception {
        // The old player is kept so the test can show the stage started a new player instead of
        // reusing the menu's.
        MediaPlayer before = music();
        tap((Sprite) field(field(scene(7), "content"), "shop")); // Play
        frames(20); // the briefing slides down
        tap((Sprite) field(scene(12), "button")); // OK
        waitFor(0);
        assertEquals(GameState.Normal, stage.getGameState());
        assertTrue(stageTrack());
        assertNotSame(before, music());
        assertTrue(music().isPlaying());
        StageScene hud = (StageScene) field(stage, "stageScene");
        for (Sprite button : hud.getButtons()) {
            // The pause button is found by its index, 2.
            if (button.getIndex() == 2) tap(button);
        }
        assertEquals(GameState.Pause, stage.getGameState());
        FarmLevelScene menu = (FarmLevelScene) field(hud, "levelScene");
        // The menu moves by real time, not by frame count, so frames alone would not finish it;
        // 100 rounds of 20 ms cap the wait at about two seconds.
        for (int i = 0; i < 100 && menu.isActive(); i++) { // it slides in by the wall clock
            Thread.sleep(20);
            frames(1);
        }
        return menu;
    }

    private void assertMenuMusic(MediaPlayer stageMusic) throws Exception {
        assertFalse(stageTrack());
        // Again a different player, so the menu track is not the stage player resumed.
        assertNotSame(stageMusic, music());
        assertTrue(music().isPlaying());
    }

    @Test
    public void quitGoesToTheLevelGridWithTheMenuMusic() throws Exception {
        FarmLevelScene menu = playAndPause();
        MediaPlayer stageMusic = music();
        tap((Sprite) field(menu, "leftButton")); // 30
        waitFor(2);
        assertEquals(2, current());
        assertMenuMusic(stageMusic);
    }

    @Test
    public void restartGoesToTheArmoryAndPlayStartsTheStageAgain() throws Exception {
        FarmLevelScene menu = playAndPause();
        MediaPlayer stageMusic = music();
        tap((Sprite) field(menu, "rightButton")); // 300
        // Restart lands on the armory (7) at once, with no wait for a transition.
        assertEquals(7, current());
        assertMenuMusic(stageMusic);

        // The second run shows that Play from the armory starts the stage and its track again
        // after a restart.
        playAndPause();
    }
}
