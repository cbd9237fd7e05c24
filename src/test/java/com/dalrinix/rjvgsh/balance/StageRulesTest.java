/*
 * Loads story stage 0 through StageFixture and reads StageController and GridManager from private
 * fields by reflection. Two tests check the stage's end conditions: a clear that waits after every
 * animal has finished, and a game over once every chick is dead. A third test repeats obstacle
 * placement fifty times and checks that each decoration stays inside a small box beside its cell's
 * grid point.
 */
package com.dalrinix.rjvgsh.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.animal.ChickPen;
import com.dalrinix.rjvgsh.animal.StageFixture;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.world.SpawnMode;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

/** Win and loss of a story stage (tl_1.data) as StageScreen loads and checks it. */
public class StageRulesTest extends StageFixture {
    private StageController controller;

    @Before
    public void startLevelOne() throws Exception {
        startStage(0);
        // The stage keeps its controller in a private field named combatSystem, so it is read by
        // reflection, and the cast fails if that field holds another type.
        controller = (StageController) field(stage, "combatSystem");
    }

    @Test
    public void stageClearsTwoSecondsAfterItsLastAnimal() throws Exception {
        assertFalse(controller.checkClear(SpawnMode.Level));
        for (Object animal : level.getAnimals()) {
            // Animal's finished flag is private, so reflection sets it on each animal to end them
            // all without playing the stage.
            Field finished = com.dalrinix.rjvgsh.animal.Animal.class.getDeclaredField("finished");
            finished.setAccessible(true);
            finished.setBoolean(animal, true);
        }
        // Finishing every animal is not enough on its own: the clear also needs 2000 ms to pass,
        // so the check stays false until advance(2001).
        assertFalse(controller.checkClear(SpawnMode.Level));
        stage.advance(2001);
        assertTrue(controller.checkClear(SpawnMode.Level));
        // OpenBox mode does not clear under the same state, so the clear rule depends on the mode
        // that is passed in.
        assertFalse(controller.checkClear(SpawnMode.OpenBox));
    }

    @Test
    public void stageIsLostWhenNoChickIsAlive() throws Exception {
        GridManager pens = (GridManager) field(controller, "grid");
        // A first update with living chicks must leave the game running, so the later GameOver
        // comes from the deaths and not from update itself.
        pens.update();
        assertNotEquals(GameState.GameOver, stage.getGameState());
        for (Object pen : level.getHenHouses()) {
            for (Object chick : ((ChickPen) pen).getChicks()) {
                ((com.dalrinix.rjvgsh.animal2.Animal) chick).state = ItemState.Death;
            }
        }
        pens.update();
        assertEquals(GameState.GameOver, stage.getGameState());
    }

    @Test
    public void eachStartScattersDecorationsNearTheirCells() throws Exception {
        CellGrid grid = (CellGrid) field(stage, "gridBoard");
        // Fifty placements run on one grid, and after all of them every cell must still lie within
        // its box.
        for (int start = 0; start < 50; start++) grid.placeObstacles(level.getTiles(), SpawnMode.Level);
        DecorSprite[] cells = grid.getCells();
        for (int i = 0; i < cells.length; i++) {
            // Cells run 24 to a row, 50 wide and 40 high, shifted back four columns and four rows;
            // for example, cell 25 has its base at (-150, -120), and its offset from that base
            // must fall within 0..11 by 0..9.
            float dx = cells[i].translateX - 50 * (i % 24 - 4);
            float dy = cells[i].translateY - 40 * (i / 24 - 4);
            assertTrue(dx >= 0 && dx <= 11 && dy >= 0 && dy <= 9);
        }
    }
}
