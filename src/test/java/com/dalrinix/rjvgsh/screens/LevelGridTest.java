package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** The level grid (scene 2): a locked tile does nothing, an open one sets the stage and opens the armory. */
public class LevelGridTest extends ScreenTestBase {
    private Sprite tile(int i) throws Exception {
        // The tiles are read from the grid's adPanel field; index 0 is level 0.
        return ((Sprite[]) field(field(scene(2), "adPanel"), "tiles"))[i];
    }

    @Test
    public void aLockedTileDoesNothingAndAnOpenTileLeadsToTheArmory() throws Exception {
        show(8);
        // The grid (2) is reached by opening pack 0 from the pack scene (8).
        tapPackCard(0);
        waitFor(2);
        assertEquals(2, current());
        StageScreen stage = scene(0);

        tap(tile(1)); // level 1 is still locked
        frames(20);
        assertEquals(2, current());
        // The tap on a locked tile leaves the panel not busy, so no transition has started.
        assertEquals(false, field(field(scene(2), "adPanel"), "busy"));

        tap(tile(0));
        waitFor(7);
        assertEquals(7, current());
        // The open tile sets the stage to story mode at level 0 before the armory opens.
        assertEquals(SpawnMode.Level, stage.getMode());
        assertEquals(0, stage.getLevelNumber());

        back(); // armory -> grid -> packs -> menu
        waitFor(2);
        assertEquals(2, current());
        back();
        waitFor(8);
        assertEquals(8, current());
        back();
        waitFor(1);
        assertEquals(1, current());
    }
}
