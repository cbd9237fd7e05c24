/*
 * Runs the whole game from a JUnit test. It builds the activity in Robolectric, takes the
 * activity's renderer and engine by reflection, and makes the surface calls the renderer expects
 * before its first frame. It then replays the scripted steps. Each step sends touch or key events
 * and is followed by 100 ms of frames and one status line. Frames are paced by sleeping, so a run
 * takes about as long as the waits it asks for.
 */
package com.game.sprites;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.engine.GameRenderer;
import com.dalrinix.rjvgsh.engine.PlainGL10;
import com.dalrinix.rjvgsh.engine.scene.AbstractScene;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.render.SceneRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The start: Robolectric hosts the activity as Android would, and this class plays the GL thread (which Robolectric
 * never runs) with the GL10 stand-in. Steps come from -Dsteps="tap:X,Y;drag:X1,Y1,X2,Y2;wait:MS;back" in screen
 * pixels of an 800x480 surface; after each step one line tells the current scene, the coins and the draw count.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Set anew in start; field() reads from it, so it must be built before the renderer and engine
     * are looked up.
     */
    private TozFamilyFarm activity;
    private GameRenderer renderer;
    private SceneRenderer engine;
    /**
     * Counts draw calls across the whole run; each status line shows the running total.
     */
    private final PlainGL10 gl = new PlainGL10();

    @Test
    public void start() throws Exception {
        // Gives every media data source a 1000 ms duration and no preparation delay, so the media
        // players the game creates can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SceneRenderer.DEBUG = true;
        activity = Robolectric.buildActivity(TozFamilyFarm.class).setup().get();
        renderer = (GameRenderer) field("renderer");
        engine = (SceneRenderer) field("engine");
        // Surface creation and the 800 by 480 size must reach the renderer before any onDrawFrame,
        // as on a device.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 800, 480);
        frames(500);
        print("start");
        // An unset property gives "" and so one empty step, which the isEmpty check skips; a
        // trailing ";" adds no empty step, because split drops trailing empties.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            // "tap:120,300" gives p = ["tap", "120,300"] and n = ["120", "300"]; "back" gives p =
            // ["back"] and an empty n. A step missing coordinates throws, and an unknown word
            // sends nothing but still gets its frames and line.
            String[] p = step.split(":");
            String[] n = p.length > 1 ? p[1].split(",") : new String[0];
            if (p[0].equals("tap")) {
                touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
                touch(MotionEvent.ACTION_UP, n[0], n[1]);
            } else if (p[0].equals("drag")) {
                touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
                // A drag is down, 100 ms, a single move straight to the end point, 100 ms, then up
                // there; no points in between are sent.
                frames(100);
                touch(MotionEvent.ACTION_MOVE, n[2], n[3]);
                frames(100);
                touch(MotionEvent.ACTION_UP, n[2], n[3]);
            } else if (p[0].equals("wait")) {
                // The number is milliseconds, turned into whole frames by frames().
                frames(Integer.parseInt(n[0]));
            } else if (p[0].equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            frames(100);
            print(step);
        }
    }

    private void touch(int action, String x, String y) {
        long now = SystemClock.uptimeMillis();
        // Each event gets downTime equal to its own time and meta state 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
        // Handed straight to the activity's touch handler with no view, skipping view dispatch.
        activity.onTouch(null, e);
        // The event goes back to Android's pool after dispatch, so the handler must not keep it.
        e.recycle();
    }

    // Frames follow the wall clock too, which the menus' slides go by.
    private void frames(int ms) throws InterruptedException {
        // Draws ceil(ms / FRAME_LIMIT) frames; zero or negative ms draws none.
        for (int t = 0; t < ms; t += SceneRenderer.FRAME_LIMIT) {
            renderer.onDrawFrame(gl);
            Thread.sleep(SceneRenderer.FRAME_LIMIT);
        }
    }

    private void print(String step) {
        AbstractScene scene = engine.getCurrentScene();
        System.out.println(step + " -> scene " + scene.sceneId + " " + scene.getClass().getSimpleName()
                + ", totalcoins " + SaveData.getTotalCoins(engine) + ", draws " + gl.drawCount);
    }

    /**
     * getDeclaredField only looks at fields declared on TozFamilyFarm itself; a name inherited
     * from a superclass throws NoSuchFieldException.
     */
    private Object field(String name) throws Exception {
        Field f = TozFamilyFarm.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }
}
