/*
 * Draws a progress bar that fills over the stage's duration. reset() records the duration and the
 * start time from the game, and must run before update() because the fraction divides by that
 * duration. Each update computes elapsed over duration, caps it at 1 and asks the game to check
 * for the finish once full, then scales the fill and moves the bottom bar's origin to the fill's
 * edge. drawShape paints the frame, the fill and the marker in that order.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class TimedBarsView extends ColorDrawable {

    private StageScreen game;

    private TexturedQuad topBar;

    private TexturedQuad fillBar;

    private TexturedQuad bottomBar;

    private ColorQuad backdrop;

    private float duration;

    private long startTime;

    public TimedBarsView(final StageScreen game, final SceneRenderer screen) {
        this.game = game;
        topBar = screen.createItem(2883612);
        bottomBar = screen.createItem(2883613);
        // The panel's size comes from the textures: the top bar's width and the bottom bar's
        // height.
        width = topBar.getWidth();
        height = bottomBar.getHeight();
        // The right-middle origin pins the frame's right edge at 30% of the height.
        topBar.recomputeOrigin(1F, 0.5F);
        Layout.alignRelative(topBar, 1F, 0.5F, this, 1F, 0.3F);
        fillBar = screen.createItem(2883611);
        fillBar.recomputeOrigin(1F, 0.5F);
        // layout fillbar near border, overlapping borderbar
        Layout.alignRelative(fillBar, 1F, 0.5F, this, 0.97F, 0.3F);
        bottomBar.recomputeOrigin(0.5F, 0.5F);
        Layout.alignRelative(bottomBar, 1F, 0.5F, this, 1F, 0.5F);
        backdrop = new ColorQuad(width, height, -16776961);
        backdrop.setQuadSize(width, height);
    }

    public void update() {
        // Float division: with a duration of 60000, 15000 units after reset gives 0.25.
        float fill = (game.getElapsed() - startTime) / duration;
        if (fill >= 1.0f) {
            fill = 1.0f;
            // Called on every update once full, not just once, so checkFinish may be hit
            // repeatedly.
            game.checkFinish();
        }
        // A fill of 0.25 scales the fill bar to a quarter of its horizontal size.
        fillBar.setScale(fill, 1.0f);
        // bottom bar follows the edge of the fill
        bottomBar.setOriginX(-fillBar.getWidth() * fill);

    }

    @Override
    protected void drawShape(final GL10 gl) {
        topBar.draw(gl);
        fillBar.draw(gl);
        bottomBar.draw(gl);
    }

    /**
     * Restarts the bar from empty at the current game time.
     */
    public void reset() {
        duration = game.getStageDuration();
        startTime = game.getElapsed();
    }

}
