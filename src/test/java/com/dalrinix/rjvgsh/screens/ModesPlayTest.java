/*
 * Drives the game's screens by index and checks the mode-select scene (9) together with the Rush,
 * OpenBox and special-stage modes it and the level grid start. The helpers seed save data, reach
 * private widgets through the base class's reflective field lookups, and tap them. Each test waits
 * for the expected screen before asserting. openModes must run before press, because press reads
 * the panel on scene 9 that openModes shows. startMode chains the two and carries on through the
 * optional preview screen (7) until the stage (scene 0) is showing.
 */
package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

import java.util.List;

/** Mode select (scene 9) and the modes played from it and the level grid: endless waves, OpenBox, special stages. */
public class ModesPlayTest extends ScreenTestBase {
    private StageScreen stage() {
        return scene(0);
    }

    /**
     * Follows the stage's combatSystem to the named manager, then to its named field. The result
     * is cast to a raw List, so the element type is checked only when a caller casts an element.
     */
    private List<?> list(String manager, String name) throws Exception {
        return (List<?>) field(field(field(stage(), "combatSystem"), manager), name);
    }

    private void openModes(int levelsWithThreeStars, int coins) throws Exception {
        // Each saved level gets three stars, so the star total is three times the count; for
        // example, 20 levels give 60 stars.
        for (int level = 0; level < levelsWithThreeStars; level++) SaveData.saveLevelStar(engine, level, 3);
        SaveData.setTotalCoins(engine, coins);
        ((RewardScene) scene(9)).dismiss(); // as the menu's Modes button does before showing it
        show(9);
    }

    private void press(String button) throws Exception {
        tap((Sprite) field(field(scene(9), "rewardPanel"), button));
    }

    private void startMode(String button, int levelsWithThreeStars, int coins) throws Exception {
        openModes(levelsWithThreeStars, coins);
        press(button);
        waitFor(7);
        // The preview screen may not appear for every mode, so Play is tapped only when that
        // screen is current.
        if (current() == 7) tap((Sprite) field(field(scene(7), "content"), "shop")); // Play
        waitFor(0);
    }

    /** Stage clear's home button: the next endless wave at once. */
    private void nextWave() throws Exception {
        stage().setState(GameState.Finish, false); // as checkFinish does
        frames(3);
        Placeable panel = (Placeable) field(scene(6), "slotPanel"), home = (Placeable) field(panel, "homeButton");
        // The home button's centre offset is added to the panel's origin to get an absolute tap
        // point.
        tapAt(panel.getScreenX(0) + home.getScreenX(0.5f), panel.getScreenY(0) + home.getScreenY(0.5f)); // the panel has no size
        waitFor(0);
    }

    @Test
    public void rushIsShutBelowSixtyStarsAndOpenBoxWithTooFewCoinsOpensTheShop() throws Exception {
        openModes(19, 600); // 57 stars
        press("rushButton");
        frames(20);
        // Pressing Rush with 57 stars leaves the game on mode select, even after 20 frames.
        assertEquals(9, current());

        openModes(34, 600); // 102 stars: every mode open, 100 coins short of OpenBox
        press("endlessButton");
        // OpenBox that the player can't afford switches to scene 14 and leaves all 600 coins
        // untouched.
        assertEquals(14, current());
        assertEquals(600, coins());
    }

