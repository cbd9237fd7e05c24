/*
 * Drives the Hedgepig animal on top of the shared Animal state. Each update picks a body animation
 * from the death state, the stunned-and-hit state or the facing, then lays out the shadow sprite,
 * health bar and overlays relative to it; drawShape draws the same set. When onStep claims a cell
 * from the world, the animal shows a fuse with three twinkling sparks and holds the claim. It
 * hands the claim back through updateCell if it walks off screen, or through addDrops once after
 * death. On death it takes seven particles from the GameWorld pool once; respawn and restart
 * re-arm both one-shot flags, and restart returns the particles to the pool.
 */
package com.dalrinix.rjvgsh.wolf;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.animal.Particle;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Direction;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

// 这个文件实现刺猬

public class Hedgepig extends Animal {
	/**
	 * Lazily built cache mapping a ToolKind ordinal to the case number used in update's weapon
	 * switch; constants not listed stay 0.
	 */
	private static int[] toolSwitchTable;
	private static int[] directionSwitchTable;
	/**
	 * Frame ids played in order by walkAnimationSpr, the one-shot animation shown after some
	 * weapon hits.
	 */
	private static final int[] attackAnimationFrameIndexes = { 1376257, 1376258,
			1376263, 1376264, 1376265, 1376266, 1376267, 1376268, 1376269,
			1376270 };
	private static final int[] hurtAnimationFrameIndexes = { 1376256 };
	private AnimatedSprite fuseAnim;
	private AnimatedSprite idleAnimationSpr;
	private AnimatedSprite walkAnimationSpr;
	private AnimatedSprite animSprite;
	private AnimatedSprite anim1Sprite;
	private AnimatedSprite anim2Sprite;
	private AnimatedSprite anim3Sprite;
	private AnimatedSprite anim4Sprite;
	private AnimatedSprite anim5Sprite;
	private AnimatedSprite deathAnimSpr;
	private TexturedQuad sprite;
	/**
	 * World time of the last spark alpha step; onStep sets it when a claim starts so the first
	 * step is short.
	 */
	private long sparkTime;
	/**
	 * Set once the held claim has been passed to addDrops after death, so that happens only once
	 * per life.
	 */
	private boolean playedBomb = false;
	private int[] bombFrameIndexes = { 1376259, 1376260, 1376261, 1376262 };
	/**
	 * Must hold only Particle objects, since update and drawShape cast each element; restart
	 * recycles them.
	 */
	public ArrayList particles;
	/**
	 * True while the death particle burst is still pending; cleared once the seven particles are
	 * obtained.
	 */
	private boolean bombFired;
	/**
	 * Spark sprites drawn around the fuse while a claim is held; sparkRising holds each one's
	 * current fade direction.
	 */
	private TexturedQuad[] sparks;
	private boolean[] sparkRising;
	private GameWorld gameWorld;

	public Hedgepig(SpawnMode mode, int[] occupies, GameWorld world,
			StageScreen stage, CellGrid grid, SceneRenderer renderer,
			int[] blocks, int level, float speed, boolean flag) {
		super(mode, occupies, stage, grid, renderer, EntityKind.Hedgepig,
				blocks, level, speed, flag, AchievementType.KillHedgepig);
		particles = new ArrayList();
		bombFired = true;
		gameWorld = world;
		createSprites();
	}

