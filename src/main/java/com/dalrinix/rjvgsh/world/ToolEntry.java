/*
 * Pairs a tool kind, possibly null, with the index list ToolParser read.
 */
package com.dalrinix.rjvgsh.world;

import com.dalrinix.rjvgsh.game.ToolKind;

public final class ToolEntry {
    public ToolKind type;
    public int[] indices;

    public ToolEntry(ToolKind type, int[] indices) {
        this.type = type;
        this.indices = indices;
    }
}
