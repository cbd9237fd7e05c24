/*
 * Keeps the live timed sprites and fading animations placed at points on the stage, taking each
 * from a pool and returning it when it is done. spawnParticle and spawnEffect obtain an object at
 * a coordinate and add it to its list. update advances every object and recycles the finished
 * ones. draw renders all particles first and then all effects, and clear recycles everything at
 * once.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.FadingAnimation;
import com.dalrinix.rjvgsh.animal.TimedSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.world.ExplosionPool;
import com.dalrinix.rjvgsh.world.TrapPool;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class EffectManager2 {
	private ArrayList effects;
	private ArrayList particles;
	private TrapPool effectPool;
	private ExplosionPool particlePool;
	
	public EffectManager2(StageScreen screen, SceneRenderer assets) {
		effects = new ArrayList();
		particles = new ArrayList();
		effectPool = new TrapPool(screen, assets);
		particlePool = new ExplosionPool(screen, assets);
	}
	
	public final void update() {
		// Walking the list backwards lets a finished item be removed mid-loop without skipping the
		// item after it.
		for (int i = particles.size() - 1; i >= 0; --i) {
			TimedSprite p = (TimedSprite)particles.get(i);
			p.update();
			if (p.isFinished()) {
				// The object leaves the live list before going back to the pool, so it is not
				// updated or drawn again once recycled.
				particles.remove(p);
				particlePool.recycle(p);
			}
		}
		
		for (int i = effects.size() - 1; i >= 0; --i) {
			FadingAnimation effect = (FadingAnimation)effects.get(i);
			effect.update();
			if (effect.isFinished()) {
				effects.remove(effect);
				effectPool.recycle(effect);
			}
		}	
	}
	
	public final void spawnEffect(float x, float y) {
		effects.add(effectPool.obtain(FadingAnimation.class, x, y));
	}
	
	public final void draw(GL10 unused) {
		int size = particles.size();
		for (int i = 0; i < size; ++i) {
			TimedSprite p = (TimedSprite)particles.get(i);
			p.draw(unused);
		}
		
		size = effects.size();
		for (int i = 0; i < size; ++i) {
			FadingAnimation effect = (FadingAnimation)effects.get(i);
			effect.draw(unused);
		}	
	}

	public final void clear() {
		// Every object goes back to its pool before the lists are emptied, and both lists are
		// empty afterwards.
		for (int i = 0; i < particles.size(); ++i) {
			particlePool.recycle((TimedSprite)particles.get(i));
		}
		particles.clear();
		for (int i = 0; i < effects.size(); ++i) {
			effectPool.recycle((FadingAnimation)effects.get(i));
		}
		effects.clear();
	}

	/**
	 * Spawns a particle animation at the given coordinate
	 */
	public final void spawnParticle(float x0, float y0) {
		particles.add(particlePool.obtain(TimedSprite.class, x0, y0));
	}
}
