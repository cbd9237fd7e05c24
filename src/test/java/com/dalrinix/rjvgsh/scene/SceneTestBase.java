package com.dalrinix.rjvgsh.scene;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.engine.PlainGL10;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.game.sprites.TozFamilyFarm;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Starts the game as Android does and plays the GL thread with the GL10 stand-in, so a test drives
 * the scenes that TozFamilyFarm registered, through its SceneRenderer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SceneTestBase {
    protected ActivityController<TozFamilyFarm> controller;
    protected TozFamilyFarm activity;
    protected SceneRenderer engine;
    protected GLSurfaceView.Renderer renderer;
    protected final PlainGL10 gl = new PlainGL10();

    /**
     * Drops SaveData's cached preferences first, so each launch reads the save anew (a test starts from an
     * empty one); the music files play as one-second clips.
     */
    @Before
    public void launch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Field prefs = SaveData.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // The static field outlives the activity, so without clearing it a relaunch would reuse
        // the cached preferences.
        prefs.set(null, null);
        // Set before the activity is built so that the first frames already run at the fixed step.
        SceneRenderer.DEBUG = true; // fixed 50 ms frames
        controller = Robolectric.buildActivity(TozFamilyFarm.class).setup();
        activity = controller.get();
        engine = (SceneRenderer) field(activity, "engine");
        renderer = (GLSurfaceView.Renderer) field(activity, "renderer");
        // The GL callbacks are called by hand at 800 by 480, the screen size that tap coordinates
        // are given in.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 800, 480);
        frames(3);
    }

    /**
     * Walks up the superclasses, since a field may be declared on a parent; once the chain ends,
     * the last NoSuchFieldException is rethrown.
     */
    protected static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    protected final void frames(int n) {
        // Each call draws one frame; with DEBUG on, n frames are n × 50 ms of game time, so 20
        // frames make one second.
        for (int i = 0; i < n; i++) renderer.onDrawFrame(gl);
    }

    /** Makes a scene current, as the screens' own setActiveScene calls do, and plays a few frames. */
    protected final void show(int sceneId) {
        engine.setActiveScene(sceneId);
        frames(3);
    }

    protected final int current() {
        return engine.getCurrentScene().sceneId;
    }

    @SuppressWarnings("unchecked")
    protected final <T> T scene(int sceneId) {
        // The cast is unchecked: the caller's type must match the overlay registered under this
        // id, or a ClassCastException comes at the assignment.
        return (T) engine.getOverlay(sceneId);
    }

    /** A finger down and up on the middle of a button, given to the current scene. */
    protected final void tap(Sprite button) {
        tapAt(button.getScreenX(0.5f), button.getScreenY(0.5f));
    }

    /** A finger down and up at a screen point, given to the current scene. */
    protected final void tapAt(float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up follows the down by 50 ms of event time; both go straight to the current scene,
        // not through the view.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        engine.getCurrentScene().onTouch(x, y, down);
        engine.getCurrentScene().onTouch(x, y, up);
        frames(3);
    }

    protected final void back() {
        // Back goes through the activity's key handler, as the device button does.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(3);
    }

    /** The player of the game's music (AudioManager). */
    protected final MediaPlayer music() throws Exception {
        return (MediaPlayer) field(field(activity, "audioManager"), "player");
    }

    protected final int coins() {
        return SaveData.getTotalCoins(engine);
    }
}
