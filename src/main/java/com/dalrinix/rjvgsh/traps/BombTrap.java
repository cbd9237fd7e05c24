/*
 * Implements a one-shot bomb tool that the player drags over the board and releases to set off a
 * blast. While hovering, touches move translateX/translateY to the finger, and drawShape draws a
 * recentred preview quad there. On ACTION_UP the trap stamps releaseTime, sets animating, asks the
 * engine to explode at the release point, unlocks an achievement, resets the board and plays a
 * sound. From then on, update picks blast frames from the time since release until they run out,
 * then sets exploded. Setting exploded stops both the frame stepping and the blast drawing.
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

import javax.microedition.khronos.opengles.GL10;

public final class BombTrap extends Obstacle {
    /**
     * Drag preview, drawn only while hovering; the base sprite stays null.
     */
    private TexturedQuad previewSprite;
    /**
     * Becomes true once time since release passes the last blast frame, and is never cleared.
     */
    private boolean exploded;
    /**
     * Blast animation whose frame is computed from releaseTime, not advanced per tick.
     */
    private AnimatedSprite animation;
    /**
     * Engine clock at ACTION_UP, the zero point for blast frame selection.
     */
    private long releaseTime;

    /**
     * All three constructors do the same setup: body and blast sprites, a preview at scale 1.0,
     * the start position copied from the current translation, then stopped and stage 1.
     */
    public BombTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session) {
        super(sceneRenderer, session, cells, ToolKind.Bomb, 1, EntityKind.Bomb);
        body = new AnimatedSprite(session, sceneRenderer, 2490369, 6, 0.5F, 0.5F, 150);
        animation = new AnimatedSprite(session, sceneRenderer, 131076, 6, 0.5F, 0.5F, 100);
        previewSprite = sceneRenderer.createItem(2490368);
        previewSprite.setScale(1.0F);
        // No base sprite; the drag preview is previewSprite, drawn only while dragging.
        sprite = null;
        startX = translateX;
        startY = translateY;
        exploded = false;
        // targetX and targetY receive the engine's bomb cooldown and board scale, not a position.
        targetX = engine.getToolCooldown(ToolKind.Bomb);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * Same setup, with massIndex passed through to the superclass.
     */
    public BombTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, int massIndex) {
        super(sceneRenderer, session, cells, ToolKind.Bomb, massIndex, 1, EntityKind.Bomb);
        body = new AnimatedSprite(session, sceneRenderer, 2490369, 6, 0.5F, 0.5F, 150);
        animation = new AnimatedSprite(session, sceneRenderer, 131076, 6, 0.5F, 0.5F, 100);
        previewSprite = sceneRenderer.createItem(2490368);
        previewSprite.setScale(1.0F);
        sprite = null;
        startX = translateX;
        startY = translateY;
        exploded = false;
        targetX = engine.getToolCooldown(ToolKind.Bomb);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * Same setup at an explicit position; only this constructor stamps startTime from the session
     * clock.
     */
    public BombTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, float x, float y, boolean locked, int index) {
        super(sceneRenderer, session, cells, ToolKind.Bomb, x, y, 1, locked, index, EntityKind.Bomb);
        body = new AnimatedSprite(session, sceneRenderer, 2490369, 6, 0.5F, 0.5F, 150);
        animation = new AnimatedSprite(session, sceneRenderer, 131076, 6, 0.5F, 0.5F, 100);
        previewSprite = sceneRenderer.createItem(2490368);
        previewSprite.setScale(1.0F);
        sprite = null;
        startX = translateX;
        startY = translateY;
        exploded = false;
        targetX = engine.getToolCooldown(ToolKind.Bomb);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
        startTime = session.getElapsed();
    }

    @Override
    public final void update() {
        // A hidden bomb neither animates nor moves.
        if (!visible) {
            return;
        }
        if (animating && !exploded) {
            long now = engine.getElapsed();
            long elapsed = now - releaseTime;
            // Each whole 100 ms since release is one frame, so 250 ms gives frame 2.
            int frame = (int) (elapsed / 100L);
            // With a frame count of 6, this is reached at 600 ms or later. Returning here skips
            // moveStep for that one tick only; later ticks fall through to moveStep.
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
        // Nothing is drawn after arrival or while hidden, not even the base shape.
        if (!visible || arrived) {
            return;
        }
        // The preview is recentred every draw so its centre sits on translateX/translateY.
        if (hovering) {
            previewSprite.setOrigin(-previewSprite.getWidth() / 2.0F, -previewSprite.getHeight() / 2.0F);
            previewSprite.draw(gl);
        }
        // The blast shows only between release and the end of its frames.
        if (animating && !exploded) {
            animation.draw(gl);
        }
        super.drawShape(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        // After release, arrival or init, touches are refused and reported unhandled.
        if (animating || arrived || inited) return false;
        // This method never sets hovering; it only reads it, and clears it on release.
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
            // The blast fires at the finger position of the release event, not at
            // translateX/translateY.
            case MotionEvent.ACTION_UP:
                if (hovering) {
                    animating = true;
                    releaseTime = engine.getElapsed();
                    previewSprite.setOrigin(-animation.getWidth() / 2.0F, -animation.getHeight() / 2.0F);

                    engine.explode(ToolKind.Bomb, x, y, false);
                    engine.unlockAchievement(AchievementType.UsedBomb);
                    engine.resetBoard();
                    ((TozFamilyFarm) resources.getContext()).playSound(com.ycyvah.hgsbrr.R.raw.bomb);
                }
                // Cleared on every release, so the method returns false for ACTION_UP.
                hovering = false;
                break;
        }
        // True only while a drag is still in progress.
        return hovering;
    }

    @Override
    public final boolean isDeployed() {
        // Deployed once the blast has started.
        return animating;
    }

}
