package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

public class StageClearTest extends SceneTestBase {
    @Test
    public void clearingThePacksLastStageUnlocksTheNextAndPaysThePackAchievement() {
        StageScreen stage = scene(0);
        // SpecialHard of pack 0 is level number 14, the last of the first pack.
        stage.setStage(0, SpawnMode.SpecialHard, 0);
        show(0);
        // The assertion confirms that pack 0's SpecialHard stage really is level 14 before its
        // clear is reported.
        assertEquals(14, stage.getLevelNumber());
        stage.setState(GameState.Finish, false); // as checkFinish does
        stage.reportResult(GameState.Finish, SpawnMode.SpecialHard);
        frames(3);
        assertEquals(5, current());
        // Clearing level 14 unlocks 15, the first level after pack 0.
        assertFalse(SaveData.isLevelLocked(engine, 15));
        assertTrue(coins() >= 500); // "complete the first pass of career" (task rewards may come on top)
    }
}
