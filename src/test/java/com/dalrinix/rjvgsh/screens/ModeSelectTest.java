package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** Mode select (scene 9): modes open by total stars; OpenBox costs 700 coins, too few opens the shop. */
public class ModeSelectTest extends ScreenTestBase {
    private Object modes;

    private void openModes(int levelsWithThreeStars, int coins) throws Exception {
        for (int level = 0; level < levelsWithThreeStars; level++) SaveData.saveLevelStar(engine, level, 3);
        SaveData.setTotalCoins(engine, coins);
        RewardScene scene = scene(9);
        scene.dismiss(); // as the menu's Modes button does before showing it
        show(9);
        modes = field(scene, "rewardPanel");
    }

    private void press(String button) throws Exception {
        tap((Sprite) field(modes, button));
    }

    @Test
    public void lockedRushDoesNothingAndOpenBoxWithoutCoinsOpensTheShop() throws Exception {
        openModes(34, 600); // 102 stars: every mode open, 100 coins short of OpenBox
        press("endlessButton");
        assertEquals(14, current());
        assertEquals(600, coins());
    }

    @Test
    public void rushNeedsSixtyStarsThenSetsTheStageAndOpensTheArmory() throws Exception {
        openModes(19, 0); // 57 stars
        press("rushButton");
        frames(20);
        assertEquals(9, current());

        openModes(20, 0); // 60 stars
        press("rushButton");
        waitFor(7);
        assertEquals(7, current());
        assertEquals(SpawnMode.RushEndLess, ((StageScreen) scene(0)).getMode());
    }

    @Test
    public void openBoxTakesSevenHundredCoins() throws Exception {
        openModes(34, 1000);
        press("endlessButton");
        frames(3);
        assertEquals(0, current());
        assertEquals(SpawnMode.OpenBox, ((StageScreen) scene(0)).getMode());
        assertEquals(300, coins());
    }
}
