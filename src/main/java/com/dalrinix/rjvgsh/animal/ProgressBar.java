/*
 * Draws a loading-style bar sized to 30% of the screen width and 10% of its height. Six fixed
 * quads are spaced along it, and one fill quad slides to the slot chosen by setProgress. drawShape
 * draws all six bars first and the fill last, so the fill lies on top of them.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;

import javax.microedition.khronos.opengles.GL10;

public final class ProgressBar extends ColorDrawable {
	
	private TexturedQuad[] bars;
	private TexturedQuad fill;
	
	public ProgressBar(SceneRenderer render) {
		width = 0.3f * render.getWidth();
		height = 0.1f * render.getHeight();
		bars = new TexturedQuad[6];
		for (int i = 0; i < bars.length; i++) {
			bars[i] = render.createItem(65542);
			bars[i].setSize(0.5f, 0.5f);
			// Slot i sits at i/6 of the width. With a width of 240, the slots fall at 0, 40, 80,
			// 120, 160 and 200.
			bars[i].alignTo(0.5f, 0.5f, width * (i / 6.0f), height * 0.5f);
		}
		fill = render.createItem(65543);
		fill.setSize(0.5f, 0.5f);
	}
	
	public final void setProgress(int count) {
		// This uses the same spacing as the bars, so count 3 lands at width/2. count is not
		// bounded, and count 6 puts the fill at the right edge.
		fill.alignTo(0.5f, 0.5f, width * (count / 6.0f), height * 0.5f);
	}

	@Override
	protected final void drawShape(GL10 graph) {
		int i = -1;
		while (++i < bars.length) 
			bars[i].draw(graph);
		fill.draw(graph);
	}
}