	// Places the current animation and its shadow sprite
	private void setPose(AnimatedSprite animation, int flip, TexturedQuad label, int spriteFlipX,
			int spriteFlipY, float offsetXRatio, float offsetYRatio, float spriteScaleX, float spriteScaleY) {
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
	 * Builds the ToolKind table on first call and caches it. Each NoSuchFieldError is swallowed,
	 * so a constant missing at run time leaves its slot 0, which update treats as the default
	 * case. For example, HandGun maps to 4, which selects animSprite.
	 */
	private static int[] toolSwitchMap() {
		int[] arrayOfInt = toolSwitchTable;
		if (arrayOfInt == null) {
			arrayOfInt = new int[ToolKind.values().length];
			try {
				arrayOfInt[ToolKind.Bomb.ordinal()] = 3;
			} catch (NoSuchFieldError nosuchfielderror) {
			}
			try {
				arrayOfInt[ToolKind.Cannon.ordinal()] = 10;
			} catch (NoSuchFieldError nosuchfielderror1) {
			}
			try {
				arrayOfInt[ToolKind.HandGun.ordinal()] = 4;
			} catch (NoSuchFieldError nosuchfielderror2) {
			}
			try {
				arrayOfInt[ToolKind.ICE.ordinal()] = 7;
			} catch (NoSuchFieldError nosuchfielderror3) {
			}
			try {
				arrayOfInt[ToolKind.InvincibleBomb.ordinal()] = 13;
			} catch (NoSuchFieldError nosuchfielderror4) {
			}
			try {
				arrayOfInt[ToolKind.Key.ordinal()] = 12;
			} catch (NoSuchFieldError nosuchfielderror5) {
			}
			try {
				arrayOfInt[ToolKind.LandMine.ordinal()] = 2;
			} catch (NoSuchFieldError nosuchfielderror6) {
			}
			try {
				arrayOfInt[ToolKind.MachineGun.ordinal()] = 9;
			} catch (NoSuchFieldError nosuchfielderror7) {
			}
			try {
				arrayOfInt[ToolKind.Null.ordinal()] = 8;
			} catch (NoSuchFieldError nosuchfielderror8) {
			}
			try {
				arrayOfInt[ToolKind.Rifle.ordinal()] = 11;
			} catch (NoSuchFieldError nosuchfielderror9) {
			}
			try {
				arrayOfInt[ToolKind.ShouJia.ordinal()] = 6;
			} catch (NoSuchFieldError nosuchfielderror10) {
			}
			try {
				arrayOfInt[ToolKind.Stick.ordinal()] = 1;
			} catch (NoSuchFieldError nosuchfielderror11) {
			}
			try {
				arrayOfInt[ToolKind.ZhaYaoTong.ordinal()] = 5;
			} catch (NoSuchFieldError nosuchfielderror12) {
			}
			toolSwitchTable = arrayOfInt;
		}
		return arrayOfInt;
	}

	/**
	 * Same lazy table for Direction: Null 1, Right 2, Left 3, Up 4, Down 5, diagonals 6 to 9; a
	 * slot left 0 falls to each switch's default branch.
	 */
	private static int[] directionSwitchMap() {
		int[] arrayOfInt = directionSwitchTable;
		if (arrayOfInt != null) {
			return arrayOfInt;
		}
		arrayOfInt = new int[Direction.values().length];
		try {
			arrayOfInt[Direction.Down.ordinal()] = 5;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			arrayOfInt[Direction.Left.ordinal()] = 3;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
		try {
			arrayOfInt[Direction.Left_Down.ordinal()] = 8;
		} catch (NoSuchFieldError nosuchfielderror2) {
		}
		try {
			arrayOfInt[Direction.Left_Up.ordinal()] = 9;
		} catch (NoSuchFieldError nosuchfielderror3) {
		}
		try {
			arrayOfInt[Direction.Null.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror4) {
		}
		try {
			arrayOfInt[Direction.Right.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror5) {
		}
		try {
			arrayOfInt[Direction.Right_Down.ordinal()] = 7;
		} catch (NoSuchFieldError nosuchfielderror6) {
		}
		try {
			arrayOfInt[Direction.Right_Up.ordinal()] = 6;
		} catch (NoSuchFieldError nosuchfielderror7) {
		}
		try {
			arrayOfInt[Direction.Up.ordinal()] = 4;
		} catch (NoSuchFieldError nosuchfielderror8) {
		}
		directionSwitchTable = arrayOfInt;
		return arrayOfInt;
	}

	/**
	 * Builds every sprite once at construction; respawn and restart reuse them. The body starts in
	 * the idle animation and the head sprite is the starting shadow.
	 */
	private void createSprites() {
		fuseAnim = new AnimatedSprite(world, scene, 655365, 2, 0.5F, 0.5F, 150);
		idleAnimationSpr = new AnimatedSprite(world, scene, 1376263, 8,
				0.5F, 0.5F, 150);
		animSprite = new AnimatedSprite(world, scene, 1376257, 2, 0.5F, 0.5F,
				150);
		anim1Sprite = new AnimatedSprite(world, scene, 1376279, 2, 0.5F, 0.5F,
				100);
		anim2Sprite = new AnimatedSprite(world, scene, 1376271, 4, 0.5F, 0.5F,
				100);
		anim3Sprite = new AnimatedSprite(world, scene, 1376283, 4, 0.5F, 0.5F,
				100);
		anim4Sprite = new AnimatedSprite(world, scene, 1376275, 4, 0.5F, 0.5F,
				100);
		anim5Sprite = new AnimatedSprite(world, scene, 1376287, 4, 0.5F, 0.5F,
				100);
		walkAnimationSpr = new AnimatedSprite(world, scene,
				attackAnimationFrameIndexes, 150);
		walkAnimationSpr.setSize(0.5F, 0.5F);
		labelSprite = headSprite;
		fuseAnim.setScale(0.7F, 0.7F);
		deathAnimSpr = new AnimatedSprite(world, scene,
				hurtAnimationFrameIndexes, 4000);
		deathAnimSpr.setSize(0.5F, 0.5F);
		eatAnim = idleAnimationSpr;
		sprite = scene.createItem(131083);
		sprite.setSize(0.5F, 0.5F);
		sparks = new TexturedQuad[3];
		sparkRising = new boolean[3];
		// Random starting alpha and fade direction put the three sparks out of phase so they do
		// not pulse together.
		for (int i = 0; i < sparks.length; i++) {
			sparks[i] = scene.createItem(131084);
			sparks[i].setSize(0.5F, 0.5F);
			sparkRising[i] = random.nextBoolean();
			sparks[i].alpha = random.nextFloat();
		}

		sparks[0].rotation = 30.0F;
		sparks[1].rotation = 5.0F;
		sparks[2].rotation = -15.0F;
	}

	@Override
	public final void update() {
		// Until moveDelay has passed since spawnTime, only lastStep keeps tracking the current
		// time and nothing else is updated.
		long curTime = world.getElapsed();
		if (curTime - spawnTime < moveDelay) {
			lastStep = world.getElapsed();
		} else if (alive) {
			if (finished) {
				// Runs once per death: health must be at or below zero and bombFired set. Clearing
				// bombFired stops a second burst until respawn or restart re-arms it.
				if (bombFired && health <= 0.0F) {
					for (int i = 0; i < 7; i++) {
						particles.add(gameWorld.obtain(Particle.class,
								bombFrameIndexes, 25.0F, 20.0F));
					}
					bombFired = false;
				}

				for (int i = 0; i < particles.size(); i++) {
					Particle o = (Particle) particles.get(i);
					o.update();
				}

				// A held claim goes to addDrops at the death position once; playedBomb blocks
				// repeats on later frames.
				if (randomTarget && !playedBomb) {
					world.addDrops(translateX, translateY, pickupTile, pickupType);
					playedBomb = true;
				}
				collided = false;
				// Death frames advance one per 100 ms after corpseTime; for example 350 ms
				// in gives frame 3. Once the index passes the last frame the sequence ends and
				// drawShape stops drawing walkAnim.
				int i = (int) ((world.getElapsed() - corpseTime) / 100L);
				if (i >= walkAnim.getFrameCount()) {
					dying = false;
				} else {
					walkAnim.lockFrame(i);
				}
			} else {
				super.update();
				// A stunned animal changes pose only on frames where collided is set; otherwise it
				// keeps the previous pose.
				if (stunned) {
					if (collided) {
						if (frozen) {
							eatAnim = deathAnimSpr;
							setPose(eatAnim, 1, bodySprite, 1, 1, 0.5F, 0.45F,
									0.8F, 0.5F);
						} else {
							// Stick, HandGun, ShouJia and MachineGun use animSprite; LandMine,
							// Bomb, ZhaYaoTong, Cannon and Rifle use the one-shot
							// walkAnimationSpr. ICE, Null, Key and InvincibleBomb keep the current
							// animation. Example: Cannon maps to 10, so walkAnimationSpr is
							// chosen.
							switch (toolSwitchMap()[weapon.ordinal()]) {
							case 1:
								eatAnim = animSprite;
								break;
							case 2:
								eatAnim = walkAnimationSpr;
								break;
							case 3:
								eatAnim = walkAnimationSpr;
								break;
							case 4:
								eatAnim = animSprite;
								break;
							case 5:
								eatAnim = walkAnimationSpr;
								break;
							case 6:
								eatAnim = animSprite;
								break;
							case 7:
							case 8:
							default:
								break;
							case 9:
								eatAnim = animSprite;
								break;
							case 10:
								eatAnim = walkAnimationSpr;
								break;
							case 11:
								eatAnim = walkAnimationSpr;
								break;
							}

							// Restarting replays the animation from its first frame on each hit;
							// drawShape swaps walkAnimationSpr back to idle after its last frame.
							eatAnim.restart();
							setPose(eatAnim, 1, bodySprite, 1, 1, 0.5F, 0.55F,
									0.8F, 0.5F);
						}
					}
				} else {
					// Facing picks the body animation, its horizontal flip (±1 in flipX) and
					// the shadow sprite's offset and scale. Direction.Null only resets the flip
					// and keeps the previous pose.
					switch (directionSwitchMap()[direction.ordinal()]) {
					case 2:
						setPose(anim1Sprite, 1, headSprite, 1, 1, 0.35F, 0.25F,
								0.6F, 0.65F);
						break;
					case 3:
						setPose(anim1Sprite, -1, headSprite, 1, 1, 0.35F, 0.25F,
								0.6F, 0.65F);
						break;
					case 4:
						setPose(anim2Sprite, 1, bodySprite, 1, 1, 0.5F, 0.5F,
								0.8F, 0.5F);
						break;
					case 5:
						setPose(anim3Sprite, 1, bodySprite, 1, 1, 0.5F, 0.45F,
								0.8F, 0.5F);
						break;
					case 6:
						setPose(anim4Sprite, 1, tailSprite, 1, 1, 0.5F, 0.35F,
								0.55F, 0.65F);
						break;
					case 7:
						setPose(anim5Sprite, 1, tailSprite, 1, -1, 0.35F, 0.35F,
								0.5F, 0.65F);
						break;
					case 8:
						setPose(anim5Sprite, -1, tailSprite, -1, -1, 0.5F, 0.25F,
								0.55F, 0.55F);
						break;
					case 9:
						setPose(anim4Sprite, -1, tailSprite, -1, 1, 0.3F, 0.4F,
								0.45F, 0.65F);
						break;
					case 1:
						flipX = 1;
						break;
					default:
						break;
					}
				}

				// flipX is ±1, so a value of -1 mirrors the sprite for left-facing directions.
				eatAnim.setScale(flipX, 1.0F);
				eatAnim.setPosition(25.0F, 0.5F * eatAnim.getHeight());
				// The shadow is drawn at 30 % opacity, and its scale multiplies the pose scale by
				// the ±1 flips; labelScaleX 0.55 with labelFlipX -1 gives -0.55, a mirrored image.
				labelSprite.alpha = 0.3F;
				labelSprite.setSize(0.5F, 0.5F);
				labelSprite.setScale(labelScaleX * labelFlipX,
						labelScaleY * labelFlipY);
				labelSprite.setPosition(labelOffsetX, labelOffsetY);
				// The fuse sits at 80 % of the body height and the item sprite and sparks are
				// chained off it, so they follow whichever pose is active.
				if (randomTarget) {
					fuseAnim.setSize(0.5F, 0.5F);
					fuseAnim.alignTo(0.5F, 0.5F, 0.5F * eatAnim.getWidth(),
							0.8F * eatAnim.getHeight());
					Layout.alignRelative(sprite, 0.5F, -0.3F, fuseAnim, 0.5F,
							1.0F);
					Layout.alignRelative(sparks[0], 0.5F, 0.5F, sprite, 0.3F,
							0.42F);
					Layout.alignRelative(sparks[1], 0.5F, 0.5F, sprite, 0.47F,
							0.6F);
					Layout.alignRelative(sparks[2], 0.5F, 0.5F, sprite, 0.7F,
							0.5F);
				}
				if (hit) {
					healthBar.setSize(0.0F, 0.0F);
					// The bar is centred in a 50-unit span, whose middle is the body's x of 25,
					// and placed at the body's height; a 30-wide bar gets x 10.
					healthBar.setPosition(
							0.5F * (50.0F - healthBar.getWidth()),
							eatAnim.getHeight());
				}
				if (flashing) {
					fadeSprite.setSize(0.5F, 0.5F);
					Layout.alignRelative(fadeSprite, 0.5F, 0.5F, eatAnim, 0.5F,
							0.5F);
				}
				if (finished) {
					walkAnim.setSize(0.5F, 0.5F);
					Layout.alignRelative(walkAnim, 0.5F, 0.5F, eatAnim, 0.5F,
							0.5F);
				}
				if (frozen)
					Layout.alignRelative(markSprite, 0.5F, 0.8F, eatAnim, 0.5F,
							-0.1F);
				if (defense) {
					hitAnim.setScale(0.5F);
					hitAnim.alignTo(0.5F, 0.5F, 0.5F * eatAnim.getWidth(),
							0.35F * eatAnim.getHeight());
				}
				// Leaving the screen while carrying an item drops it
				if (randomTarget
						&& (translateX > Assets.screenWidth || translateX < -50.0F
								|| translateY > Assets.screenHeight || translateY < -40.0F)) {
					finished = true;
					world.updateCell(pickupTile, pickupType);
				}
				// Each spark's alpha moves 0.005 per elapsed ms in its current direction and
				// reverses after reaching 0 or 1; a 40 ms frame changes it by 0.2. The value can
				// pass slightly beyond 0 or 1 for one frame before turning.
				if (randomTarget) {
					long deltaTime = world.getElapsed() - sparkTime;
					for (int i = 0; i < sparks.length; i++) {
						if (sparkRising[i]) {
							sparks[i].alpha += 0.005F * (float) deltaTime;
						} else {
							sparks[i].alpha -= 0.005F * (float) deltaTime;
						}

						if (sparks[i].alpha <= 0.0F) {
							sparkRising[i] = true;
						} else if (sparks[i].alpha >= 1.0F) {
							sparkRising[i] = false;
						}
					}

					// Advancing sparkTime every frame makes each step use only the time since the
					// previous frame.
					sparkTime = world.getElapsed();
					return;
				}
			}
		}
	}

	@Override
	protected final void drawShape(GL10 sses) {
		long curTime = world.getElapsed();
		if (curTime - spawnTime < moveDelay) {
			lastStep = world.getElapsed();
		} else if (alive) {
			if (finished) {
				for (int i = 0; i < particles.size(); i++) {
					Particle o = (Particle) particles.get(i);
					o.draw(sses);
				}

				if (dying)
					walkAnim.draw(sses);
			} else {
				labelSprite.draw(sses);
				// Once walkAnimationSpr reaches its last frame the body falls back to idle, taking
				// effect from this draw.
				if (eatAnim == walkAnimationSpr
						&& eatAnim.getFrameIndex() >= eatAnim.getFrameCount()
								- 1) {
					eatAnim = idleAnimationSpr;
				}
				if (defense)
					hitAnim.draw(sses);

				eatAnim.draw(sses);
				// The fuse, item sprite and sparks are drawn over the body only while a claim is
				// held.
				if (randomTarget) {
					fuseAnim.draw(sses);
					sprite.draw(sses);
					for (int i = 0; i < sparks.length; i++) {
						sparks[i].draw(sses);
					}

				}
				if (hit)
					healthBar.draw(sses);

				if (frozen)
					markSprite.draw(sses);

				if (flashing)
					fadeSprite.draw(sses);
			}
		}
	}

	@Override
	public final void respawn(int[] spawnTiles, int tile) {
		super.respawn(spawnTiles, tile);
		playedBomb = false;
		bombFired = true;
	}

	@Override
	public final void onStep(int cell) {
		// Only one claim is held at a time. A -1 from addAnimal means nothing was granted and
		// leaves the state unchanged; on success the id and cell are kept for the later addDrops
		// or updateCell call.
		if (!randomTarget) {
			int id = world.addAnimal(EntityKind.Hedgepig, cell);
			if (id != -1) {
				randomTarget = true;
				sparkTime = world.getElapsed();
				pickupType = id;
				pickupTile = cell;
			}
		}
	}

	@Override
	public final void restart() {
		super.restart();
		playedBomb = false;
		bombFired = true;
		// Particles go back to the GameWorld pool before the list is cleared, so the list keeps no
		// references to pooled objects.
		gameWorld.recycleAll(particles);
		particles.clear();
	}

	@Override
	public final float getProgress() {
		// Shifts translateY by a facing-dependent multiple of the body height: +0.3 for Right and
		// Left, -1 for Up, +1.3 for Down; diagonals and Null keep translateY. With height 40
		// facing Down the result is translateY + 52.
		float f = translateY;
		switch (directionSwitchMap()[direction.ordinal()]) {
		case 2:
			f = translateY + 0.3F * eatAnim.getHeight();
			break;
		case 3:
			f = translateY + 0.3F * eatAnim.getHeight();
			break;
		case 4:
			f = translateY - eatAnim.getHeight();
			break;
		case 5:
			f = translateY + 1.3F * eatAnim.getHeight();
			break;
		}
		return f;
	}

}
