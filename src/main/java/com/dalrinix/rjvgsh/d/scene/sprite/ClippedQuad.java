package com.dalrinix.rjvgsh.d.scene.sprite;

import com.game.sprites.graphics.texture.Texture;

/** A textured quad that shows only part of its texture region. */
public final class ClippedQuad extends TexturedQuad {
	
	public ClippedQuad(Texture texture) {
		super(texture);
	}

	public final void clipTo(float x, float y, float nw, float nh) {
		float right = x + nw;
		float top = y + nh;

		/* Check whether the region lies outside the texture. */
		boolean outOfBounds = x > mesh.getWidth() || right < mesh.getLeft();
		outOfBounds = outOfBounds || y > mesh.getHeight() || top < mesh.getBottom();

		visible = !outOfBounds;
		if (outOfBounds) {
			return;
		}
		/* Clip the new region to the existing. */
		float clippedX = x < mesh.getLeft() ? mesh.getLeft() : x;
		float clippedY = y < mesh.getBottom() ? mesh.getBottom() : y;
		right = right > mesh.getWidth() ? mesh.getWidth() : right;
		top = top > mesh.getHeight() ? mesh.getHeight() : top;

		fillQuad(clippedX, clippedY, right, top);
	}

	public final void setClipSize(float w, float h) {
		clipTo(0f, 0f, w, h);
		// Anchor is cleared and the size replaced before recomputing the origin, so placement
		// follows the new size.
		anchorX = 0f;
		anchorY = 0f;
		width = w;
		height = h;
		recomputeOrigin(refX, refY);
	}
}
