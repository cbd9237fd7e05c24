/*
 * Starts stage index 0 and finds its first haystack and the landmine tool. It then sets off
 * ZhaYaoTong at the screen centre and checks that the haystack breaks, the mine is freed and
 * reaches its slot, and the coins rise.
 */
package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.breakable.Haystack;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import java.util.ArrayList;
import org.junit.Test;

/** tl_1's haystack (10 coins, a landmine inside) broken by dynamite releases what it holds. */
public class BoxBreakTest extends StageFixture {

    @Test
    public void brokenHaystackReleasesItsLandmineAndCoins() throws Exception {
        startStage(0);
        // Reaches the haystack through reflection: the stage's combatSystem, then its boxes, then
        // their sprites list.
        Haystack hay = (Haystack) ((ArrayList) field(field(field(stage, "combatSystem"), "boxes"), "sprites")).get(0);
        Obstacle mine = null;
        for (Object o : level.getTools()) {
            if (((Obstacle) o).toolKind == ToolKind.LandMine) mine = (Obstacle) o;
        }
        assertFalse(mine.enabled); // still inside the haystack
        int coins = stage.getCoinsEarned();

        // The blast point of 400, 240 must reach the haystack for hay.broken to hold.
        stage.explode(ToolKind.ZhaYaoTong, 400f, 240f, false);

        assertTrue(hay.broken);
        assertTrue(mine.enabled);
        run(2000);
        assertTrue(mine.arrived); // flew to its tray slot
        // The ten coins are multiplied by this level's slot count: a count of 3 adds 30.
        int value = GameBalance.getSlotCount(SpawnMode.Level, stage.getLevelNumber());
        assertEquals(coins + 10 * value, stage.getCoinsEarned());
    }
}
