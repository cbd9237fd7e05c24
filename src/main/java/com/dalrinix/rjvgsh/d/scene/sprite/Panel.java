package com.dalrinix.rjvgsh.d.scene.sprite;

import com.dalrinix.rjvgsh.d.scene.MeshSprite;
import com.game.sprites.graphics.texture.Texture;

/**
 * Stretchable panel cut from one texture; subclasses build the patch geometry.
 */
public abstract class Panel extends MeshSprite {
	/** Size of the left and bottom borders in the texture. */
	protected float offsetX, offsetY;
	/** Texture size; the panel never shrinks below it. */
	protected float baseWidth, baseHeight;
	/** Size of the stretchable center part. */
	protected float contentWidth, contentHeight;
	/** Margins set by applyMargins. */
	private float marginX, marginY;
	/** Size left inside the margins. */
	private float innerWidth, innerHeight;
	
	public Panel(Texture texture) {
		// Buffers must exist before buildPatches runs below.
		allocateBuffers();
		/* Start at the texture size. */
		width = baseWidth = texture.width;
		height = baseHeight = texture.height;
		mesh = texture;
		/* Calculate decoration offsets. */
		offsetX = 0f;
		offsetY = 0f;
		/* Center quad. */
		contentWidth = width;
		contentHeight = height;
		/* No margins yet. */
		marginX = 0f;
		marginY = 0f;
		innerWidth = width;
		innerHeight = height;
		buildPatches();
	}

	protected abstract void allocateBuffers();

	protected abstract void buildPatches();

	public final void setPanelSize(float width, float height) {
		// Sizes below the texture size are clamped up to it.
		this.width = (width < baseWidth) ? baseWidth : width;
		this.height = (height < baseHeight) ? baseHeight : height;
		// Keeps the reference point in place as the size changes, then rebuilds geometry.
		recomputeOrigin(refX, refY);
		buildPatches();
	}

	public final void applyMargins() {
		this.marginX = 10f;
		this.marginY = 10f;
		// Example: a base width of 100 leaves 80 inside 10 unit margins.
		this.innerWidth = baseWidth - marginX - marginX;
		this.innerHeight = baseHeight - marginY - marginY;
	}

}
