package com.dalrinix.rjvgsh.d.scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Anything that can issue its own GL draw calls.
 */
public interface Drawable {
	/** Renders this object with the given GL context. */
	void draw(GL10 g);
}
