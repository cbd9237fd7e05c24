/*
 * Builds a CellGrid, blocks column 10 from row 2 to row 16, and asks PathFinder for a path between
 * two cells of row 9 on either side of that wall. The test then checks that no step lands on a
 * blocked cell and that each step moves to a neighbouring cell.
 */
package com.dalrinix.rjvgsh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.scene.SceneTestBase;
import org.junit.Test;

/** A path across a fence line goes round its end and never through a blocked cell. */
public class PathFinderTest extends SceneTestBase {
    @Test
    public void pathGoesAroundAFence() throws Exception {
        CellGrid grid = new CellGrid(engine);
        grid.resetAllStates();
        for (int row = 2; row <= 16; row++) {
            grid.getCells()[row * 24 + 10].mode = CellKind.NO_WAY;
        }
        // A cell index is row * 24 + column, so the start is row 9, column 5 (221) and the goal is
        // row 9, column 15 (231).
        int start = 9 * 24 + 5, goal = 9 * 24 + 15;

        int[] path = new PathFinder(grid, start, goal).findPath(start, goal);

        // The path is stored goal first, so the loop walks it from its last entry back toward the
        // start.
        assertEquals(goal, path[0]);
        boolean round = false;
        int prev = start;
        for (int i = path.length - 1; i >= 0; i--) {
            int tile = path[i];
            assertNotEquals(CellKind.NO_WAY, grid.getCells()[tile].mode);
            // Each step, diagonals included, moves at most one row and one column from the cell
            // before it.
            assertTrue(Math.abs(tile / 24 - prev / 24) <= 1 && Math.abs(tile % 24 - prev % 24) <= 1);
            // Reaching column 10 in any row means the path crossed where the wall leaves a gap at
            // its end.
            round |= tile % 24 == 10;
            prev = tile;
        }
        assertTrue(round);
    }
}
