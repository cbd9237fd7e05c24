/*
 * Draws one full-screen background sprite, centred on the renderer and scaled from an 800x480
 * reference layout with a little overscan. setFrame swaps which of three sprites is shown and
 * queues its texture load, while onResize only recentres it.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;

import javax.microedition.khronos.opengles.GL10;

public final class Backdrop extends ColorDrawable
{
	private SceneRenderer screen;
	private TexturedQuad sprite;
	
	public Backdrop(SceneRenderer play)
	{
		screen = play;
		sprite = screen.createItem(327680);
		
		// Scale is the screen size over 800x480, enlarged by 5% across and 7% up; on an 800x480
		// screen this gives 1.05 by 1.07.
		sprite.setScale(1.05f * (screen.getWidth() / 800.0f), 1.07f * (screen.getHeight() / 480.0f));
		sprite.setSize(0.5f, 0.5f);
		sprite.alignTo(0.5f, 0.5f, screen.getWidth() * 0.5f, screen.getHeight() * 0.5f);
	}
	
	public final void setFrame(int passed, TextureManager cache)
	{
		// The frame number cycles through three backgrounds; for example frame 4 gives 4 % 3 = 1,
		// the second sprite. A negative frame gives a negative remainder, which matches no case,
		// so the previous sprite stays.
		switch (passed % 3)
		{
			case 0:
				sprite = screen.createItem(327680);
				cache.queueLoad(327680);
				break;
			case 1:
				sprite = screen.createItem(393216);
				cache.queueLoad(393216);
				break;
			case 2:
				sprite = screen.createItem(458752);
				cache.queueLoad(458752);
				break;
		}
		
		sprite.setScale(1.05f * (screen.getWidth() / 800.0f), 1.07f * (screen.getHeight() / 480.0f));
		sprite.setSize(0.5f, 0.5f);
		sprite.alignTo(0.5f, 0.5f, screen.getWidth() * 0.5f, screen.getHeight() * 0.5f);
	}
	
	/**
	 * Only recentres the sprite; its scale stays as last set by the constructor or setFrame.
	 */
	public final void onResize(SceneRenderer layout)
	{
		sprite.alignTo(0.5f, 0.5f, layout.getWidth() * 0.5f, layout.getHeight() * 0.5f);
	}

	@Override
	protected final void drawShape(GL10 gl) 
	{
		sprite.draw(gl);
	}
}
