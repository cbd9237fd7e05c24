package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;
import com.dalrinix.rjvgsh.scene.SceneTestBase;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.LevelLoader;
import com.dalrinix.rjvgsh.world.SpawnMode;

/** A story stage as the game builds it: the activity's StageScreen, started on a level file and run frame by frame. */
public abstract class StageFixture extends SceneTestBase {
    protected StageScreen stage;
    protected LevelLoader level;

    protected final void startStage(int stageIndex) throws Exception {
        startStage(stageIndex, SpawnMode.Level);
    }

    protected final void startStage(int stageIndex, SpawnMode mode) throws Exception {
        // Scene 0 of the activity is the StageScreen.
        stage = scene(0);
        // Stage index and mode have to be set before start, which loads the file.
        stage.setStage(stageIndex, mode, 0);
        stage.start(engine); // onStart loads tl_<stageIndex + 1>.data
        stage.resume();      // the stage clock runs
        // The loader is read after start, once the level file has been loaded.
        level = ((FenceSource) field(stage, "levelLoader")).getLevelLoader();
    }

    /** Plays ms of game time in 50 ms frames. */
    protected final void run(long ms) {
        // Plays whole 50 ms frames, so a time that is not a multiple of 50 rounds up: run(120)
        // plays 150 ms.
        for (long t = 0; t < ms; t += 50) {
            stage.advance(50);
            stage.update(engine);
        }
    }

    protected final Animal animal(int i) {
        return (Animal) level.getAnimals().get(i);
    }

    /** A touch given to the stage at (x, y). */
    protected final void touch(int action, float x, float y) {
        // The coordinates go in twice, as arguments and inside the event, which has time 0 and
        // meta state 0.
        stage.onTouch(x, y, MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
