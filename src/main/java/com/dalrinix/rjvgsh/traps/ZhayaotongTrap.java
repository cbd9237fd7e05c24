/*
 * Implements a one-shot explosive tool that follows the finger while hovering and fires once on
 * release. It has no drag preview, no base sprite and no blast animation of its own; drawing and
 * updates come from the superclass. On ACTION_UP, animating is set, the engine explodes at the
 * finger, an achievement is unlocked, the board is reset and a sound plays. animating then both
 * refuses later touches and marks the trap as deployed.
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
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

public final class ZhayaotongTrap extends Obstacle {

    /**
     * The three constructors share a 6-frame body, a null sprite and stage 1; they differ only in
     * the superclass arguments.
     */
    public ZhayaotongTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session) {
        super(sceneRenderer, session, cells, ToolKind.ZhaYaoTong, 2, EntityKind.Zhayaotong);
        body = new AnimatedSprite(session, sceneRenderer, 2752512, 6, 0.5F, 0.5F, 150);
        sprite = null;
        startX = translateX;
        startY = translateY;
        // targetX/targetY receive the engine cooldown and board scale for this tool.
        targetX = engine.getToolCooldown(ToolKind.ZhaYaoTong);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }


    /**
     * Positioned variant; the only one that records startTime.
     */
    public ZhayaotongTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, float x, float y, boolean locked, int index) {
        super(sceneRenderer, session, cells, ToolKind.ZhaYaoTong, x, y, 2, locked, index, EntityKind.Zhayaotong);
        startTime = session.getElapsed();
        body = new AnimatedSprite(session, sceneRenderer, 2752512, 6, 0.5F, 0.5F, 150);
        sprite = null;
        startX = translateX;
        startY = translateY;
        targetX = engine.getToolCooldown(ToolKind.ZhaYaoTong);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * Index variant, forwarding massIndex.
     */
    public ZhayaotongTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, int massIndex) {
        super(sceneRenderer, session, cells, ToolKind.ZhaYaoTong, massIndex, 2, EntityKind.Zhayaotong);
        body = new AnimatedSprite(session, sceneRenderer, 2752512, 6, 0.5F, 0.5F, 150);
        sprite = null;
        startX = translateX;
        startY = translateY;
        targetX = engine.getToolCooldown(ToolKind.ZhaYaoTong);
        targetY = engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        // Adds a visibility check to the bomb-style guard; a refused touch returns false.
        if (!visible || animating || arrived || inited) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (hovering) {
                    // The trap follows the raw finger position, with no cell snapping or sprite
                    // offset.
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
            case MotionEvent.ACTION_UP: {
                if (hovering) {
                    // Set first so any further touch is refused and isDeployed reports the trap as
                    // used.
                    animating = true;
                    // The explosion is placed at the release event's coordinates.
                    engine.explode(ToolKind.ZhaYaoTong, x, y, false);
                    engine.unlockAchievement(AchievementType.UsedZhayaotong);
                    engine.resetBoard();
                    ((TozFamilyFarm) resources.getContext()).playSound(R.raw.unclear);
                }
                // Any release, fired or not, ends the drag, so ACTION_UP returns false.
                hovering = false;
                break;
            }
        }
        return hovering;
    }

    @Override
    public final boolean isDeployed() {
        // Deployed as soon as it is released.
        return animating;
    }
}
