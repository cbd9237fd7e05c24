package com.dalrinix.rjvgsh.world;

import com.dalrinix.rjvgsh.game.ToolKind;

/**
 * A gun lying on the field: its kind, the tiles it lies on and the ammunition given for each.
 */
public final class WeaponData {
    public ToolKind kind;
    public int[] indices;
    public int[] counts;

    /**
     * indices and counts pair up by position; both arrays are kept as passed, not copied.
     */
    public WeaponData(ToolKind kind, int[] indices, int[] counts) {
        this.kind = kind;
        this.indices = indices;
        this.counts = counts;
    }
}
