/*
 * Base for untextured shapes: draw fades by alpha, then translates, rotates, scales and shifts by
 * the origin inside a pushed matrix before calling drawShape.
 */
package com.dalrinix.rjvgsh.d.scene.shape;

import com.dalrinix.rjvgsh.d.scene.DrawableNode;

import javax.microedition.khronos.opengles.GL10;

public abstract class ColorDrawable extends DrawableNode {

	protected abstract void drawShape(final GL10 g);

	@Override
	public void draw(GL10 g) {
		if (!visible) return;
		/* Configure alpha. */
		boolean tinted = false;
		if (alpha != 1f) {
			tinted = true;
			// All four channels get alpha, and the color goes back to opaque white after drawing.
			g.glColor4f(alpha, alpha, alpha, alpha);
		}
		/* Apply position, rotation and scale. */
		g.glPushMatrix();
		g.glTranslatef(translateX, translateY, translateZ);
		if (rotation != 0f) {
			g.glRotatef(rotation, 0f, 0f, 1f);
		}
		if (scaleX != 1f || scaleY != 1f) {
			g.glScalef(scaleX, scaleY, 1f);
		}
		g.glTranslatef(originX, originY, 0f);
		drawShape(g);
		g.glPopMatrix();
		if (tinted)
			g.glColor4f(1f, 1f, 1f, 1f);
	}

}
