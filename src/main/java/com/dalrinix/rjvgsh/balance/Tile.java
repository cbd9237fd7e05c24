/*
 * A drawable field cell carrying its grid index, entity kind, hit box and level, with static
 * helpers that map a grid index to screen coordinates on a 24-column layout. Its update and draw
 * hooks do nothing, and its state queries return fixed values.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;

import javax.microedition.khronos.opengles.GL10;

/**
 * One cell of the field.
 */
public class Tile extends ColorDrawable {
    public int gridIndex;

    public EntityKind animal;

    public HitBox2 kind;

    public int level;

    /** X of the cell's column: {@code 50 * (gridIndex % 24 - 4)}. */
    public static float getScreenX(int gridIndex) {
        // Index 30 is column 6, giving 50 * 2 = 100; columns below 4 land at negative X.
        return 50.0F * ((gridIndex % 24) - 4);
    }

    /** Y of the cell's row: {@code 40 * (gridIndex / 24 - 4)}. */
    public static float getScreenY(int gridIndex) {
        return 40.0F * ((gridIndex / 24) - 4);
    }

    public void update() {
    }

    public HitBox2 getKind() {
        return kind;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isSelected() {
        return false;
    }

    public float getProgress() {
        return 0;
    }

    @Override
    protected void drawShape(GL10 gl) {
    }
}
