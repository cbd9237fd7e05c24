package com.dalrinix.rjvgsh.d.scene;

/**
 * Something that can be moved and whose local points can be mapped to screen coordinates.
 */
public interface Positioner {

	/**
	 * The argument is a fraction of width or height giving a point relative to the position.
	 */
	float getX(float scale);

	float getY(float scale);

	/**
	 * Same point as getX, plus the current translation.
	 */
	float getScreenX(float scale);

	float getScreenY(float scale);

	void setPosition(float x, float y);

	float getCenterX();

	float getCenterY();
}
