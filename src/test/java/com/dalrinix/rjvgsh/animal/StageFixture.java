package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.engine.scene.AbstractScene;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.LevelLoader;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.game.sprites.TozFamilyFarm;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;

/** A story stage as the game builds it: the activity's StageScreen, started on a level file and run frame by frame. */
final class StageFixture {
    final StageScreen stage;
    final SceneRenderer renderer;
    final LevelLoader level;

    StageFixture(int stageIndex) throws Exception {
        TozFamilyFarm game = Robolectric.buildActivity(TozFamilyFarm.class).setup().get();
        stage = (StageScreen) field(game, TozFamilyFarm.class, "stageScreen");
        renderer = (SceneRenderer) field(stage, AbstractScene.class, "engine");
        stage.setStage(stageIndex, SpawnMode.Level, 0);
        stage.start(renderer); // onStart loads tl_<stageIndex + 1>.data
        stage.resume();        // the stage clock runs
        level = ((FenceSource) field(stage, StageScreen.class, "levelLoader")).getLevelLoader();
    }

    /** Plays ms of game time in 50 ms frames. */
    void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            stage.advance(50);
            stage.update(renderer);
        }
    }

    Animal animal(int i) {
        return (Animal) level.getAnimals().get(i);
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
