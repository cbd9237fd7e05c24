/*
 * Shows a fixed 130 by 40 panel with a label image, an icon and a number holding the coins earned
 * so far in the current StageScreen. The constructor places every child as a fraction of this
 * panel's box. update() copies the coin total into the number, and drawShape paints the label, the
 * icon and then the number, so update must run before a draw for the figure to be current.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class CounterView extends ColorDrawable {

    private StageScreen game;

    private TexturedQuad counterIcon;

    private CounterLabel counterText;

    private TexturedQuad label;

    private int count;

    private ColorQuad backdrop;

    public CounterView(final StageScreen game, final SceneRenderer screen) {
        this.game = game;
        // The size is set before any alignRelative call because the children are placed as
        // fractions of it, e.g. 0.15 puts the label's centre 19.5 units from the left edge.
        width = 130.0f;
        height = 40.0f;
        label = screen.createItem(2883587);
        label.recomputeOrigin(0.5f, 0.5f);
        Layout.alignRelative(label, 0.5f, 0.5f, this, 0.15f, 0.5f);
        // The second argument comes from the label's width: a label 40 units wide gives -4.
        counterText = new CounterLabel(screen.getEntry(2883588),
                0.1f * -label.getWidth(), 10);
        counterText.setSize(0, 0.5f);
        // The number's left-middle point is pinned 43% across, about 55.9 units, so wider values
        // extend to the right.
        Layout.alignRelative(counterText, 0, 0.5f, this, 0.43f, 0.5f);
        counterIcon = screen.createItem(2883589);
        counterIcon.recomputeOrigin(0.5f, 0.5f);
        Layout.alignRelative(counterIcon, 0, 0.5f, this, 0.29f, 0.5f);
        backdrop = new ColorQuad(width, height, -16776961);
        backdrop.setQuadSize(width, height);
    }

    public void update() {
        count = game.getCoinsEarned();
        counterText.setValue(count);
    }

    @Override
    protected void drawShape(final GL10 gl) {
        label.draw(gl);
        counterIcon.draw(gl);
        counterText.draw(gl);
    }
}
