/*
 * Drives the Mouse animal on top of the shared Animal state. Each update picks a body animation
 * from the stunned and frozen flags or from the facing, lays out the shadow sprite, health bar and
 * overlays around it, and drawShape draws them. On the first update after finishing, it reports
 * the death to the world once, guarded by walkModeStarted, then plays the death frames until dying
 * is cleared. respawn and restart clear that guard and set resting from the spawn mode.
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Direction;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

// 这个文件实现老鼠
public class Mouse extends Animal {
	private AnimatedSprite idleAnimationSpr;
	private AnimatedSprite animSprite;
	private AnimatedSprite anim1Sprite;
	private AnimatedSprite anim2Sprite;
	private AnimatedSprite anim3Sprite;
	private AnimatedSprite anim4Sprite;
	private AnimatedSprite cheerSpr;
	private AnimatedSprite deathAnimSpr;
	/**
	 * True once the death report for the current life has been sent; cleared by respawn and
	 * restart.
	 */
	private boolean walkModeStarted;

	public Mouse(SpawnMode mode, int[] occupies, StageScreen stage, CellGrid grid,
				 SceneRenderer renderer, int blocks[], int level,
				 float speed, boolean flag) {
		super(mode, occupies, stage, grid, renderer, EntityKind.Mouse, blocks, level, speed,
				flag, AchievementType.KillMouse);
		// Every animation is built once here; the body starts idle and the head sprite is the
		// starting shadow. The death sprite is a single frame held for 4000.
		animSprite = new AnimatedSprite(world, scene, 1703949, 4, 0.5F, 0.5F, 150);
		anim1Sprite = new AnimatedSprite(world, scene, 1703941, 4, 0.5F, 0.5F, 150);
		anim2Sprite = new AnimatedSprite(world, scene, 1703953, 4, 0.5F, 0.5F, 150);
		anim3Sprite = new AnimatedSprite(world, scene, 1703945, 4, 0.5F, 0.5F, 150);
		anim4Sprite = new AnimatedSprite(world, scene, 1703957, 4, 0.5F, 0.5F, 150);
		cheerSpr = new AnimatedSprite(world, scene, 1703962, 2, 0.5F, 0.5F, 150);
		idleAnimationSpr = new AnimatedSprite(world, scene, 1703937, 4, 0.5F, 0.5F, 150);
		labelSprite = headSprite;
		eatAnim = idleAnimationSpr;
		deathAnimSpr = new AnimatedSprite(world, scene, 1703936, 1, 0.5F, 0.5F, 4000);
	}

	// Places the current animation and its shadow sprite
	private void setPose(AnimatedSprite animation, int flip, TexturedQuad label, int spriteFlipX, int spriteFlipY, float offsetXRatio, float offsetYRatio, float spriteScaleX, float spriteScaleY) {
		eatAnim = animation;
		flipX = flip;
		labelSprite = label;
		labelFlipX = spriteFlipX;
		labelFlipY = spriteFlipY;
		labelOffsetX = offsetXRatio * eatAnim.getWidth();
		labelOffsetY = offsetYRatio * eatAnim.getHeight();
		labelScaleX = spriteScaleX;
		labelScaleY = spriteScaleY;
	}

	/**
	 * Builds the table on first call and caches it; a NoSuchFieldError leaves that slot 0, which
	 * matches no case, so the previous pose stays.
	 */
	private static int[] directionSwitchMap() {
		int[] arrayOfInt = directionSwitchTable;
		if (arrayOfInt == null) {
			arrayOfInt = new int[Direction.values().length];
			try {
				arrayOfInt[Direction.Down.ordinal()] = 5;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Left.ordinal()] = 3;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Left_Down.ordinal()] = 8;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Left_Up.ordinal()] = 9;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Null.ordinal()] = 1;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Right.ordinal()] = 2;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Right_Down.ordinal()] = 7;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Right_Up.ordinal()] = 6;
			} catch (NoSuchFieldError e1) {
			}
			try {
				arrayOfInt[Direction.Up.ordinal()] = 4;
			} catch (NoSuchFieldError e1) {
			}
			directionSwitchTable = arrayOfInt;
		}
		return arrayOfInt;
	}

	@Override
	public final void update() {
		long curTime = world.getElapsed();
		if (curTime - spawnTime < moveDelay) {
			lastStep = world.getElapsed();
		} else if (alive) {
			// One-time death report: a drop unless the game is over, a combo display only in
			// RushEndLess, and a kill count in DefenseEndLess or RushEndLess. super.update keeps
			// running after finishing.
			if(finished && !walkModeStarted) {
				if(!world.isGameOver())
					world.addDrop(translateX,translateY);
				if(mode == SpawnMode.RushEndLess)
					world.showCombo(translateX, translateY);
				if(mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess)
					world.addKill();
				walkModeStarted = true;
				collided = false;
			}
			super.update();
			// A stunned mouse picks its pose every frame: the single death frame when frozen,
			// otherwise the two-frame cheerSpr.
			if (stunned) {
				if(frozen) {
					eatAnim = deathAnimSpr;
					setPose(eatAnim,1,bodySprite, 1, 1, 0.7F, 0.3F, 0.5F, 0.3F);
				} else {
					eatAnim = cheerSpr;
					setPose(eatAnim,1,bodySprite, 1, 1, 0.7F, 0.3F, 0.5F, 0.3F);
				}
			} else {
				// Facing selects the body animation, flip and shadow layout; Null gives the idle
				// pose with no flip.
				switch (directionSwitchMap()[direction.ordinal()]) {
				case 1:
					setPose(idleAnimationSpr, 1, bodySprite, 1, 1, 0.7F, 0.3F, 0.5F, 0.3F);
					break;
				case 2:
					setPose(animSprite, 1, headSprite, 1, 1, 0.35F, 0.25F, 0.4F, 0.45F);
					break;
				case 3:
					setPose(animSprite, -1, headSprite, 1, 1, 0.2F, 0.25F, 0.4F, 0.45F);
					break;
				case 4:
					setPose(anim1Sprite, 1, bodySprite, 1, 1, 0.7F, 0.35F, 0.5F, 0.3F);
					break;
				case 5:
					setPose(anim2Sprite, 1, bodySprite, 1, 1, 0.7F, 0.3F, 0.5F, 0.3F);
					break;
				case 6:
					setPose(anim3Sprite, 1, tailSprite, 1, 1, 0.5F, 0.25F, 0.35F, 0.35F);
					break;
				case 7:
					setPose(anim4Sprite, 1, tailSprite, 1, -1, 0.4F, 0.25F, 0.35F, 0.35F);
					break;
				case 8:
					setPose(anim4Sprite, -1, tailSprite, -1, -1, 0.35F, 0.1F, 0.35F, 0.35F);
					break;
				case 9:
					setPose(anim3Sprite, -1, tailSprite, -1, 1, 0.2F, 0.25F, 0.4F, 0.4F);
					break;
				}
			}
			eatAnim.setScale(flipX, 1.0F);
			eatAnim.setPosition(25F, 0.5F * eatAnim.getHeight());
			labelSprite.alpha = 0.3F;
			labelSprite.setSize(0.5F, 0.5F);
			labelSprite.setScale(labelScaleX * labelFlipX,
					labelScaleY * labelFlipY);
			labelSprite.setPosition(labelOffsetX, labelOffsetY);
			// The bar is centred in a 50-unit span at the body's height; a 20-wide bar gets x 15.
			if (hit) {
				healthBar.setSize(0.0F, 0.0F);
				healthBar.setPosition(0.5F * (50F - healthBar.getWidth()),
						eatAnim.getHeight());
			}
			if(flashing) {
				fadeSprite.setSize(0.5f, 0.5f);
				Layout.alignRelative(fadeSprite, 0.5f, 0.5f, eatAnim, 0.5f, 0.5f);
			}
			if (finished) {
				walkAnim.setSize(0.5F, 0.5F);
				Layout.alignRelative(walkAnim, 0.5F, 0.5F, eatAnim, 0.5F, 0.5F);
				// Death frames step every 100 ms after corpseTime, so 250 ms in gives frame 2.
				// Past the last frame dying is cleared, the flip resets to 1, and the method
				// returns before the frozen mark is placed.
				int i = (int) ((world.getElapsed() - corpseTime) / 100L);
				if (i >= walkAnim.getFrameCount()) {
					dying = false;
					flipX = 1;
					return;
				} else {
					walkAnim.lockFrame(i);
				}
			}
			if (frozen)
				Layout.alignRelative(markSprite, 0.5F, 0.8F, eatAnim, 0.5F,
						-0.1F);

		}
	}

	/**
	 * Nothing is drawn during the spawn delay; after finishing, only the death animation is drawn,
	 * and only while dying is set.
	 */
	@Override
	protected final void drawShape(GL10 gl) {
		long curTime = world.getElapsed();
		if (curTime - spawnTime < moveDelay) {
			lastStep = world.getElapsed();
		} else if (alive) {
			if (finished) {
				if (dying)
					walkAnim.draw(gl);
			} else {
				// The shadow sprite is drawn before the body.
				labelSprite.draw(gl);
				eatAnim.draw(gl);
				if (hit)
					healthBar.draw(gl);
				if (frozen)
					markSprite.draw(gl);
				if(flashing) {
					fadeSprite.draw(gl);
				}
			}
		}
	}

	@Override
	public final void respawn(int[] spawnTiles, int tile) {
		super.respawn(spawnTiles, tile);
		flee();
		// resting is false in SpecialDefenseMap, SpecialDefense and RushEndLess and true in every
		// other mode; restart applies the same rule.
		if (mode == SpawnMode.SpecialDefenseMap || mode == SpawnMode.SpecialDefense || mode == SpawnMode.RushEndLess ) {
			resting = false;
		} else {
			resting = true;
		}
		walkModeStarted = false;
	}

	@Override
	public final void restart() {
		super.restart();
		flee();
		if (mode == SpawnMode.SpecialDefenseMap || mode == SpawnMode.SpecialDefense || mode == SpawnMode.RushEndLess ) {
			resting = false;
		} else {
			resting = true;
		}
		walkModeStarted = false;
	}

	/**
	 * Lazily filled cache from a Direction ordinal to the case numbers in update's switch, built
	 * by directionSwitchMap on first use.
	 */
	private static int[] directionSwitchTable;
}
