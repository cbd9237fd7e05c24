/*
 * Shows one number beside a framed icon inside a fixed 130 by 40 area. refreshScore copies the
 * current bonus from the StageScreen on each call, and resetScore shows zero until the next
 * refresh.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class ScorePanel extends ColorDrawable {
    private StageScreen game;
    private TexturedQuad panelFrame;
    private TexturedQuad panelIcon;
    private ColorQuad highlight;
    private CounterLabel scoreText;
    private int score;

    /**
     * Reads getBonus anew on every call rather than accumulating, so after each call the label
     * matches the StageScreen value.
     */
    public final void refreshScore() {
        this.score = this.game.getBonus();
        this.scoreText.setValue(this.score);
    }

    @Override
    protected final void drawShape(GL10 gl) {
        this.panelFrame.draw(gl);
        this.panelIcon.draw(gl);
        this.scoreText.draw(gl);
    }

    public final void resetScore() {
        this.score = 0;
        this.scoreText.setValue(this.score);
    }

    /**
     * Children are placed relative to this panel: the frame is centred at 20% across, the icon's
     * left edge is at 35%, and the number's left edge is at 50%, all centred vertically.
     */
    public ScorePanel(StageScreen gameContext, SceneRenderer gameView) {
        this.game = gameContext;
        this.width = 130.0F;
        this.height = 40.0F;
        this.panelFrame = gameView.createItem(2883607);
        this.panelFrame.recomputeOrigin(0.5F, 0.5F);
        Layout.alignRelative(this.panelFrame, 0.5F, 0.5F, this, 0.2F, 0.5F);
        this.scoreText = new CounterLabel(gameView.getEntry(2883588), -this.panelFrame.getWidth() * 0.1F, 10);
        this.scoreText.setSize(0.0F, 0.5F);
        this.scoreText.setValue(0);
        Layout.alignRelative(this.scoreText, 0.0F, 0.5F, this, 0.5F, 0.5F);
        this.panelIcon = gameView.createItem(2883589);
        this.panelIcon.recomputeOrigin(0.0F, 0.5F);
        Layout.alignRelative(this.panelIcon, 0.0F, 0.5F, this, 0.35F, 0.5F);
        this.highlight = new ColorQuad(this.width, this.height, -65536);
        this.highlight.setQuadSize(this.width, this.height);
    }
}
