/*
 * Base scene with a four-valued state and an elapsed-time counter that grows only while the state
 * is RUN. start, pause and resume set the state and then call their overridable hook, while stop
 * only sets the state. Scenes do not change state when asked to run or stop; they write a command
 * keyed by their sceneId into a SceneStateMap, which is applied later. pause and resume lock the
 * scene, while start and stop do not, and subclasses must supply onUpdate and onRender.
 */
package com.dalrinix.rjvgsh.engine.scene;

import com.dalrinix.rjvgsh.engine.Updatable;
import com.dalrinix.rjvgsh.render.ElapsedTimer;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.SceneStateMap;
import com.dalrinix.rjvgsh.render.TextureManager;

public abstract class AbstractScene extends ElapsedTimer implements Updatable {
    /**
     * The numeric order is START 0, RUN 1, PAUSE 2, STOP 3, even though RUN is declared after
     * PAUSE.
     */
    public static final int STATE_START = 0;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_RUN = 1;
    public static final int STATE_STOP = 3;

    /**
     * When true, start, pause, stop and resume print the scene to standard output.
     */
    public static boolean debugLog;

    protected int state;
    protected SceneRenderer engine;
    /**
     * The constructor always overwrites this, and queueRun and queueStop use it as the key of the
     * commands they write.
     */
    public int sceneId = -1;
    protected long[] durations;

    /**
     * Create a new scene with the given ID.
     */
    public AbstractScene(int sceneId, SceneRenderer engine) {
        this.engine = engine;
        this.sceneId = sceneId;
        durations = new long[8];
        // A new scene starts stopped, so it has to go through start before it can run.
        state = AbstractScene.STATE_STOP;
    }

    /**
     * Start logic and rendering, with initialization.
     */
    public final void start(SceneRenderer caller) {
        if (debugLog) {
            System.out.println("AbstractScene.start():" + this);
        }
        state = AbstractScene.STATE_START;
        // onStart receives the caller passed in here, while pause and resume hand their hooks the
        // engine stored at construction.
        onStart(caller);
    }

    /**
     * Pause logic and rendering, with deinitialization.
     */
    public final void pause() {
        // Holding the scene's lock makes the state write and onPause one step with respect to
        // resume.
        synchronized (this) {
        if (debugLog) {
            System.out.println("AbstractScene.pause():" + this);
        }
        state = AbstractScene.STATE_PAUSE;
        onPause(engine);
        }
    }

    /**
     * Stop the scene.
     */
    public final void stop() {
        if (debugLog) {
            System.out.println("AbstractScene.stop():" + this);
        }
        // No hook runs here, so a scene that is stopped without being paused first never gets
        // onPause.
        state = AbstractScene.STATE_STOP;
    }

    /**
     * Resume logic and rendering, with reinitialization.
     */
    public final void resume() {
        synchronized (this) {
        if (debugLog) {
            System.out.println("AbstractScene.resume():" + this);
        }
        state = AbstractScene.STATE_RUN;
        onResume(engine);
        }
    }

    public final int getState() {
        return state;
    }

    public final boolean isRunning() {
        return state == AbstractScene.STATE_RUN;
    }

    public final boolean isPaused() {
        return state == AbstractScene.STATE_PAUSE;
    }

    /**
     * GroupScene overrides this to ask its children.
     */
    public boolean isSwitchable(SceneRenderer engine) {
        return true;
    }

    @Override
    public void advance(long deltaT) {
        // Deltas received in START, PAUSE or STOP are dropped, unlike ElapsedTimer.advance, which
        // always adds them.
        if (state == AbstractScene.STATE_RUN) {
            elapsed += deltaT;
        }
    }

    public abstract void onUpdate(TextureManager textures);

    /**
     * Do scene initialization.
     */
    public void onStart(SceneRenderer caller) {}

    /**
     * Queue the run command for this scene.
     */
    public void queueRun(SceneStateMap commands) {
        // This only records the request; the scene's state changes when the map is applied.
        commands.put(sceneId, AbstractScene.STATE_RUN);
    }

    /**
     * Queue the stop command for this scene.
     */
    public void queueStop(SceneStateMap commands) {
        commands.put(sceneId, AbstractScene.STATE_STOP);
    }

    /**
     * Called when the scene is paused.
     */
    public void onPause(SceneRenderer caller) {}

    /**
     * Called when the scene is resumed.
     */
    public void onResume(SceneRenderer caller) {}

    public abstract void onRender(TextureManager textures);
}
