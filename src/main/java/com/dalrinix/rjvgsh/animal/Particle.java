/*
 * A burst particle that starts near a point with a random sprite, rotation, direction, life and
 * speed, then moves outward while slowing, fading and spinning until its life ends. reset sets all
 * of that again, so an instance can be reused.
 */
package com.dalrinix.rjvgsh.animal;

import android.util.FloatMath;

import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Particle extends Tile
{
	protected float speed;
	protected float travelled;
	protected float startX;
	protected float startY;
	protected float currentSpeed;
	
	protected float lifetime;
	
	protected int angle;
	
	protected long startTime;
	protected long lastTime;
	
	protected TexturedQuad sprite;
	
	protected StageScreen timer;
	
	protected SceneRenderer screen;
	
	protected Random random;
	
	protected boolean dead;
	
	public Particle(StageScreen parent, SceneRenderer renderer, int[] icons, Random rng, float x, float y) 
	{
		random = rng;
		screen = renderer;
		timer = parent;
		
		reset(icons, x, y);
	}
	
	@Override
	public final void update() 
	{
		if (!dead)
		{
			// Age in clock units since reset.
			float currentLife = timer.getElapsed() - startTime;
			
			if (currentLife >= lifetime)
			{
				sprite.alpha = 0.0f;
				dead = true;
			}
			else
			{
				// Speed falls linearly to zero over the life; speed 0.3 halfway through gives
				// 0.15. Distance grows by speed times the time since the last update.
				currentSpeed = speed * (1.0f - (currentLife / lifetime));
				travelled += currentSpeed * (timer.getElapsed() - lastTime);
				
				translateX = startX + (travelled * FloatMath.cos(angle));
				translateY = startY + (travelled * FloatMath.sin(angle));
				
				// Opacity fades on the same curve, from 1 at the start to 0 at the end of the
				// life.
				sprite.alpha = 1.0f - (currentLife / lifetime);
				
				// Spins 0.1 rotation units per clock unit.
				sprite.rotation += 0.10f * (timer.getElapsed() - lastTime);
				
				lastTime = timer.getElapsed();
			}
			
		}
	}
	
	public final void reset(int[] icons, float x, float y)
	{
		sprite = screen.createItem(icons[random.nextInt(icons.length)]);
		// Start rotation is 0 to 350 in steps of 10.
		sprite.rotation = random.nextInt(36) * 10;
		
		alpha = 1.0f;
		
		angle = (int) Math.toRadians(random.nextInt(360));
		
		int lift = random.nextInt(30);
		
		float r = (float) (Math.PI * angle / 180.0f);
		
		startX = x + (lift * FloatMath.sin(r));
		startY = y + (lift * FloatMath.cos(r));
		
		// Life of 500 to 599 clock units.
		lifetime = (random.nextInt(100) + 500);
		
		startTime = timer.getElapsed();
		lastTime = timer.getElapsed();
		
		// Start speed of 0.2 to 0.38 in steps of 0.02, from 10 to 19 times 0.02.
		speed = (random.nextInt(10) + 10) * 0.02f;
		
		travelled = 0.0f;
		
		dead = false;
	}
	
	@Override
	public final void draw(GL10 gl) 
	{
		if (!dead)
		{
			gl.glPushMatrix();
			gl.glTranslatef(translateX, translateY, 0.0f);
			sprite.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	public final boolean isDead() {
		return dead;
	}
}
