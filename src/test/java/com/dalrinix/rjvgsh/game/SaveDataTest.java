package com.dalrinix.rjvgsh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.scene.SceneTestBase;
import org.junit.Test;

/** Coins, stars and unlocks written by SaveData are read back after its cache is dropped. */
public class SaveDataTest extends SceneTestBase {
    @Test
    public void coinsStarsAndUnlocksSurviveARestart() throws Exception {
        // Set then added, so reading back 150 shows both writes were stored.
        SaveData.setTotalCoins(engine, 100);
        SaveData.addTotalCoins(engine, 50);
        SaveData.saveLevelStar(engine, 3, 2);
        // A lower later score must not replace the best one; 2 is read back.
        SaveData.saveLevelStar(engine, 3, 1);
        SaveData.unlockLevel(engine, 4);
        SaveData.unlockLevelPack(engine, 1);
        launch(); // a new activity; SaveData's cache is dropped

        assertEquals(150, SaveData.getTotalCoins(engine));
        assertEquals(2, SaveData.getLevelStar(engine, 3));
        // isLevelLocked/isLevelPackLocked answer true while the level or pack is still locked.
        assertFalse(SaveData.isLevelLocked(engine, 4));
        // Unlocking level 4 leaves level 5 locked, and pack 2 stays locked after pack 1.
        assertTrue(SaveData.isLevelLocked(engine, 5));
        assertFalse(SaveData.isLevelPackLocked(engine, 1));
        assertTrue(SaveData.isLevelPackLocked(engine, 2));
    }
}
