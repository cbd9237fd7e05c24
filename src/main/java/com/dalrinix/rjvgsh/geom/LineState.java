/*
 * Holds a wrap width and a horizontal offset fraction, and rewrites five-float offset records
 * before setting a sprite's rectangle from that fraction.
 */
package com.dalrinix.rjvgsh.geom;

import com.dalrinix.rjvgsh.geom.sprite.TexturedSprite;

public final class LineState {

	private boolean wrapEnabled;

	private float maxWidth;

	public final float getMaxWidth() {
		// With wrapping off, a fixed 2048 is reported instead of the stored width.
		return wrapEnabled ? maxWidth : 2048f;
	}

	public final void setMaxWidth(float width) {
		maxWidth = width;
	}

	private float offset;
	
	private float spacing = -1f;

	public final void applySpacing(float width, float height, float[] offsets,
																	int count, TexturedSprite sprite) {
		int offsetIndex = 0;
		final int step = 5;
		
		// count counts floats, so records start at 0, 5, 10 and so on below it; with offset 0.5
		// and a fourth value of 10, the first value becomes −5.
		for (int offsetEnd = count; offsetIndex < offsetEnd; offsetIndex += step) {
			offsets[offsetIndex] = -offset * offsets[offsetIndex + 3];
			if (spacing > 0f && offsetIndex > 0)
				offsets[offsetIndex + 1] =
					offsets[offsetIndex + 1 - step] - spacing;
		} // for

		sprite.setRect(width, height, width * offset, height);
	} // public void applySpacing(float,float,float[],int,TexturedSprite)

	public final void setWrapEnabled(boolean enable) {
		wrapEnabled = enable;
	} // public void setWrapEnabled(boolean)
	
	public final void resetOffset() {
	  offset = 0f;
	} // public void resetOffset()
}
