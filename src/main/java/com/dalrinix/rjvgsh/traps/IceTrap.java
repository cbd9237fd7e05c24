/*
 * Implements a one-shot ice tool with the same drag, release and timed-animation cycle as the
 * bomb, using its own sprites, a 1.25 preview scale and the ice sound. Touch moves the trap with
 * the finger while hovering. Release sets animating, stamps releaseTime, triggers the engine
 * effect at the finger, unlocks an achievement and resets the board. Update then chooses animation
 * frames from the release clock until they run out, and sets exploded, which ends the frame
 * stepping and drawing. Because animating stays true, isDeployed reports the trap as used and
 * onTouch ignores later touches.
 */
package com.dalrinix.rjvgsh.traps;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.Obstacle;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class IceTrap extends Obstacle {
    /**
     * Preview drawn centred on the finger while hovering.
     */
    private TexturedQuad previewSprite;
    /**
     * Set when the release animation has passed its final frame.
     */
    private boolean exploded;
    /**
     * Release animation, stepped by time since release.
     */
    private AnimatedSprite animation;
    /**
     * Engine time captured on ACTION_UP.
     */
    private long releaseTime;

    /**
     * Every constructor builds the body, the release animation and a preview at 1.25 scale, then
     * parks the trap at its current translation with stage 1.
     */
    public IceTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session) {
        super(sceneRenderer, session, cells, ToolKind.ICE, 5, EntityKind.Ice);
        body = new AnimatedSprite(session, sceneRenderer, 2621448, 6, 0.5F, 0.5F, 150);
        animation = new AnimatedSprite(session, sceneRenderer, 2621440, 8, 0.5F, 0.25F, 100);
        previewSprite = sceneRenderer.createItem(2621454);
        previewSprite.setScale(1.25F);
        sprite = null;
        startX = translateX;
        startY = translateY;
        exploded = false;
        // targetX/targetY receive the engine's ice cooldown and board scale.
        targetX = engine.getToolCooldown(ToolKind.ICE);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * As above, with massIndex forwarded to the superclass.
     */
    public IceTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, int massIndex) {
        super(sceneRenderer, session, cells, ToolKind.ICE, massIndex, 5, EntityKind.Ice);
        body = new AnimatedSprite(session, sceneRenderer, 2621448, 6, 0.5F, 0.5F, 150);
        animation = new AnimatedSprite(session, sceneRenderer, 2621440, 8, 0.5F, 0.25F, 100);
        previewSprite = sceneRenderer.createItem(2621454);
        previewSprite.setScale(1.25F);
        sprite = null;
        startX = translateX;
        startY = translateY;
        exploded = false;
        targetX = engine.getToolCooldown(ToolKind.ICE);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * Positioned variant; it alone records startTime.
     */
    public IceTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, float x, float y, boolean locked, int index) {
        super(sceneRenderer, session, cells, ToolKind.ICE, x, y, 5, locked, index, EntityKind.Ice);
        body = new AnimatedSprite(session, sceneRenderer, 2621448, 6, 0.5F, 0.5F, 150);
        animation = new AnimatedSprite(session, sceneRenderer, 2621440, 8, 0.5F, 0.25F, 100);
        previewSprite = sceneRenderer.createItem(2621454);
        previewSprite.setScale(1.25F);
        // sprite stays null; the drag preview is previewSprite alone.
        sprite = null;
        startX = translateX;
        startY = translateY;
        exploded = false;
        targetX = engine.getToolCooldown(ToolKind.ICE);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
        startTime = session.getElapsed();
    }

    @Override
    public final void update() {
        if (!visible) {
            return;
        }
        // Frames advance only between release and the end of the animation.
        if (animating && !exploded) {
            long now = engine.getElapsed();
            long elapsed = now - releaseTime;
            // Integer division: 730 ms after release gives frame 7.
            int frame = (int) (elapsed / 100L);
            // With 8 frames, this is hit at 800 ms. The early return skips one moveStep.
            if (frame >= animation.getFrameCount()) {
                exploded = true;
                return;
            }
            animation.lockFrame(frame);
        }
        super.moveStep();
    }

    @Override
    protected final void drawShape(GL10 gl) {
        if (!visible || arrived) {
            return;
        }
        // The preview is recentred on its own size on every draw before it is drawn.
        if (hovering) {
            previewSprite.setOrigin(-previewSprite.getWidth() / 2.0F, -previewSprite.getHeight() / 2.0F);
            previewSprite.draw(gl);
        }
        if (animating && !exploded) {
            animation.draw(gl);
        }
        super.drawShape(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        // Touches after release, arrival or init are not consumed.
        if (animating || arrived || inited) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (hovering) {
                    translateX = x;
                    translateY = y;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (hovering) {
                    translateX = x;
                    translateY = y;
                }
                break;
            }
            // The effect is aimed at the raw release point.
            case MotionEvent.ACTION_UP:
                if (hovering) {
                    animating = true;
                    releaseTime = engine.getElapsed();
                    previewSprite.setOrigin(-animation.getWidth() / 2.0F, -animation.getHeight() / 2.0F);
                    engine.explode(ToolKind.ICE, x, y, false);
                    engine.unlockAchievement(AchievementType.UsedIce);
                    engine.resetBoard();
                    ((TozFamilyFarm) resources.getContext()).playSound(R.raw.ice);
                }
                // Any release ends the drag, placed or not.
                hovering = false;
                break;
        }
        return hovering;
    }

    @Override
    public final boolean isDeployed() {
        // True from release onward, since animating is never reset here.
        return animating;
    }

}
