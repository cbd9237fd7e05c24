package com.dalrinix.rjvgsh.world;

/**
 * One tile of a stage map, as read from the level file's "mapobj" and "road" entries.
 * variant is the fence bitmapindex (0..6) or the road_map value (1..11); index is the tile 0..479.
 */
public final class FenceData {
    public TileType type;
    public boolean flipped;
    public int variant;
    public int index;

    /**
     * Stored as given, with no range check; index 0..479 fits a 20-row, 24-column grid as row * 24
     * + column.
     */
    public FenceData(TileType type, boolean flipped, int variant, int index) {
        this.type = type;
        this.flipped = flipped;
        this.variant = variant;
        this.index = index;
    }
}
