package com.dalrinix.rjvgsh.screens;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.SceneTestBase;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * The scenes' test start, with SaveData's cached preferences dropped first, so each test starts from an
 * empty save; and taps at points and on buttons that sit inside a panel.
 */
public abstract class ScreenTestBase extends SceneTestBase {
    @Before
    @Override
    public void launch() throws Exception {
        Field prefs = SaveData.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        super.launch();
    }

    /** A finger down and up at a screen point, given to the current scene. */
    protected final void tapAt(float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        engine.getCurrentScene().onTouch(x, y, down);
        engine.getCurrentScene().onTouch(x, y, up);
        frames(3);
    }

    /** Taps the middle of a button laid out in the local space of a panel. */
    protected final void tapIn(Placeable panel, Sprite button) {
        tapAt(panel.getScreenX(button.getScreenX(0.5f) / panel.getWidth()),
                panel.getScreenY(button.getScreenY(0.5f) / panel.getHeight()));
    }

    /** Taps pack card i on the pack select (scene 8); its list scrolls along x, cards start 20 px in, gap a tenth. */
    protected final void tapPackCard(int i) throws Exception {
        Object farm = field(engine.getOverlay(8), "gamePanel");
        Placeable card = (Placeable) ((Object[]) field(farm, "plots"))[i];
        tapAt(20 + i * 1.1f * card.getWidth() + card.getWidth() / 2, 240);
    }

    /** Plays frames until the given scene is current (at most 5 s of game time). */
    protected final void waitFor(int sceneId) {
        for (int i = 0; i < 100 && current() != sceneId; i++) frames(1);
    }
}
