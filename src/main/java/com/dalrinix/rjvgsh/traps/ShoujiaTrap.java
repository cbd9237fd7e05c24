/*
 * Implements a Shoujia tool that is placed on a grid cell exactly as the landmine is, but marks
 * the cell SHOU_JIA and takes its stage from GameBalance's shield tier. Dragging snaps the trap to
 * the 50 by 40 cell under the finger. Release checks the padded cell array: an occupied cell
 * starts the moving state from the release point, and a NORMAL cell is claimed, with dropping set,
 * the achievement unlocked and the board reset. Every release restores body scale, locks all tiles
 * and ends the hover. isDeployed mirrors dropping, so only a successful placement counts as use.
 */
package com.dalrinix.rjvgsh.traps;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.animal.Obstacle;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

public final class ShoujiaTrap extends Obstacle {

    /**
     * Each constructor builds a 6-frame body and a 5-frame sprite; onTouch needs the sprite for
     * its size offsets.
     */
    public ShoujiaTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session) {
        super(sceneRenderer, session, cells, ToolKind.ShouJia, 4, EntityKind.Shoujia);
        body = new AnimatedSprite(session, sceneRenderer, 2686976, 6, 0.5F, 0.5F, 150);
        sprite = new AnimatedSprite(session, sceneRenderer, 2686982, 5, 0.5F, 0.5F, 50);
        startX = translateX;
        startY = translateY;
        targetX = this.engine.getToolCooldown(ToolKind.ShouJia);
        targetY = this.engine.getBoardScale();
        stopped = true;
        // Stage varies with the shield tier, while the other traps fix it at 1.
        stage = GameBalance.getShieldTier(ToolKind.ShouJia, false, sceneRenderer);
    }

    /**
     * Positioned variant; startTime comes from the session clock.
     */
    public ShoujiaTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, float x, float y, boolean placed, int index) {
        super(sceneRenderer, session, cells, ToolKind.ShouJia, x, y, 4, placed, index, EntityKind.Shoujia);
        startTime = session.getElapsed();
        stage = GameBalance.getShieldTier(ToolKind.ShouJia, false, sceneRenderer);
        body = new AnimatedSprite(session, sceneRenderer, 2686976, 6, 0.5F, 0.5F, 150);
        sprite = new AnimatedSprite(session, sceneRenderer, 2686982, 5, 0.5F, 0.5F, 50);
        startX = translateX;
        startY = translateY;
        stopped = true;
        targetX = this.engine.getToolCooldown(ToolKind.ShouJia);
        targetY = this.engine.getBoardScale();
        stage = GameBalance.getShieldTier(ToolKind.ShouJia, false, sceneRenderer);
    }

    /**
     * Index variant; stage is again taken from the shield tier.
     */
    public ShoujiaTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, int massIndex) {
        super(sceneRenderer, session, cells, ToolKind.ShouJia, massIndex, 4, EntityKind.Shoujia);
        body = new AnimatedSprite(session, sceneRenderer, 2686976, 6, 0.5F, 0.5F, 150);
        sprite = new AnimatedSprite(session, sceneRenderer, 2686982, 5, 0.5F, 0.5F, 50);
        startX = translateX;
        startY = translateY;
        targetX = this.engine.getToolCooldown(ToolKind.ShouJia);
        targetY = this.engine.getBoardScale();
        stopped = true;
        stage = GameBalance.getShieldTier(ToolKind.ShouJia, false, sceneRenderer);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        // Hidden, placed, arrived or inited traps let the touch pass through.
        if (!visible || dropping || arrived || inited) return false;
        // board cells are 50 wide and 40 high
        int row = (int) (y / 40f);
        int col = (int) (x / 50f);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hovering) {
                    // Before the first move, the trap is only offset from the finger, not snapped.
                    translateX = x + sprite.getWidth() * 0.5F;
                    translateY = y + sprite.getHeight() * 0.5F;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hovering) {
                    // Cell corner plus half the sprite: y = 90 is row 2, so translateY = 80 + height/2.
                    translateX = col * 50F + sprite.getWidth() * 0.5F;
                    translateY = row * 40F + sprite.getHeight() * 0.5F;
                    CellGrid grid = tiles;
                }
                break;
            case MotionEvent.ACTION_UP: {
                if (hovering) {
                    // the cell array is 24 columns wide with a 4-cell border
                    int cellIdx = col + 4 + (row + 4) * 24;
                    // Example: col 3, row 0 gives 3 + 4 + 4 * 24 = 103, and only a NORMAL cell
                    // there accepts the trap.
                    boolean isOccupied = tiles.getCells()[cellIdx].mode != CellKind.NORMAL;
                    if (isOccupied) {
                        // Rejected drop: moving starts from the finger plus half the sprite, and
                        // dropping stays false.
                        moving = true;
                        fromX = x + sprite.getWidth() * 0.5F;
                        fromY = y + sprite.getHeight() * 0.5F;
                        moveStart = engine.getElapsed();
                    } else {
                        // Accepted drop: snap to the cell, record tileIndex and mark it SHOU_JIA
                        // so the cell is taken.
                        dropping = true;
                        hitTime = engine.getElapsed();
                        translateX = col * 50F + sprite.getWidth() * 0.5F;
                        translateY = row * 40F + sprite.getHeight() * 0.5F;
                        tileIndex = cellIdx;
                        tiles.getCells()[cellIdx].mode = CellKind.SHOU_JIA;
                        engine.unlockAchievement(AchievementType.UsedShoujia);
                        engine.resetBoard();
                    }
                }
                // Done for both outcomes before hovering is cleared.
                body.setScale(1.0F);
                tiles.setAllLocked();
                hovering = false;
                break;
            }
        }
        return hovering;
    }

    @Override
    public final boolean isDeployed() {
        // A rejected drop leaves this false.
        return dropping;
    }
}
