package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.screens.ScreenTestBase;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** tl_1 won by striking its hedgehogs and haystack, tl_4 lost by waiting; the result panels' buttons. */
public class StageResultButtonsTest extends ScreenTestBase {
    /** Starts story level index and strikes every animal and box on the field until the stage ends. */
    static void playOut(ScreenTestBase t, StageScreen stage, int index) throws Exception {
        // Static so that AchievementTest can drive the same play with its own base.
        stage.setStage(index, SpawnMode.Level, 0);
        t.show(0);
        // The animal and box lists are read once; each round checks every object again for alive
        // or hidden.
        Iterable<?> animals = ((FenceSource) field(stage, "levelLoader")).getLevelLoader().getAnimals();
        Iterable<?> boxes = (Iterable<?>) field(field(field(stage, "combatSystem"), "boxes"), "sprites");
        // Up to 600 rounds, ending as soon as scene 0 is no longer current.
        for (int i = 0; i < 600 && t.current() == 0; i++) {
            for (Object o : animals) if (((Animal) o).isAlive()) strike(t, stage, (Placeable) o);
            for (Object o : boxes) if (!((Tile) o).isHidden()) strike(t, stage, (Placeable) o);
            t.frames(2);
        }
        // Forty more frames, two seconds, let the result scene finish arriving.
        t.frames(40);
    }

    private static void strike(ScreenTestBase t, StageScreen stage, Placeable p) {
        // Only targets whose x lies inside the 800-wide screen are touched.
        if (p.translateX <= 0 || p.translateX >= 800) return;
        stage.onTouch(p.translateX, p.translateY, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.translateX, p.translateY, 0));
        t.frames(1);
        stage.onTouch(p.translateX, p.translateY, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, p.translateX, p.translateY, 0));
        t.frames(2);
    }

    /** Taps a button of the stage-clear panel (ResultScreen), laid out in the panel's own space. */
    private void press(String button) throws Exception {
        Placeable panel = (Placeable) field(scene(6), "slotPanel");
        Sprite b = (Sprite) field(panel, button);
        // The panel maps screen to local space; sampling it at 0 and 1 gives its offset and scale,
        // and dividing inverts the mapping. With offset 0 and scale 0.5, local x 100 maps to
        // screen x 200.
        float x0 = panel.screenToLocalX(0), y0 = panel.screenToLocalY(0);
        tapAt((b.getScreenX(0.5f) - x0) / (panel.screenToLocalX(1) - x0),
                (b.getScreenY(0.5f) - y0) / (panel.screenToLocalY(1) - y0));
        frames(40);
    }

    @Test
    public void winningPaysTheTaskCoinsOnceSavesTheStarsAndRetryReplaysTheLevel() throws Exception {
        StageScreen stage = scene(0);
        playOut(this, stage, 0);
        assertEquals(5, current());
        assertEquals(3 * 100 + stage.getCoinsEarned(), coins()); // three tasks of 100 each, paid by the panel
        assertEquals(3, SaveData.getLevelStar(engine, 0));
        assertFalse(SaveData.isLevelLocked(engine, 1));

        // Retry leads to the armory on the same level, not straight into the stage.
        press("nextButton"); // index 1: retry
        assertEquals(7, current());
        assertEquals(0, stage.getLevelNumber());
        int before = coins();
        playOut(this, stage, 0);
        assertEquals(5, current());
        // Task coins are paid only the first time, so the replay adds just the stage's coins.
        assertEquals(before + stage.getCoinsEarned(), coins()); // no task coins the second time
    }

    @Test
    public void nextOpensTheArmoryOnTheNextLevelAndMenuTheLevelGrid() throws Exception {
        StageScreen stage = scene(0);
        playOut(this, stage, 0);
        press("shareButton"); // index 2: menu
        assertEquals(2, current());
        playOut(this, stage, 0);
        press("retryButton"); // index 0: next
        assertEquals(7, current());
        // Next moves the stage to level 1 before the armory opens.
        assertEquals(1, stage.getLevelNumber());
    }

    @Test
    public void losingKeepsTheCoinsEarnedShowsGameOverAndBackLeadsToTheLevelGrid() throws Exception {
        StageScreen stage = scene(0);
        stage.setStage(3, SpawnMode.Level, 0); // tl_4: five animals for five chicks
        show(0);
        stage.addCoins(20); // picked up before the loss, kept by it
        // Up to 240 × 20 frames, four minutes of game time, for the animals to reach the chicks.
        for (int i = 0; i < 240 && current() == 0; i++) frames(20);
        assertEquals(4, current());
        // The 20 coins added before the loss are written to the save.
        assertEquals(20, coins());
        tap((Sprite) field(scene(3), "backButton"));
        frames(40);
        assertEquals(2, current());
    }
}
