package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;

import org.junit.Test;

/** The main menu (scene 1): the sound toggle is saved, and Start leads to the pack select. */
public class MainMenuTest extends ScreenTestBase {
    @Test
    public void soundToggleIsSavedAndStartOpensThePacks() throws Exception {
        assertEquals(1, current());
        Object panel = field(scene(1), "menuPanel");

        tap((Sprite) field(panel, "muteButton"));
        assertFalse(SaveData.isSoundOn(engine));
        tap((Sprite) field(panel, "unmuteButton"));
        assertTrue(SaveData.isSoundOn(engine));

        Placeable sign = (Placeable) field(panel, "overlay");
        tapIn(sign, (Sprite) field(sign, "startButton"));
        waitFor(8);
        assertEquals(8, current());
    }
}
