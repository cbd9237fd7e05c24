package com.game.sprites;

/**
 * Cells of the 24-wide field grid that an animal carrying a chick roams to.
 */
public final class TileTables {

    /**
     * The ring of cells just outside the visible field (columns 4-19, rows 4-15): columns 2 and 21,
     * rows 2 and 17. Each lies past the edge where a carrier counts as gone (x below -50 or above the
     * screen width, y below -40 or above the screen height), and inside the walkable border that
     * PathFinder keeps (rows 1-18, columns 1-22).
     */
    public static final int[] roamTiles;

    static {
        // 16 rows on two columns plus 18 columns on two rows gives 68 cells, with each corner
        // counted once.
        roamTiles = new int[2 * 16 + 2 * 18];
        int n = 0;
        for (int row = 2; row <= 17; row++) {
            // A cell index is row * 24 + column; row 2, column 21 is 69.
            roamTiles[n++] = row * 24 + 2;
            roamTiles[n++] = row * 24 + 21;
        }
        for (int col = 3; col <= 20; col++) {
            roamTiles[n++] = 2 * 24 + col;
            roamTiles[n++] = 17 * 24 + col;
        }
    }
}
