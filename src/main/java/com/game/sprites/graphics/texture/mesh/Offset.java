/*
 * Accumulates a 2D translation that applyOffset adds to a point's x, y and z; z stays zero because
 * translate adds nothing to it.
 */
package com.game.sprites.graphics.texture.mesh;

public final class Offset implements OffsetApplier {
	private float offsetX;
	private float offsetY;
	private float offsetZ;

	public final void reset() {
		this.offsetZ = 0.0f;
		this.offsetY = 0.0f;
		this.offsetX = 0.0f;
	}

	/**
	 * Successive calls add up until reset.
	 */
	public final void translate(float x, float y) {
		this.offsetX += x;
		this.offsetY += y;
		this.offsetZ += 0.0f;
	}

	// Translates the first point of offsets, once if index is below 4
	@Override
	public final void applyOffset(float[] offsets, int index) {		
		while (index < 4) {
			int n = 0;
			offsets[n] += this.offsetX;
			offsets[1 + n] += this.offsetY;
			offsets[2 + n] += this.offsetZ;
			index += 4;
		}		
	}
}
