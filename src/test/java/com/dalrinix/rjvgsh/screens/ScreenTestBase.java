package com.dalrinix.rjvgsh.screens;

import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.scene.SceneTestBase;

/** The menus' taps: on buttons that sit inside a panel and on pack cards; and a wait for a scene. */
public abstract class ScreenTestBase extends SceneTestBase {
    /** Taps the middle of a button laid out in the local space of a panel. */
    protected final void tapIn(Placeable panel, Sprite button) {
        // The button's position is local to the panel; dividing it by the panel's size turns it
        // into the fraction that getScreenX and getScreenY take. The panel's size must not be
        // zero.
        tapAt(panel.getScreenX(button.getScreenX(0.5f) / panel.getWidth()),
                panel.getScreenY(button.getScreenY(0.5f) / panel.getHeight()));
    }

    /** Taps pack card i on the pack select (scene 8); its list scrolls along x, cards start 20 px in, gap a tenth. */
    protected final void tapPackCard(int i) throws Exception {
        Object farm = field(engine.getOverlay(8), "gamePanel");
        Placeable card = (Placeable) ((Object[]) field(farm, "plots"))[i];
        // For card 1 with a width of 200: 20 + 1 * 1.1 * 200 + 100 = 340.
        tapAt(20 + i * 1.1f * card.getWidth() + card.getWidth() / 2, 240);
    }

    /** Plays frames until the given scene is current (at most 5 s of game time). */
    protected final void waitFor(int sceneId) {
        // This returns quietly if the scene never comes, so callers assert current() afterwards.
        for (int i = 0; i < 100 && current() != sceneId; i++) frames(1);
    }
}
