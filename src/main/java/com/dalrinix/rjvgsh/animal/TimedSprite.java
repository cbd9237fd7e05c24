/*
 * Shows a single quad at a given position and fades it by elapsed time. update turns the time
 * since startTime into progress, and drawShape applies progress as the quad's alpha. restart
 * reuses the instance at a new position, and isFinished reports when it has vanished.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite shown for duration time units with alpha falling from 1 to 0, then hidden.
 */
public class TimedSprite extends Tile
{
	private StageScreen clock;
	private TexturedQuad sprite;
	private float duration = 2000f;
	private long startTime;
	private boolean running;
	private float progress;
	
	public TimedSprite(SceneRenderer screen, StageScreen clock, float spriteX, float spriteY)
	{	
		this.clock = clock;
		sprite = screen.createItem(131082);
		sprite.setSize(0.5f, 0.5f);
		running = true;
		translateX = spriteX;
		translateY = spriteY;
		startTime = this.clock.getElapsed();
		progress = 1.0f;
	}
	
	@Override
	public final void update()
	{
		if(running)
		{
			// Example: 500 units after start, progress = 1 - 500 / 2000 = 0.75; dividing by a
			// float keeps the fraction.
			progress = 1.0f - (clock.getElapsed() - startTime) / duration;
			if(progress <= 0.0f)
			{
				progress = 0.0f;
				running = false;
			}
		}
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		// Nothing is drawn once progress has reached zero, until restart is called.
		if(running)
		{
			sprite.alpha = progress;
			sprite.draw(gl);
		}
	}
	
	public final void restart(float x, float y)
	{
		translateX = x;
		translateY = y;
		startTime = clock.getElapsed();
		running = true;
		progress = 1.0f;
	}
	
	public final boolean isFinished()
	{
		return !running;
	}
}
