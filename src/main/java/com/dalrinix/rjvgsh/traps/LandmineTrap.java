/*
 * Implements a landmine tool that is dragged onto a 50 by 40 board grid and placed into a cell.
 * During a drag, ACTION_DOWN offsets the trap from the finger by half the sprite, and ACTION_MOVE
 * snaps it to the cell under the finger. On release, the cell index is computed in the padded cell
 * array. A cell that is not NORMAL sends the trap into a moving state that starts from the release
 * point. A NORMAL cell receives the trap: the cell is marked LAND_MINE, dropping is set, and the
 * engine achievement and board reset run. Every release then resets body scale, locks all tiles
 * and clears hovering.
 */
package com.dalrinix.rjvgsh.traps;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.animal.Obstacle;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

public final class LandmineTrap extends Obstacle {

    /**
     * All constructors build a 6-frame body and a 4-frame sprite and take stage 1. The sprite must
     * be non-null because onTouch reads its size.
     */
    public LandmineTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session) {
        super(sceneRenderer, session, cells, ToolKind.LandMine, 3, EntityKind.Landmine);
        body = new AnimatedSprite(session, sceneRenderer, 2555904, 6, 0.5F, 0.5F, 100);

        sprite = new AnimatedSprite(session, sceneRenderer, 2555910, 4, 0.5F, 0.5F, 50);
        startX = translateX;
        startY = translateY;
        targetX = this.engine.getToolCooldown(ToolKind.LandMine);
        targetY = this.engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * Positioned variant; startTime is set right after the super call.
     */
    public LandmineTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, float x, float y, boolean dropping, int idx) {
        super(sceneRenderer, session, cells, ToolKind.LandMine, x, y, 3, dropping, idx, EntityKind.Landmine);
        startTime = session.getElapsed();
        body = new AnimatedSprite(session, sceneRenderer, 2555904, 6, 0.5F, 0.5F, 100);

        sprite = new AnimatedSprite(session, sceneRenderer, 2555910, 4, 0.5F, 0.5F, 50);
        startX = translateX;
        startY = translateY;
        targetX = this.engine.getToolCooldown(ToolKind.LandMine);
        targetY = this.engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    /**
     * Index variant without startTime.
     */
    public LandmineTrap(SceneRenderer sceneRenderer, CellGrid cells, StageScreen session, int massIndex) {
        super(sceneRenderer, session, cells, ToolKind.LandMine, massIndex, 3, EntityKind.Landmine);
        body = new AnimatedSprite(session, sceneRenderer, 2555904, 6, 0.5F, 0.5F, 100);

        sprite = new AnimatedSprite(session, sceneRenderer, 2555910, 4, 0.5F, 0.5F, 50);
        startX = translateX;
        startY = translateY;
        targetX = this.engine.getToolCooldown(ToolKind.LandMine);
        targetY = this.engine.getBoardScale();
        stopped = true;
        stage = 1;
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        // Unlike the blast traps, this one checks dropping, so a placed mine refuses further
        // touches.
        if (!visible || dropping || arrived || inited) return false;
        // board cells are 50 wide and 40 high
        int row = (int) (y / 40f);
        int col = (int) (x / 50f);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (hovering) {
                    // Before the first move, the trap sits half a sprite right of and below the
                    // finger, without snapping.
                    translateX = x + sprite.getWidth() * 0.5F;
                    translateY = y + sprite.getHeight() * 0.5F;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (hovering) {
                    // Snaps to the cell corner plus half the sprite: x = 130 is column 2, so translateX
                    // = 100 + width/2.
                    translateX = col * 50F + sprite.getWidth() * 0.5F;
                    translateY = row * 40F + sprite.getHeight() * 0.5F;
                    CellGrid grid = tiles;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (hovering) {
                    // the cell array is 24 columns wide with a 4-cell border
                    int cellIdx = col + 4 + (row + 4) * 24;

                    // Example: x 130, y 50 gives col 2, row 1, so the index is 2 + 4 + 5 * 24 =
                    // 126.
                    boolean isOccupied = tiles.getCells()[cellIdx].mode != CellKind.NORMAL;

                    // On an occupied cell, nothing is placed; moving starts from the release
                    // point, offset by half the sprite.
                    if (isOccupied) {
                        moving = true;
                        fromX = x + sprite.getWidth() * 0.5F;
                        fromY = y + sprite.getHeight() * 0.5F;
                        moveStart = engine.getElapsed();
                    } else {
                        // On a free cell, the trap snaps to it, remembers tileIndex and marks the
                        // cell, so a later drop there counts as occupied.
                        dropping = true;
                        hitTime = engine.getElapsed();
                        translateX = col * 50F + sprite.getWidth() * 0.5F;
                        translateY = row * 40F + sprite.getHeight() * 0.5F;
                        tileIndex = cellIdx;
                        tiles.getCells()[cellIdx].mode = CellKind.LAND_MINE;
                        engine.unlockAchievement(AchievementType.UsedLandmine);
                        engine.resetBoard();
                    }
                }
                // Runs on every release, whether or not the mine was placed.
                body.setScale(1.0F);
                tiles.setAllLocked();
                hovering = false;
                break;
        }
        return hovering;
    }

    @Override
    public final boolean isDeployed() {
        // Deployed only once placed; a rejected drop is not.
        return dropping;
    }

}
