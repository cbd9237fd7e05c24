/*
 * Steps through a sprite's frames by elapsed time from startTime, holds the last frame, fades it
 * out over fadeDuration units, and then stops drawing. restart reuses the instance at a new
 * position, and isFinished reports when the fade is over.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.render.SceneRenderer;

import javax.microedition.khronos.opengles.GL10;

public class FadingAnimation extends Tile
{
	private StageScreen clock;
	private AnimatedSprite sprite;
	private float fadeDuration = 400f;
	private long startTime;
	private long triggerTime;
	private boolean triggered;
	private boolean running;
	private float fadeAlpha = 1f;
	
	public FadingAnimation(SceneRenderer screen, StageScreen clock, float x, float y)
	{
		this.clock = clock;
		sprite = new AnimatedSprite(clock, screen, 131101, 4, 0.5f, 0.5f, 100);
		running = true;
		translateX = x;
		translateY = y;
		startTime = this.clock.getElapsed();
	}
	
	@Override
	public final void update()
	{
		if(running)
		{
			// one frame every 100 ms, then fade out on the last frame
			final long diff = (clock.getElapsed() - startTime) / 100;
			int frameIndex = (int)diff;
			if(frameIndex >= sprite.getFrameCount())
			{
				// triggerTime is recorded only once, so later updates measure the fade from the
				// moment the last frame was first reached.
				if(!triggered)
				{
					frameIndex = sprite.getFrameCount() - 1;
					triggered = true;
					triggerTime = clock.getElapsed();
				}
			}
			
			if(triggered)
			{
				frameIndex = sprite.getFrameCount() - 1;
				// Example: 100 units into the fade, fadeAlpha = 1 - 100/400 = 0.75.
				fadeAlpha = 1.0f - ((clock.getElapsed() - triggerTime) / fadeDuration);
				// Returns before lockFrame; from then on running is false, so update and drawShape
				// do nothing until restart.
				if(fadeAlpha <= 0f)
				{
					fadeAlpha = 0f;
					running = false;
					return;
				}
			}
			sprite.lockFrame(frameIndex);
		}
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		if(running)
		{
			// Scaling all four colour components fades the sprite. The colour is then reset to
			// opaque white so later draws are not tinted.
			gl.glColor4f(fadeAlpha, fadeAlpha, fadeAlpha, fadeAlpha);
			sprite.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
	}
	
	public final void restart(float x, float y)
	{
		translateX = x;
		translateY = y;
		startTime = clock.getElapsed();
		running = true;
		triggered = false;
		fadeAlpha = 1f;
	}
	
	public final boolean isFinished()
	{
		return !running;
	}
}
