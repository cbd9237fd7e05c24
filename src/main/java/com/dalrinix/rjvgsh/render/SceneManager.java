package com.dalrinix.rjvgsh.render;

import com.dalrinix.rjvgsh.d.collections.RingBuffer;
import com.dalrinix.rjvgsh.engine.scene.AbstractScene;
import com.dalrinix.rjvgsh.engine.util.IntKey;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Handle inter-scene transitions.
 * Use SlotResolver to map slot ID <--> sceneId
 */
public final class SceneManager {
    private AbstractScene currentScene;
    private SceneRenderer engine;
    private HashMap scenes;

    /** Maps a slot number to a scene number. */
    private SlotResolver resolver;
    private IntKey sceneKey;

    /** Handed to scenes as they become active or inactive. */
    private TextureManager textureManager;
    private SceneStateMap commands;
    private RingBuffer sceneStack;

    public SceneManager(SceneRenderer engine, SlotResolver resolver, TextureManager textureManager) {
        // The resolver is kept as given and is used only when a pushed scene is applied.
        this.resolver = resolver;
        this.engine = engine;
        this.scenes = new HashMap();
        sceneKey = new IntKey();
        this.textureManager = textureManager;
        commands = new SceneStateMap();
        // Pushed scenes are held in a ring of eight slots until the next applyTransition.
        sceneStack = new RingBuffer(new AbstractScene[8]);
    }

    public final AbstractScene getCurrentScene() {
        return currentScene;
    }

    /**
     * Notify all scenes of the viewport change.
     */
    public final void onViewportChanged(final float width, final float height) {
        // The scene map is the lock for registration, lookup and iteration alike.
        synchronized (scenes) {
            final Iterator it = scenes.keySet().iterator();
            while (it.hasNext()) ((AbstractScene)scenes.get(it.next())).onViewportChanged(engine, width, height);
        }
    }

    /**
     * Mark the scene at the given slot as the next scene to be shown.
     */
    public final void pushScene(int sceneId) {
        // Unknown ids are dropped, so pushing an unregistered id is a no-op.
        final AbstractScene scene = findScene(sceneId);
        if (scene != null) sceneStack.offer(scene);
    }

    /**
     * Perform state transitions.
     */
    public final void changeSceneState(int sceneId, int state) {
        // The id must be registered; an unknown id throws here because the scene is used without a
        // null check.
        final AbstractScene scene = findScene(sceneId);
        final int curState = scene.getState();
        // Each target first walks the scene through the missing earlier states in order, so
        // onStart, onResume and onPause hooks run in sequence.
        switch (state) {
            case AbstractScene.STATE_START:
            case AbstractScene.STATE_RUN:
                switch (curState) {
                    case AbstractScene.STATE_START:
                    case AbstractScene.STATE_PAUSE:
                        break;
                    case AbstractScene.STATE_STOP:
                        scene.start(engine);
                        break;
                    // Any current state outside the four known values leaves the scene untouched.
                    default:
                        return;
                }
                // START and RUN targets both end with resume, so a scene asked to START ends up in
                // RUN.
                scene.resume();
                break;
            case AbstractScene.STATE_PAUSE:
                switch (curState) {
                    case AbstractScene.STATE_STOP:
                        scene.start(engine);
                        // fall through
                    case AbstractScene.STATE_START:
                        scene.resume();
                        break;
                    case AbstractScene.STATE_RUN:
                        break;
                    default:
                        return;
                }
                // A STOP scene reaches PAUSE through start and resume first, so onStart and
                // onResume both run before onPause.
                scene.pause();
                break;
            case AbstractScene.STATE_STOP:
                switch (curState) {
                    case AbstractScene.STATE_START:
                        scene.resume();
                        // fall through
                    case AbstractScene.STATE_RUN:
                        scene.pause();
                        break;
                    case AbstractScene.STATE_PAUSE:
                        break;
                    default:
                        return;
                }
                // stop only sets the state; no scene hook runs on the way to STOP.
                scene.stop();
                break;
            default:
                break;
        }
    }

    /**
     * Add a scene. Does not start the scene.
     */
    public final void registerScene(AbstractScene s) {
        synchronized (scenes) {
            // A later scene with the same sceneId replaces the earlier one.
            this.scenes.put(new IntKey(s.sceneId), s);
        }
    }

    /**
     * Get the scene in the given slot number, or null.
     * @return the retrieved scene, or null.
     */
    public final AbstractScene findScene(int slot) {
        AbstractScene result = null;
        synchronized (scenes) {
            // The shared key is reused so lookups allocate nothing; it is changed only while the
            // map lock is held.
            sceneKey.value = slot;
            result = (AbstractScene)scenes.get(sceneKey);
        }
        return result;
    }

    /**
     * Actually switch to the next scene to be shown.
     * If not switching scenes, this does nothing.
     */
    public final void applyTransition() {
        AbstractScene nextScene = null;
        AbstractScene polled;
        // Only the most recently pushed scene counts.
        while ((polled = (AbstractScene)sceneStack.poll()) != null) nextScene = polled;

        // Pushing the already current scene changes nothing.
        if (nextScene != null && currentScene != nextScene) {
            // The pushed scene's id is passed through the resolver, so the scene shown can differ
            // from the one pushed.
            final AbstractScene newScene = findScene(resolver.resolve(nextScene.sceneId));
            if (currentScene != newScene) {
                // Stop commands for the old scene are queued before run commands for the new one,
                // so a scene in both sets keeps the later command.
                commands.clear();
                currentScene.queueStop(commands);
                currentScene.onRender(textureManager);
                newScene.onUpdate(textureManager);
                newScene.queueRun(commands);
                commands.applyTo(this);

                // currentScene is switched only after the commands are applied.
                currentScene = newScene;
            }
        }
    }

    /**
     * Do the scene starting for the initial scene.
     */
    public final void startInitialScene() {
        // Scene 1 must be registered before this is called, or the next line throws.
        currentScene = findScene(1);
        commands.clear();
        currentScene.queueRun(commands);
        commands.applyTo(this);
    }

    /**
     * Hand the texture manager to each inactive scene's onRender and to the current scene's onUpdate.
     */
    public final void suspendInactive() {
        // The current scene is read once so the loop and the final call agree even if it changes
        // meanwhile.
        final AbstractScene activeScene = currentScene;
        synchronized (scenes) {
            final Iterator it = scenes.keySet().iterator();
            while (it.hasNext()) {
                final AbstractScene cursor = (AbstractScene)scenes.get(it.next());
                if (cursor != activeScene) cursor.onRender(textureManager);
            }
        }
        activeScene.onUpdate(textureManager);
    }
}
