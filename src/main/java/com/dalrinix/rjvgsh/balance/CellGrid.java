package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.world.FenceData;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.world.TileType;

import java.util.Random;

/**
 * Holds the 480 {@link DecorSprite} cells of the field and their per-cell state.
 */
public final class CellGrid {

    /**
     * Sized for 24 columns by 20 rows, matching the index layout in Tile.
     */
    private DecorSprite[] cells = new DecorSprite[480];
    private Random random = new Random();

    public CellGrid(SceneRenderer r) {
        createCells(r);
    }

    private void createCells(SceneRenderer r) {
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new DecorSprite(r, i);
        }
    }

    /** Flags every cell whose tile is a flower. */
    public final void markFlowers(FenceData[] data) {
        // Assumes data has no more entries than cells; a longer array runs past the grid.
        for (int i = 0; i < data.length; i++) {
            if (data[i].type == TileType.Flower) {
                cells[i].flipped = true;
            }
        }
    }

    /**
     * Clears mines, shields and per-cell flags, then, outside the special defense map,
     * makes 15 random tries to reset a normal cell.
     */
    public final void placeObstacles(FenceData[] data, SpawnMode mode) {
        // Mines and shields revert first so the random reset below can pick those cells again.
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].mode == CellKind.LAND_MINE) {
                cells[i].mode = CellKind.NORMAL;
            } else if (cells[i].mode == CellKind.SHOU_JIA) {
                cells[i].mode = CellKind.NORMAL;
            }
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i].flipped = false;
            cells[i].swinging = false;
        }
        // Up to 15 tries; a cell picked twice or not NORMAL is skipped, so fewer than 15 cells may
        // reset.
        if (mode != SpawnMode.SpecialDefenseMap) {
            for (int i = 0; i < 15; i++) {
                int idx = random.nextInt(cells.length);
                if (cells[idx].mode == CellKind.NORMAL) {
                    // Skips the chosen cell when its tile is a road.
                    if (data[idx].type != TileType.Road) {
                        cells[idx].reset();
                    }
                }
            }
        }
    }

    public final DecorSprite[] getCells() {
        // Returns the live array; changes by callers affect the grid directly.
        return cells;
    }

    /** Sets the {@code visible2} flag on every cell. */
    public final void setAllLocked() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].visible2 = true;
        }
    }

    /** Reset every cell to {@link CellKind#NORMAL}. */
    public final void resetAllStates() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].mode = CellKind.NORMAL;
        }
    }
}
