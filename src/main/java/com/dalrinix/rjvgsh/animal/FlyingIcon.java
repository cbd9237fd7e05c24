/*
 * Moves one icon in a straight line from a start point to a fixed spot at 30% of the width and
 * 92.5% of the height, offset by the icon's size, over 500 clock units. When time is up it stops
 * drawing and calls decrementCombo on the stage once.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class FlyingIcon extends Tile
{
	private float posX;
	private float posY;
	
	private StageScreen timer;
	
	private SceneRenderer screen;
	
	private TexturedQuad icon;
	
	private boolean finished;
	
	private float startX;
	private float startY;
	
	private long startTime;
	
	private float duration = 500.0f;
	
	private float deltaX;
	private float deltaY;
	
	public FlyingIcon(StageScreen parent, SceneRenderer renderer, float x, float y)
	{
		timer = parent;
		screen = renderer;
		icon = screen.createItem(2883609);
		
		finished = false;
		
		startX = x;
		startY = y;
		
		startTime = timer.getElapsed();
		
		// The offset to the target is fixed here, so later screen size changes do not move the
		// target.
		deltaX = (screen.getWidth() * 0.3f) - (icon.getWidth() * 1.5f) - startX;
		deltaY = (screen.getHeight() * 0.925f) - (icon.getHeight() * 0.5f) - startY;
	}
	
	@Override
	public final void update()
	{
		if (!finished)
		{
			// Linear progress: 250 units in gives 0.5, halfway. On the last step progress can pass
			// 1, but the icon is no longer drawn then.
			float alpha = (timer.getElapsed() - startTime) / duration;
			
			if (alpha >= 1.0f)
			{
				// finished gates update, so decrementCombo runs only once per flight.
				finished = true;
				timer.decrementCombo();
			}
			
			posX = startX + ((deltaX) * alpha);
			posY = startY + ((deltaY) * alpha);
		}
	}
	
	@Override
	public final void draw(GL10 gl)
	{
		if (!finished)
		{
			gl.glPushMatrix();
			gl.glTranslatef(posX, posY, 0.0f);
			icon.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	public final boolean isFinished() {
		return finished;
	}
}
