/*
 * Checks GameBalance's tables at the levels where their values jump, by calling its static getters
 * directly with no scene or engine running. Each pair of asserts probes the last level of one
 * group and the first level of the next, so a moved boundary breaks the pair. Float results are
 * compared within a small tolerance.
 */
package com.dalrinix.rjvgsh.balance;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import org.junit.Test;

/** The balance tables step where their level groups change. */
public class GameBalanceTest {
    @Test
    public void healthStepsAtLevelGroupBoundaries() {
        // Pig in Level mode gives 500 at level 4 and 750 at level 5, so a reward group ends at
        // level 4.
        assertEquals(500f, GameBalance.getAnimalReward(EntityKind.Pig, false, 4, SpawnMode.Level), 0.01f);
        assertEquals(750f, GameBalance.getAnimalReward(EntityKind.Pig, false, 5, SpawnMode.Level), 0.01f);
        assertEquals(2800f, GameBalance.getAnimalReward(EntityKind.Hedgepig, true, 19, SpawnMode.SpecialHard), 0.01f);
        assertEquals(3200f, GameBalance.getAnimalReward(EntityKind.Hedgepig, true, 20, SpawnMode.SpecialHard), 0.01f);
        assertEquals(2000f, GameBalance.getAnimalReward(EntityKind.Wolf, false, 9, SpawnMode.RushEndLess), 0.01f);
        assertEquals(2100f, GameBalance.getAnimalReward(EntityKind.Wolf, false, 10, SpawnMode.RushEndLess), 0.01f);
        // This is the same wolf at the same level as the line before, but in DefenseEndLess mode,
        // so the mode alone raises the reward from 2100 to 3150.
        assertEquals(3150f, GameBalance.getAnimalReward(EntityKind.Wolf, false, 10, SpawnMode.DefenseEndLess), 0.01f);
    }

    @Test
    public void speedAndDropsStepAtLevelBoundaries() {
        // Level 0 is accepted as input, and the pig's multiplier there is 0.7.
        assertEquals(0.7f, GameBalance.getAnimalMultiplier(EntityKind.Pig, false, 0, SpawnMode.Level), 0.001f);
        assertEquals(2.5f, GameBalance.getAnimalMultiplier(EntityKind.Wolf, false, 13, SpawnMode.Level), 0.001f);
        assertEquals(2.7f, GameBalance.getAnimalMultiplier(EntityKind.Wolf, false, 14, SpawnMode.Level), 0.001f);
        assertEquals(3.2f, GameBalance.getAnimalMultiplier(EntityKind.Fox, false, 8, SpawnMode.RushEndLess), 0.001f);
        assertEquals(3.22f, GameBalance.getAnimalMultiplier(EntityKind.Fox, false, 9, SpawnMode.RushEndLess), 0.001f);
        // In the endless modes tested, slot count and grid size both step between levels 28 and
        // 29.
        assertEquals(2, GameBalance.getSlotCount(SpawnMode.RushEndLess, 28));
        assertEquals(3, GameBalance.getSlotCount(SpawnMode.RushEndLess, 29));
        assertEquals(10, GameBalance.getGridSize(SpawnMode.DefenseEndLess, 28));
        assertEquals(15, GameBalance.getGridSize(SpawnMode.DefenseEndLess, 29));
    }
}
