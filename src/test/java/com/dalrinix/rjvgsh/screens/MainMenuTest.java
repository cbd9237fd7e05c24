/*
 * Drives the main menu (scene 1) through its buttons, read by reflection from the menu panel and
 * the panel's overlay. Each screen button is tapped, the test waits for the target scene, then
 * Back returns it to scene 1 before the next tap. The rate and more-apps buttons are checked
 * through the intents Robolectric records instead of a scene change. A final Back on the menu
 * itself must finish the activity.
 */
package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;

import org.junit.Test;

/** The main menu (scene 1): Start, Modes and achievements open their screens; rate, more apps (the sound toggle: StartTest). */
public class MainMenuTest extends ScreenTestBase {
    @Test
    public void startModesAndAchievementsOpenTheirScreensRateAndMoreAppsSendIntentsBackLeaves() throws Exception {
        // The overlay's buttons are laid out in the overlay's own space, so they need tapIn; the
        // panel's own buttons take a plain tap.
        Object panel = field(scene(1), "menuPanel");
        Placeable sign = (Placeable) field(panel, "overlay");
        tapIn(sign, (Sprite) field(sign, "startButton"));
        // waitFor gives up silently after its frame limit, so the assertEquals after it is what
        // catches a screen that never opened.
        waitFor(8);
        assertEquals(8, current());
        back();
        // Waiting for scene 1 before the next tap makes sure the tap lands on the menu and not on
        // the screen being left.
        waitFor(1);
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
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next check sees
        // only the intent of the following tap.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        tapIn(sign, (Sprite) field(sign, "exitButton")); // more apps
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Both events are sent because Android's default Back handling acts on the key-up that
        // follows a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing()); // the menu lets the activity take Back
    }
}
