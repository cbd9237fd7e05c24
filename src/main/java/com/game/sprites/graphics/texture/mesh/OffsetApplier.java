/*
 * Lets a mesh builder translate a point stored in a float array.
 */
package com.game.sprites.graphics.texture.mesh;

public interface OffsetApplier {
	void applyOffset(float[] dst, int offset);
}
