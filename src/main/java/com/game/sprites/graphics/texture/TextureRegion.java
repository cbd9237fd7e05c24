/*
 * A Texture with a clip rectangle, measured from the top-left, whose getters replace the base ones
 * and report left, right, bottom and top edges in bottom-up space.
 */
package com.game.sprites.graphics.texture;

public final class TextureRegion extends Texture {
    public float clipX;
	public float clipY;
	public float clipWidth;
	public float clipHeight;

    public TextureRegion(TextureImage source, float x, float y, float width, float height, float clipX, float clipY, float clipWidth,
                         float clipHeight) {
        super(source, x, y, width, height);
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }

    public TextureRegion(TextureImage source, float x, float y, float width, float height, float clipX, float clipY, float clipWidth,
                        float clipHeight, byte placeholder) {
        super(source, x, y, width, height, (byte) 0);
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }

	@Override
    public final float getLeft() {
		return clipX;
	}

	@Override
	public final float getWidth() {
        return clipX + clipWidth;
	}

	@Override
	public final float getBottom() {
		// Example: height 100, clipY 10 and clipHeight 60 give bottom 30, and getHeight gives 90,
		// the top edge; getWidth likewise returns the right edge, not a size.
		return height - clipY - clipHeight;
	}

	@Override
    public final float getHeight() {
		return height - clipY;
	}
}
