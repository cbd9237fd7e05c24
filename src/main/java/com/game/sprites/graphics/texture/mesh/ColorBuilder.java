package com.game.sprites.graphics.texture.mesh;

/**
 * Per-thread colour scratch builder held by RenderContext; no mesh built here carries colours.
 */
public final class ColorBuilder {
}
