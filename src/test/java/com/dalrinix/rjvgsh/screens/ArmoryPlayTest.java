package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** Play in the armory starts a story level through the mission briefing (group 13), then the stage (scene 0). */
public class ArmoryPlayTest extends ScreenTestBase {
    @Test
    public void playShowsTheBriefingThenRunsTheLoadedStage() throws Exception {
        StageScreen stage = scene(0);
        stage.setStage(0, SpawnMode.Level, 0); // as the level grid's first tile does
        SelectionScene armory = scene(7);
        armory.setPage(SpawnMode.Level, 0, 2);
        show(7);

        tap((Sprite) field(field(armory, "content"), "shop")); // Play
        // Play opens the briefing (13) first, not the stage.
        assertEquals(13, current());
        long idle = stage.getElapsed();
        frames(20);
        assertEquals(idle, stage.getElapsed()); // the stage waits behind the briefing

        // The OK button belongs to scene 12, while the current scene is 13.
        tap((Sprite) field(scene(12), "button")); // OK
        waitFor(0);
        assertEquals(0, current());
        assertEquals(GameState.Normal, stage.getGameState());
        assertEquals(EntityKind.Hedgepig, stage.getTasks()[1].kind); // tl_1's second task
        frames(20);
        // Only after OK do frames advance the stage's elapsed time.
        assertTrue(stage.getElapsed() > idle);
    }
}
