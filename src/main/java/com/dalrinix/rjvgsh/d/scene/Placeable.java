package com.dalrinix.rjvgsh.d.scene;

/**
 * Holds position, scale, rotation and the origin offset used to place geometry.
 */
public abstract class Placeable implements Positioner {
	public float translateX, translateY, translateZ;
	protected float originX, originY, anchorX, anchorY, refX, refY;
	protected float width = 0f, height = 0f;
	protected float scaleX = 1f, scaleY = 1f, scaleZ = 1f;
	/** Rotation degrees along the Z axe. */
	public float rotation = 0f;
	public float alpha = 1f;
	public boolean visible = true;

	/** Uniform scaling. */
	public void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	/**
	 * Sets the local offset at which the geometry is drawn, applied after translation, scaling and rotation.
	 */
	public void setOrigin(float x, float y) {
		originX = x;
		originY = y;
	}

	public float getWidth() {
		return width;
	}

	@Override
	public final float getX(float u) {
		// Example: width 100, origin -50, anchor 0, scale 2, u 0.5 gives 2 * (-50 + 50) = 0.
		return scaleX * (originX + width * u - anchorX);
	}

	/** Reference can be set after the mesh has been resized. */
	public void setSize(float tu, float tv) {
		this.refX = tu;
		this.refY = tv;
		// Rebuilds the origin from the stored reference fractions so the reference point stays on
		// the position.
		recomputeOrigin(refX, refY);
	}

	public float getHeight() {
		return height;
	}

	@Override
	public final float getY(float v) {
		return scaleY * (originY + height * v - anchorY);
	}

	public final void alignTo(float tu, float tv, float x, float y) {
		// Moves the node so its point at fractions (tu, tv) lands on (x, y).
		translateX = x - getX(tu);
		translateY = y - getY(tv);
	}

	@Override
	public final float getScreenX(float u) {
		return translateX + getX(u);
	}

	@Override
	public final float getScreenY(float v) {
		return translateY + getY(v);
	}

	@Override
	public final void setPosition(float x, float y) {
		translateX = x;
		translateY = y;
	}

	public final void setOriginX(float x) {
		originX = x;
	}

	public final void setScale(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
	}

	public final float screenToLocalX(float x) {
		// Inverse of getScreenX, ignoring rotation.
		return (x - translateX) / scaleX - originX + anchorX;
	}

	/**
	 * Moves the origin so that the point at the fractions (u, v) of width and height lies on the position.
	 */
	public final void recomputeOrigin(float u, float v) {
		// Example: width 100, u 0.5, anchor 0 gives origin -50, centering the geometry on the
		// position.
		originX = -u * width + anchorX;
		originY = -v * height + anchorY;
	}

	public final float screenToLocalY(float y) {
		return (y - translateY) / scaleY - originY + anchorY;
	}

	@Override
	public final float getCenterX() {
		// The 0.5 is a fraction of the width.
		return translateX + scaleX * (.5f * width + originX - anchorX);
	}

	@Override
	public final float getCenterY() {
		return translateY + scaleY * (.5f * height + originY - anchorY);
	}
}
