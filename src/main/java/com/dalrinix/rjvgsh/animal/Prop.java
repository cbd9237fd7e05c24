/*
 * Models a destructible tree-like prop in one grid cell, which loses health to weapon hits found
 * in update and to tool touches in onTouchAt. place binds the trunk, top and stump sprites,
 * positions the prop from its grid index, marks the cell as blocked or special, and calls reset.
 * Each hit lowers health, shows a trunk and top frame in proportion to the damage, starts a fading
 * vertical wobble and releases debris particles taken from the GameWorld pool. When health reaches
 * zero the prop is felled: it shows floating text, unlocks an achievement, returns all debris to
 * the pool and plays the stump frames once.
 */
package com.dalrinix.rjvgsh.animal;

import android.util.FloatMath;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.world.TileType;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Prop extends Tile {
	public static final int[]	idleFrames	 = { 0x2b0000, 0x2b0001, 0x2b0002,
			0x2b0003										};
	public static final int[]	chopFrames	 = { 0x2b000b, 0x2b000c, 0x2b000d,
			0x2b000e										};
	public static final int[]	fallFrames	 = { 0x2b0018, 0x2b0019, 0x2b001a,
			0x2b001b										};
	public static final int[]	shakeFrames	 = { 0x2b0006, 0x2b0007, 0x2b0008,
			0x2b0009, 0x2b000a								};
	public static final int[]	hitFrames	 = { 0x2b0013, 0x2b0014, 0x2b0015,
			0x2b0016, 0x2b0017								};
	public static final int[]	crackFrames	 = { 0x2b001e, 0x2b001f, 0x2b0020,
			0x2b0021, 0x2b0022								};
	public static final int[]	finalFrames	 = { 0x2b0023, 0x2b0024, 0x2b0025,
			0x2b0024										};
	public static final int[]	smokeFrames	 = { 0x2b0004, 0x2b0005			};
	public static final int[]	leafFrames	 = { 0x2b000f, 0x2b0010, 0x2b0011,
			0x2b0012										};
	public static final int[]	dustFrames	 = { 0x2b001c, 0x2b001d			};
	private boolean				shaking;
	private boolean				falling;
	private boolean				wobbling;
	private long				shakeStart;
	private float				wobbleScale;
	private float				wobbleAmount;
	private int					wobblePhase;
	private long				wobbleTime;
	public boolean				placed;
	public boolean				active;
	public boolean				felled		 = false;
	public ArrayList			debris		 = new ArrayList();
	public Random				random		 = new Random();
	private boolean				firstHit	 = true;
	private StageScreen			engine;
	private CellGrid			tileGrid;
	private SceneRenderer		renderer;
	public  TileType			effects;
	public  GameWorld			spawner;
	public  AnimatedSprite		trunk;
	public  AnimatedSprite		top;
	public  AnimatedSprite		stump;
	private boolean				dead;
	public  float				health;
	public  float				maxHealth;
	public  int[]				itemFrames;
	public  boolean				frameChanged;
	public  boolean				needsRedraw;
	private int					soundId;

	public Prop(final StageScreen engine, final CellGrid grid,
			final SceneRenderer renderer, final EntityKind animal,
			final TileType effects, final GameWorld world) {
		this.engine = engine;
		this.tileGrid = grid;
		this.renderer = renderer;
		this.effects = effects;
		this.animal = animal;
		this.spawner = world;
		this.kind = new HitBox2(this.animal);
		this.level = 1;
		// The value from getDropCount is kept for the floating text shown when the prop is felled.
		soundId = engine.getDropCount(this.animal, false);
	}

	private void chop() {
		// Every chop removes getPlayerSpeed from health, and onTouchAt removes the tool power
		// first, so a tool hit costs both.
		health -= engine.getPlayerSpeed();
		frameChanged = true;
		needsRedraw = true;
		// A chop that empties health skips the wobble, debris and sound, because update handles
		// the felled state on the same frame.
		if (health <= 0) {
			return;
		}
		falling = true;
		shaking = false;
		wobbling = true;
		shakeStart = engine.getElapsed();
		// The wobble starts with amplitude 10 and phase 0, and update decays and advances it.
		wobbleAmount = 10;
		wobblePhase = 0;
		wobbleTime = engine.getElapsed();
		// Seven particles are taken from the pool for every chop that does not fell the prop,
		// using itemFrames and placed at 60% of the trunk height.
		for (int i = 0; i < 7; i++) {
			debris.add(spawner.obtain(Particle.class, itemFrames, 25,
					trunk.getHeight() * 0.6f));
		}
		((TozFamilyFarm) renderer.getContext())
				.playSound(com.ycyvah.hgsbrr.R.raw.tree);
	}

	@Override
	public final void update() {
		if (felled) {
			if (shaking) {
				// Stump frames advance every 100 ms; after the last one shaking ends and the stump
				// is no longer drawn.
				int frameIdx = (int) ((engine.getElapsed() - shakeStart) / 100);
				if (frameIdx >= stump.getFrameCount()) {
					shaking = false;
					frameIdx = 0;
				}
				stump.lockFrame(frameIdx);
			}
			frameChanged = false;
			needsRedraw = false;
		} else if (placed) {
			if (engine.isHitByWeapon(this, translateX, translateY)) {
				chop();
			} else {
				needsRedraw = false;
			}
			// Felling runs once, because felled is then true and the next update takes the first
			// branch.
			if (health <= 0) {
				health = 0;
				felled = true;
				dead = true;
				shaking = true;
				falling = false;
				shakeStart = engine.getElapsed();
				int levelNumber = GameBalance.getSlotCount(
						engine.getMode(), engine.getLevelNumber());
				engine.showFloatingText(false, soundId,
						levelNumber, translateX, translateY);
				engine.unlockAchievement(AchievementType.KillBigTree);
				spawner.recycleAll(debris);
				debris.clear();
			}
			if (frameChanged) {
				// The frame follows the damage ratio: max 100, health 40 and 5 trunk frames give
				// 0.6 * 4 = 2.4, which becomes frame 2.
				final int frameIdx = (int) ((maxHealth - health)
						/ maxHealth
						* (trunk.getFrameCount() - 1));
				// At the last two frames, debris shows only on the first update that reaches them,
				// and later damage updates hide it.
				if (frameIdx >= trunk.getFrameCount() - 2) {
					if (firstHit) {
						falling = true;
						firstHit = false;
					} else {
						falling = false;
					}
				}
				trunk.lockFrame(frameIdx);
				top.lockFrame(frameIdx);
				frameChanged = false;
			}
			if (falling) {
				// The list is walked backwards, so removing a dead particle does not skip the next
				// one.
				for (int i = debris.size() - 1; i >= 0; i--) {
					final Particle particle = (Particle) debris
							.get(i);
					particle.update();
					if (!particle.isDead()) {
						continue;
					}
					debris.remove(particle);
					spawner.recycle(particle);
				}
			}
			if (wobbling) {
				final long elapsed = engine.getElapsed()
						- wobbleTime;
				// The amplitude drops 0.02 per elapsed millisecond, so a wobble from 10 fades in
				// about 500 ms; while it lasts the trunk's vertical scale swings by at most
				// amplitude percent.
				wobbleAmount -= 0.02f * elapsed;
				if (wobbleAmount < 0f) {
					wobbling = false;
				} else {
					wobblePhase = (int) (wobblePhase + 0.1f * elapsed);
					wobbleScale = 1f + 0.01f * (FloatMath
							.sin(wobblePhase) * wobbleAmount);
					wobbleTime = engine.getElapsed();
				}
			}
		}
	}

	public final void place(final AnimatedSprite trunk,
			final AnimatedSprite top,
			final AnimatedSprite stump, final int gridIndex,
			final float maxHealth, final SpawnMode kind) {
		this.trunk = trunk;
		this.top = top;
		this.stump = stump;
		this.gridIndex = gridIndex;
		// grid rows are 24 cells wide; cells are 50 by 40, shifted by 4 cells
		translateX = 50 * (gridIndex % 24 - 4);
		translateY = 40 * (gridIndex / 24 - 4);
		this.maxHealth = maxHealth;
		health = maxHealth;
		// SpecialDefense spawns mark the cell SPECIAL and every other mode marks it NO_WAY.
		if (kind == SpawnMode.SpecialDefense) {
			tileGrid.getCells()[this.gridIndex].mode = CellKind.SPECIAL;
		} else {
			tileGrid.getCells()[this.gridIndex].mode = CellKind.NO_WAY;
		}
		placed = true;
		trunk.setSize(0.5f, 0.05f);
		trunk.setPosition(0.15f * trunk.getWidth(), 0.1f * trunk.getHeight());
		top.alpha = 0.35f;
		top.setSize(0.5f, 0.5f);
		com.dalrinix.rjvgsh.d.scene.Layout.alignRelative(top,
				0.5f, 0.5f, trunk, 0.5f, 0.5f);
		stump.setSize(0.5f, 0.1f);
		com.dalrinix.rjvgsh.d.scene.Layout.alignRelative(stump,
				0.5f, 0.5f, trunk, 0.5f, 0.5f);
		// reset needs trunk and top, so it runs only after they are assigned above.
		reset();
	}

	public final void onTouchAt(final ToolKind playerAction, final float touchX,
			final float touchY) {
		if (felled) {
			return;
		}
		if (engine.isHitByTool(this, playerAction, touchX, touchY)) {
			health -= engine.getToolPower(playerAction);
			chop();
		}
	}

	@Override
	protected final void drawShape(final GL10 gl10) {
		top.draw(gl10);
		// The wobble scales only the trunk vertically; top is drawn first, so it sits behind the
		// trunk.
		trunk.setScale(1.0f, wobbleScale);
		trunk.draw(gl10);
		if (falling) {
			for (int i = debris.size() - 1; i >= 0; i--) {
				((Particle) debris.get(i)).draw(gl10);
			}
		}
		if (shaking) {
			stump.draw(gl10);
		}
	}

	public final void reset() {
		active = false;
		felled = false;
		dead = false;
		frameChanged = false;
		wobbleScale = 1f;
		falling = false;
		wobbling = false;
		firstHit = true;
		trunk.lockFrame(0);
		top.lockFrame(0);
		wobbleAmount = 10;
		// Health is restored here only for BigTree; for other kinds only place sets it.
		switch (animal) {
			case BigTree :
				health = maxHealth;
				break;
		}
	}

	public final boolean isDead() {
		return dead;
	}

	@Override
	public final HitBox2 getKind() {
		return kind;
	}

	@Override
	public boolean isSelected() {
		return false;
	}
}
