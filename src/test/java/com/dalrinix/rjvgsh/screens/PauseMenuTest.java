package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** The back key in a stage opens the pause menu, whose resume button plays on. */
public class PauseMenuTest extends ScreenTestBase {
    @Test
    public void backKeyOpensThePauseMenuAndResumePlaysOn() throws Exception {
        StageScreen stage = scene(0);
        stage.setStage(0, SpawnMode.Level, 0);
        show(0);
        back();
        frames(20); // the menu slides in
        Object hud = field(stage, "stageScene");
        assertTrue((Boolean) field(hud, "showingAd")); // the pause menu is drawn
        assertEquals(GameState.Pause, stage.getGameState());

        Object menu = field(hud, "levelScene");
        tap((Sprite) field(menu, "titleButton")); // resume (3)
        frames(20);
        assertEquals(GameState.Normal, stage.getGameState());
    }
}
