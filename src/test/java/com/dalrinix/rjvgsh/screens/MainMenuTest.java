package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;

import org.junit.Test;

/** The main menu (scene 1): the sound toggle is saved; Start, Modes and achievements open their screens; rate, more apps. */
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

    @Test
    public void modesAndAchievementsOpenAndGoBackRateAndMoreAppsSendIntentsBackLeaves() throws Exception {
        Object panel = field(scene(1), "menuPanel");
        Placeable sign = (Placeable) field(panel, "overlay");
        tapIn(sign, (Sprite) field(sign, "optionsButton"));
        waitFor(9);
        assertEquals(9, current());
        back();
        waitFor(1);
        assertEquals(1, current());
        tap((Sprite) field(panel, "exitButton")); // the achievements button
        waitFor(11);
        assertEquals(11, current());
        back();
        waitFor(1);
        assertEquals(1, current());

        tap((Sprite) field(panel, "playButton")); // rate
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        tapIn(sign, (Sprite) field(sign, "exitButton")); // more apps
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing()); // the menu lets the activity take Back
    }
}
