/*
 * Keeps an ordered list of PigEffect objects that callers fill with add and empty with clear, and
 * draws each one in insertion order through drawAll.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.dalrinix.rjvgsh.wolf.PigEffect;

public final class DrawableList {
	private ArrayList<PigEffect> drawables = new ArrayList<PigEffect>();

	public final void clear() {
		drawables.clear();
	}

	public final void add(PigEffect s) {
		drawables.add(s);
	}

	public final void drawAll(GL10 g) {
		for (int i = 0; i < drawables.size(); i++) {
			drawables.get(i).draw(g);
		}
	}
}
