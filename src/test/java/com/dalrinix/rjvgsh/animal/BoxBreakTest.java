package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.SpawnManager;
import com.dalrinix.rjvgsh.balance.StageController;
import com.dalrinix.rjvgsh.breakable.Haystack;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** tl_1's haystack (10 coins, a landmine inside) broken by dynamite releases what it holds. */
@RunWith(RobolectricTestRunner.class)
public class BoxBreakTest {

    @Test
    public void brokenHaystackReleasesItsLandmineAndCoins() throws Exception {
        StageFixture f = new StageFixture(0);
        StageController controller = (StageController) StageFixture.field(f.stage, StageScreen.class, "combatSystem");
        SpawnManager boxes = (SpawnManager) StageFixture.field(controller, StageController.class, "bullets");
        Haystack hay = (Haystack) ((ArrayList) StageFixture.field(boxes, SpawnManager.class, "sprites")).get(0);
        Obstacle mine = null;
        for (Object o : f.level.getTools()) {
            if (((Obstacle) o).kind2 == ToolKind.LandMine) mine = (Obstacle) o;
        }
        assertFalse(mine.enabled); // still inside the haystack
        int coins = f.stage.getCoinsEarned();

        f.stage.explode(ToolKind.ZhaYaoTong, 400f, 240f, false);

        assertTrue(hay.flagD);
        assertTrue(mine.enabled);
        f.run(2000);
        assertTrue(mine.arrived); // flew to its tray slot
        int value = GameBalance.getSlotCount(SpawnMode.Level, f.stage.getLevelNumber());
        assertEquals(coins + 10 * value, f.stage.getCoinsEarned());
    }
}