    @Test
    public void rushGeneratesItsNextWavesAndKeepsTheBestLevelAfterALoss() throws Exception {
        startMode("rushButton", 20, 0); // 60 stars, the least Rush asks
        // Starting Rush takes no coins, so the test seeds none.
        assertEquals(SpawnMode.RushEndLess, stage().getMode());
        assertEquals(3, list("animals", "objects").size()); // beess.data's wave

        nextWave();
        assertEquals(1, stage().getLevelNumber());
        assertTrue(list("animals", "objects").size() > 3); // generated ground animals
        assertTrue(list("items", "items").size() > 0); // generated bats and eagles
        // The clock is sampled here so the next check proves that the generated wave actually
        // runs.
        long start = stage().getElapsed();
        frames(100);
        assertTrue(stage().getElapsed() > start);

        nextWave();
        assertEquals(2, stage().getLevelNumber());
        // The integer cast truncates 35 × 331 / 1000 = 11.585 to 11.
        assertEquals(11, list("items", "items").size()); // early levels: (int) (35 spawns * 331 / 1000) flyers
        assertEquals(2, SaveData.getRushLevel(engine));
        assertEquals(1, SaveData.getBestRushLevel(engine));
        stage().setState(GameState.GameOver, false);
        frames(60);
        // After a game over the game shows scene 4; the current run level resets to 0 and the best
        // level stays at 1.
        assertEquals(4, current());
        assertEquals(0, SaveData.getRushLevel(engine));
        assertEquals(1, SaveData.getBestRushLevel(engine));
    }

    @Test
    public void openBoxEndsWhenItsKeysAreSpentAndPaysWhatItsChestsGave() throws Exception {
        startMode("endlessButton", 34, 1000); // 102 stars
        assertEquals(SpawnMode.OpenBox, stage().getMode());
        // Entry cost 700 coins, since 1000 − 700 = 300, which matches the 100-coin shortfall at
        // 600.
        assertEquals(300, coins());
        // Each round taps the centre of every chest, and the loop stops early once the stage is no
        // longer current; the cap of 30 rounds bounds the test if the keys never run out.
        for (int round = 0; round < 30 && current() == 0; round++) {
            for (Object chest : list("boxes", "sprites")) {
                tapAt(((Placeable) chest).getScreenX(0.5f), ((Placeable) chest).getScreenY(0.5f));
                frames(5);
            }
            frames(20);
        }
        waitFor(9);
        assertEquals(9, current());
        assertTrue(stage().getCoinsEarned() > 0);
        // The balance should be the 300 left after entry plus the chests' earnings, with nothing
        // else added.
        assertEquals(300 + stage().getCoinsEarned(), coins());
    }

    @Test
    public void aPacksThreeSpecialStagesStartFromTheGridAndPlay() throws Exception {
        SpawnMode[] modes = {SpawnMode.SpecialDefense, SpawnMode.SpecialDefenseMap, SpawnMode.SpecialHard};
        // The grid tile indexes line up with the modes array by position.
        int[] tiles = {4, 9, 14};
        for (int i = 0; i < 3; i++) {
            SaveData.unlockLevel(engine, tiles[i]);
            show(8);
            tapPackCard(0);
            waitFor(2);
            tap(((Sprite[]) field(field(scene(2), "adPanel"), "tiles"))[tiles[i]]);
            waitFor(7);
            tap((Sprite) field(field(scene(7), "content"), "shop")); // Play
            frames(40);
            // Scene 12's OK button has to be tapped before the stage starts.
            tap((Sprite) field(scene(12), "button")); // the briefing's OK
            waitFor(0);
            assertEquals(modes[i], stage().getMode());
            assertEquals(tiles[i], stage().getLevelNumber());
            assertEquals(i < 2 ? 4 : 8, list("animals", "objects").size()); // ehsta_1, ehstap_1, d_1
            frames(400); // 20 s: the mice run through (a life each), or the hedgepigs take chicks
            int chicksHome = 0;
            for (Object pen : list("grid", "cells")) {
                // getChicks is called through reflection, and only chicks whose state reads InCell
                // are counted as home.
                for (Object chick : (List<?>) pen.getClass().getMethod("getChicks").invoke(pen)) {
                    if (String.valueOf(field(chick, "state")).equals("InCell")) chicksHome++;
                }
            }
            // The first two stages check the selected slot, and the third checks the count of
            // chicks home.
            assertTrue(i < 2 ? stage().getSelectedSlot() < 5 : chicksHome < 10);
            // Scene 1 is shown so that the next iteration starts again from the pack screen.
            show(1);
        }
    }
}
