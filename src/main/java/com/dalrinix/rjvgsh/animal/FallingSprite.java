/*
 * Flies a five-frame animation in a straight line from a start point to a fixed point of the view
 * over 500 ms, then stops drawing it. start records the origin, the clock time and the offset to
 * the target. update interpolates the position from elapsed time, and draw translates to that
 * point. Calling start again restarts the flight, so the object can be reused.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public  class FallingSprite extends Tile
{
	private static final int[] FRAMES = new int[]
	{
		196626,
		196627,
		196628,
		196629,
		196630
	};
	
	private StageScreen game;
	private SceneRenderer view;
	private AnimatedSprite anim;
	
	private float curX, curY;
	private float startX, startY;
	private float dx;
	private float dy;
	private long startTime;
	private float duration;
	private boolean finished;
	public FallingSprite(StageScreen game, SceneRenderer view, float posX, float posY)
	{
		duration = 500;
		this.game = game;
		this.view = view;
		anim = new AnimatedSprite(this.game, this.view, FRAMES, 50);
		start(posX, posY);
	}
	
	@Override
	public final void update()
	{
		if (finished)
			return;
		// t is the fraction of the 500 ms flight that has passed; for example, 250 ms after start
		// gives t = 0.5, halfway along dx and dy.
		float t = (game.getElapsed() - startTime) / duration;
		if (t >= 1.0f)
			finished = true;
		
		curX = startX + t * dx;
		curY = startY + t * dy;
	}
	
	@Override
	public final void draw(GL10 gl)
	{
		if (finished)
			return;
		
		gl.glPushMatrix();
		gl.glTranslatef(curX, curY, 0);
		anim.draw(gl);
		gl.glPopMatrix();
	}
	
	public final void start(float posX, float posY)
	{
		finished = false;
		startX = posX;
		startY = posY;
		startTime = this.game.getElapsed();
		// the sprite flies towards a fixed point near the top left of the view
		dx = 0.23f * view.getWidth() - startX;
		dy = 0.98f * view.getHeight() - 0.5f * anim.getHeight() - startY;
	}
	
	public final boolean isFinished()
	{
		return finished;
	}
}
