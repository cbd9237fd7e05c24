package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** The back key in a stage opens the pause menu and stops the stage clock; resume plays on, restart runs a new clock. */
public class PauseMenuTest extends ScreenTestBase {
    /**
     * Starts level 0 in Level mode and presses Back at once, so every test begins paused.
     */
    private StageScreen pausedStage() {
        StageScreen stage = scene(0);
        stage.setStage(0, SpawnMode.Level, 0);
        show(0);
        back();
        return stage;
    }

    @Test
    public void backKeyOpensThePauseMenuAndStopsTheClockAndResumePlaysOn() throws Exception {
        StageScreen stage = pausedStage();
        // The clock is read right after Back; while paused, frames must not move it.
        long held = stage.getElapsed();
        frames(20); // the menu slides in
        Object hud = field(stage, "stageScene");
        assertTrue((Boolean) field(hud, "showingAd")); // the pause menu is drawn
        assertEquals(GameState.Pause, stage.getGameState());
        assertEquals(held, stage.getElapsed()); // the stage clock stands

        Object menu = field(hud, "levelScene");
        tap((Sprite) field(menu, "titleButton")); // resume (3)
        frames(20);
        assertEquals(GameState.Normal, stage.getGameState());
        assertTrue(stage.getElapsed() > held);
    }

    @Test
    public void aStageRestartedFromPauseWithoutABriefingRunsItsClock() {
        StageScreen stage = pausedStage();
        stage.setState(GameState.Retry, false); // the pause menu's restart
        frames(3);
        // Restarting leads to the armory (scene 7) first, not straight back into the stage.
        assertEquals(7, current());
        show(0); // the armory's Play where no briefing comes first (endless modes)
        long start = stage.getElapsed();
        frames(10);
        // Checks that the clock of a stage shown without a briefing is not left stopped.
        assertTrue(stage.getElapsed() > start);
    }
}
