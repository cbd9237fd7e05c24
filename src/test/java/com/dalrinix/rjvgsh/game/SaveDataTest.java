package com.dalrinix.rjvgsh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.game.sprites.TozFamilyFarm;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coins, stars and unlocks written by SaveData are read back after its cache is dropped. */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
    private static void dropCache() throws Exception {
        Field prefs = SaveData.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @Test
    public void coinsStarsAndUnlocksSurviveARestart() throws Exception {
        dropCache();
        TozFamilyFarm game = Robolectric.buildActivity(TozFamilyFarm.class).setup().get();
        Field f = TozFamilyFarm.class.getDeclaredField("engine");
        f.setAccessible(true);
        SceneRenderer engine = (SceneRenderer) f.get(game);

        SaveData.setTotalCoins(engine, 100);
        SaveData.addTotalCoins(engine, 50);
        SaveData.saveLevelStar(engine, 3, 2);
        SaveData.saveLevelStar(engine, 3, 1);
        SaveData.unlockLevel(engine, 4);
        SaveData.unlockLevelPack(engine, 1);
        dropCache();

        assertEquals(150, SaveData.getTotalCoins(engine));
        assertEquals(2, SaveData.getLevelStar(engine, 3));
        // isLevelUnlocked/isLevelPackUnlocked answer true while the level or pack is still locked.
        assertFalse(SaveData.isLevelUnlocked(engine, 4));
        assertTrue(SaveData.isLevelUnlocked(engine, 5));
        assertFalse(SaveData.isLevelPackUnlocked(engine, 1));
        assertTrue(SaveData.isLevelPackUnlocked(engine, 2));
    }
}
