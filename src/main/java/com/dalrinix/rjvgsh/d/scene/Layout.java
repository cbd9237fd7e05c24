/*
 * Static helpers that move one Positioner so one of its local points lands on a point of another.
 */
package com.dalrinix.rjvgsh.d.scene;

public final class Layout {

	static final float[] scratch = new float[2];

	/**
	 * Point (ax, ay) of a lands on point (bx, by) of b.
	 */
	public static void alignRelative(Positioner a, float ax, float ay, Positioner b, float bx, float by) {
		// Since a's screen point equals its position plus getX and getY, subtracting those from
		// b's screen point yields the needed position.
		a.setPosition(b.getScreenX(bx) - a.getX(ax), b.getScreenY(by) - a.getY(ay));
	}

	public static void alignCenterTo(Positioner a, float ay, Positioner b) {
		a.setPosition(b.getCenterX() - a.getX(.5f), b.getCenterY() - a.getY(ay));
	}

	public static void alignNextTo(Positioner a, Positioner b) {
		a.setPosition(b.getScreenX(0f) - a.getX(0f) + 5f, b.getScreenY(.530f) - a.getY(.5f) + 0f);
	}
}
