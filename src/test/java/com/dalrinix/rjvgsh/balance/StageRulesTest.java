package com.dalrinix.rjvgsh.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.animal.ChickPen;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.LevelLoader;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.game.sprites.TozFamilyFarm;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Win and loss of a story stage (tl_1.data) as StageScreen loads and checks it. */
@RunWith(RobolectricTestRunner.class)
public class StageRulesTest {
    private StageScreen stage;
    private StageController controller;
    private LevelLoader level;

    @Before
    public void startStage() throws Exception {
        TozFamilyFarm game = Robolectric.buildActivity(TozFamilyFarm.class).setup().get();
        stage = (StageScreen) field(game, TozFamilyFarm.class, "stageScreen");
        stage.setStage(0, SpawnMode.Level, 0);
        // As SceneManager starts scene 0: start (onStart loads the level), then resume (clock runs).
        stage.start((SceneRenderer) field(game, TozFamilyFarm.class, "engine"));
        stage.resume();
        controller = (StageController) field(stage, StageScreen.class, "combatSystem");
        level = ((FenceSource) field(stage, StageScreen.class, "levelLoader")).getLevelLoader();
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void stageClearsTwoSecondsAfterItsLastAnimal() throws Exception {
        assertFalse(controller.checkClear(SpawnMode.Level));
        for (Object animal : level.getAnimals()) {
            Field finished = com.dalrinix.rjvgsh.animal.Animal.class.getDeclaredField("finished");
            finished.setAccessible(true);
            finished.setBoolean(animal, true);
        }
        assertFalse(controller.checkClear(SpawnMode.Level));
        stage.advance(2001);
        assertTrue(controller.checkClear(SpawnMode.Level));
        assertFalse(controller.checkClear(SpawnMode.OpenBox));
    }

    @Test
    public void stageIsLostWhenNoChickIsAlive() throws Exception {
        GridManager pens = (GridManager) field(controller, StageController.class, "grid");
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
}
