package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.ui.gun.HandGunWeapon;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

import java.util.ArrayList;

/** The first levels' hints show on a fresh install, once. */
public class TutorialHintTest extends ScreenTestBase {
    private StageScreen play(int level) throws Exception {
        StageScreen stage = scene(0);
        stage.setStage(level, SpawnMode.Level, 0);
        // Shows scene 13; the briefing (scene 12) appears after it.
        show(13); // the armory's Play
        frames(20); // the briefing slides in
        tap((Sprite) field(scene(12), "button")); // the briefing's OK
        waitFor(0);
        return stage;
    }

    private boolean hint(StageScreen stage, String flag) throws Exception {
        // Hints are read as boolean flags on the stage HUD; each test names the flag it checks.
        return (Boolean) field(field(field(stage, "stageScene"), "hud"), flag);
    }

    @Test
    public void firstLevelHintShowsOnceAndNotAgain() throws Exception {
        StageScreen stage = play(0);
        assertTrue(hint(stage, "alertShown")); // "Hit the animals to protect your chicks."
        frames(110); // 5 s of stage time
        assertFalse(hint(stage, "alertShown"));
        // Once the first hint has gone, the first-game flag is saved as cleared.
        assertFalse(SaveData.isFirstGame(engine));

        show(2);
        // Playing level 0 again from the grid must not bring back the first hint.
        play(0);
        assertTrue(hint(stage, "finished")); // the new start cleared the hints and armed none
        assertFalse(hint(stage, "alertShown"));
    }

    @Test
    public void weaponHintHoldsTheClockUntilTheFieldGunIsTaken() throws Exception {
        StageScreen stage = play(1); // tl_2 lays a hand gun on the field
        assertTrue(hint(stage, "resultVisible"));
        long held = stage.getElapsed();
        frames(20);
        // While the weapon hint shows, the stage clock must not move.
        assertEquals(held, stage.getElapsed());

        // The first actor is taken to be the hand gun lying on the field.
        HandGunWeapon gun = (HandGunWeapon) ((ArrayList<?>) field(stage, "actors")).get(0);
        // Taps the middle of the gun's drawn area.
        tapAt(gun.translateX + gun.drawTarget.getWidth() / 2, gun.translateY + gun.drawTarget.getHeight() / 2);
        assertTrue(stage.getElapsed() > held);
        // The default of true makes the check fail if the key was never written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FIRST_PLAY", true));
    }
}
