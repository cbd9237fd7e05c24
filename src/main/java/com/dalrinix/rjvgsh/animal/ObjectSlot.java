/*
 * Shows one achievement as a banner of a base quad, an icon, a hook and two counter labels, and
 * slides it across the screen once its column is unlocked in the parent group. The constructor
 * lays every part out relative to the base quad and starts the banner half a base width left of
 * the origin at three quarters of screen height. Each update grows a horizontal offset by speed
 * times elapsed milliseconds, stops it at a hold point, then carries it past the right edge and
 * sets done. Draw shifts all parts by the current position, and the owner polls isDone to drop
 * finished banners.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.ObjectGroup;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.Achievements;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.scene.AchievementScene;

import javax.microedition.khronos.opengles.GL10;

public final class ObjectSlot extends Tile {
	private float				 swing;
	private float				 speed;
	private float				 x;
	private float				 y;
	private float				 restX;
	private boolean				 returning;
	private boolean				 done;
	private long				 lastTime;
	private long				 lastSwing;
	private ObjectGroup			 parent;
	private int					 baseOffset;
	private AchievementScene	 engine;
	private SceneRenderer		 resources;
	private TexturedQuad		 base;
	private TexturedQuad		 head;
	private TexturedQuad		 hook;
	private CounterLabel		 rope;
	private CounterLabel		 arm;
	private int					 column;
	private int					 index;

	public ObjectSlot(ObjectGroup strip,
			AchievementScene engine, SceneRenderer data,
			int seed, int col) {
		this.engine = engine;
		resources = data;
		column = col;
		index = seed;

		base = resources.createItem(0x20023);
		base.setSize(0.5f, 0.5f);
		// The reward value for this index is shown on the rope counter; the arm counter shows the
		// target value.
		baseOffset = Achievements.getReward(index);

		parent = strip;

		lastTime = this.engine.getElapsed();

		rope = new CounterLabel(resources.getEntry(0x2c0004), -5f, 10);
		rope.setSize(0f, 0.5f);
		com.dalrinix.rjvgsh.d.scene.Layout.alignRelative(rope,
				0f, 0.5f, base, 0.6f, 0.2f);
		rope.setValue(baseOffset);

		head = resources.createItem(Achievements.getId(index));
		head.setSize(0.5f, 0.5f);
		com.dalrinix.rjvgsh.d.scene.Layout.alignRelative(head,
				0.5f, 0.5f, base, 0.3f, 0.65f);

		hook = resources.createItem(0x20000);
		hook.setSize(0.5f, 0.5f);
		com.dalrinix.rjvgsh.d.scene.Layout.alignRelative(hook,
				0.5f, 0.5f, base, 0.5f, 0.65f);

		arm = new CounterLabel(resources.getEntry(0x2c0022), -3f, 10);
		arm.setSize(0f, 0.5f);
		arm.setValue(Achievements.getTarget(index));
		com.dalrinix.rjvgsh.d.scene.Layout.alignRelative(arm,
				0f, 0.5f, hook, 1.5f, 0.5f);

		// The banner starts half a base width left of zero, and restX keeps that start so update
		// can add the offset to it.
		x = -base.getWidth() * 0.5f;
		y = resources.getHeight() * 0.75f;
		restX = x;
	}

	// slides in, holds for two seconds, then slides off the screen
	@Override
	public final void update() {
		if (done) {
			return;
		}
		// While the column is locked, lastTime keeps moving forward, so the first unlocked frame
		// sees only one frame of elapsed time rather than the whole wait.
		if (!parent.isUnlocked(column)) {
			lastTime = engine.getElapsed();
			return;
		}
		// Speed rises with distance travelled and is held between 0.25 and 2.5 pixels per
		// millisecond: with a screen height of 480 and swing 126, 1.9*126/480 is about 0.5, so
		// speed is about 1.25, and from a swing of about 253 it stays at 2.5.
		speed = 2.5f
				* Math.min(1.9f * swing / resources.getHeight(), 1f);
		if (speed <= 0.25f) {
			speed = 0.25f;
		}
		long pressTime = engine.getElapsed();
		if (!returning) {
			swing += speed * (pressTime - lastTime);
			// The hold point puts the banner's origin at 85% of the screen width, because restX
			// cancels the half base width added here.
			if (swing >= base.getWidth() * 0.5f
					+ resources.getWidth() * 0.85f) {
				swing = base.getWidth() * 0.5f
						+ resources.getWidth()
						* 0.85f;
				returning = true;
				lastSwing = pressTime;
			}
		} else if (pressTime - lastSwing > 2000) {
			swing = swing + speed * (pressTime - lastTime);
			// The banner is finished once its origin is half a base width past the right edge.
			if (swing >= resources.getWidth() + base.getWidth()) {
				returning = false;
				done = true;
			}
		}
		x = restX + swing;
		lastTime = engine.getElapsed();
	}

	@Override
	public final void draw(final GL10 gl10) {
		if (done) {
			return;
		}
		gl10.glPushMatrix();
		gl10.glTranslatef(x, y, 0);
		base.draw(gl10);
		head.draw(gl10);
		hook.draw(gl10);
		arm.draw(gl10);
		rope.draw(gl10);
		gl10.glPopMatrix();
	}

	public final boolean isDone() {
		return done;
	}
}
