/*
 * Drives a gorilla enemy's on-screen look on top of the shared Animal behaviour. update waits out
 * the spawn delay and fades the body once it has finished dying. It then lets the superclass
 * advance its state and picks one animation from the finished, eating, frozen, stunned and stopped
 * flags or from the facing direction. updateAttachments lays the label, health bar and overlay
 * sprites around that animation, and drawShape paints them in a fixed order. eatAnim holds the
 * animation currently shown and is shared by all these methods; two lazily built tables turn
 * Direction and ToolKind ordinals into the case numbers their switches use.
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Direction;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public class GorillaSprite extends Animal {

	// Lazily built switch maps for enum ordinals
	private static int[] directionOrdinalMap;
	/**
	 * Stays null until itemOrdinals first runs, like directionOrdinalMap until directionOrdinals
	 * runs.
	 */
	private static int[] weaponOrdinalMap;

	private AnimatedSprite walkRightAnim;
	private AnimatedSprite walkUpAnim;
	private AnimatedSprite walkDownAnim;
	private AnimatedSprite walkLeftAnim;
	private AnimatedSprite rollAnim;
	private AnimatedSprite standAnim;
	private AnimatedSprite throwAnim;
	private AnimatedSprite jumpAnim;
	private AnimatedSprite shootAnim;
	private AnimatedSprite crouchAnim;
	private AnimatedSprite attackAnim;
	private AnimatedSprite deathAnim;
	/**
	 * Frame ids for throwAnim, which update shows while eating.
	 */
	private static final int[] idleFrames = {0x340001, 0x340002, 0x340003, 0x340004, 0x340002, 0x340003, 0x340004, 0x340002, 0x340003, 0x340004, 0x340002, 0x340003, 0x340004, 0x340002, 0x340003, 0x340004, 0x340005, 0x340006};
	/**
	 * Ten frame ids for attackAnim; drawShape swaps to standAnim once its last frame is reached,
	 * so it plays through once per hit.
	 */
	private static final int[] fireFrames = {0x34000D, 0x34000E, 0x340010, 0x340011, 0x340012, 0x340013, 0x340014, 0x340015, 0x340016, 0x340017};
	/**
	 * Single frame for deathAnim, which update shows while the gorilla is frozen, not while dying.
	 */
	private static final int[] deathFrame = {0x340000};

	/**
	 * Passes the gorilla kind and its kill achievement to Animal, then builds every animation; the
	 * array-based ones get their size set afterwards. eatAnim starts as standAnim so drawShape and
	 * updateAttachments have a body to work with before update first picks one.
	 */
	public GorillaSprite(SpawnMode mode, int[] route, StageScreen world, CellGrid tileMap, SceneRenderer scene, int[] spawnTiles, int tile, float moveDelay, boolean defense) {
		super(mode, route, world, tileMap, scene, EntityKind.Gorilla, spawnTiles, tile, moveDelay, defense, AchievementType.KillGorilla);
		this.walkRightAnim = new AnimatedSprite(this.world, this.scene, 0x340020, 4, 0.5f, 0.5f, 150);
		this.walkUpAnim = new AnimatedSprite(this.world, this.scene, 0x340018, 4, 0.5f, 0.5f, 150);
		this.walkDownAnim = new AnimatedSprite(this.world, this.scene, 0x340024, 4, 0.5f, 0.5f, 150);
		this.walkLeftAnim = new AnimatedSprite(this.world, this.scene, 0x34001C, 4, 0.5f, 0.5f, 150);
		this.rollAnim = new AnimatedSprite(this.world, this.scene, 0x340028, 4, 0.5f, 0.5f, 150);
		this.standAnim = new AnimatedSprite(this.world, this.scene, 0x340010, 8, 0.5f, 0.5f, 150);
		this.throwAnim = new AnimatedSprite(this.world, this.scene, GorillaSprite.idleFrames, 150);
		this.jumpAnim = new AnimatedSprite(this.world, this.scene, 0x34000D, 3, 0.5f, 0.5f, 150);
		this.shootAnim = new AnimatedSprite(this.world, this.scene, 0x34000D, 2, 0.55f, 0.4f, 150);
		this.crouchAnim = new AnimatedSprite(this.world, this.scene, 0x340007, 6, 0.5f, 0.4f, 150);
		this.attackAnim = new AnimatedSprite(this.world, this.scene, GorillaSprite.fireFrames, 150);
		this.attackAnim.setSize(0.5f, 0.5f);
		this.labelSprite = this.headSprite;
		this.throwAnim.setSize(0.5f, 0.5f);
		this.deathAnim = new AnimatedSprite(this.world, this.scene, GorillaSprite.deathFrame, 4000);
		this.deathAnim.setSize(0.5f, 0.5f);
		this.eatAnim = this.standAnim;
	}

	/**
	 * Makes the animation current and sets the values updateAttachments reads. reverseX is the
	 * horizontal scale of the body (-1 mirrors it). labelSignX and labelSignY are the x
	 * and y scale signs of the label sprite. The label offset depends on the facing, with a wider
	 * offset when facing left.
	 */
	private void setAnimation(final AnimatedSprite animation, final int reverseX, final TexturedQuad icon, final int labelSignX, final int labelSignY) {
		this.eatAnim = animation;
		this.flipX = reverseX;
		this.labelSprite = icon;
		this.labelFlipX = labelSignX;
		this.labelFlipY = labelSignY;
		this.labelScaleX = 0.8f;
		this.labelScaleY = 0.8f;
		// Worked example: with a 100 by 100 frame, facing left puts the label at (28, 28) and
		// stopped puts it at (20, 15).
		if (this.stopped) {
			this.labelOffsetX = this.eatAnim.getWidth() * 0.2f;
			this.labelOffsetY = this.eatAnim.getHeight() * 0.15f;
		} else if (this.direction == Direction.Left || this.direction == Direction.Left_Down || this.direction == Direction.Left_Up) {
			this.labelOffsetX = this.eatAnim.getWidth() * 0.28f;
			this.labelOffsetY = this.eatAnim.getHeight() * 0.28f;
		} else if (this.direction == Direction.Up) {
			this.labelOffsetX = this.eatAnim.getWidth() * 0.2f;
			this.labelOffsetY = this.eatAnim.getHeight() * 0.15f;
		} else {
			this.labelOffsetX = this.eatAnim.getWidth() * 0.15f;
			this.labelOffsetY = this.eatAnim.getHeight() * 0.15f;
		}
	}

	private void updateAttachments() {
		// The body keeps a fixed x of 25, is lifted by half its height and mirrored by flipX; the
		// label uses the offsets setAnimation last derived, so they match only if setAnimation ran
		// for the current animation.
		this.eatAnim.setPosition(25.0f, this.eatAnim.getHeight() * 0.5f);
		this.eatAnim.setScale(this.flipX, 1.0f);
		this.labelSprite.alpha = 0.3f;
		this.labelSprite.setSize(0.5f, 0.5f);
		this.labelSprite.setScale(this.labelScaleX * this.labelFlipX, this.labelScaleY * this.labelFlipY);
		this.labelSprite.setPosition(this.labelOffsetX, this.labelOffsetY);
		if (this.hit) {
			// The bar is given zero size before centring, so its x works out to (50 - 0) * 0.5 =
			// 25, the same x as the body, at the body's top edge.
			this.healthBar.setSize(0.0f, 0.0f);
			this.healthBar.setPosition((50.0f - this.healthBar.getWidth()) * 0.5f, this.eatAnim.getHeight());
		}
		if (this.flashing) {
			this.fadeSprite.setSize(0.5f, 0.5f);
			Layout.alignRelative(this.fadeSprite, 0.5f, 0.5f, this.eatAnim, 0.5f, 0.5f);
		}
		if (this.frozen) {
			Layout.alignRelative(this.markSprite, 0.5f, 1.65f, this.eatAnim, 0.5f, -0.1f);
		}
		if (this.defense) {
			// Shrinks the defense effect and offsets it by a quarter of the body's width and a
			// fifth of its height.
			this.hitAnim.setScale(0.75f);
			this.hitAnim.alignTo(0.5f, 0.5f, 0.25f * this.eatAnim.getWidth(), 0.2f * this.eatAnim.getHeight());
		}
	}

	@Override
	public final void update() {
		// Until moveDelay has passed since spawnTime nothing is animated, and lastStep keeps
		// following the clock during the wait.
		if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
			this.lastStep = this.world.getElapsed();
			return;
		}
		if (!this.alive) {
			return;
		}
		if (this.finished) {
			// Fade out on the last frame of the dying animation
			if (this.eatAnim.getFrameIndex() == this.jumpAnim.getFrameCount() - 1) {
				// Alpha falls by 0.001 per elapsed unit since removeTime, e.g. 20 units drop it by
				// 0.02, so a full fade from 1.0 takes 1000 units; removeTime then moves to now so
				// each call counts only its own interval.
				this.alpha -= 0.001f * (this.world.getElapsed() - this.removeTime);
				this.removeTime = this.world.getElapsed();
				if (this.alpha <= 0.0f) {
					this.alpha = 0.0f;
					this.alive = false;
				}
				// Holding the last frame stops the body from looping while it fades; jumpAnim has
				// three frames, so that is index 2.
				this.eatAnim.lockFrame(this.jumpAnim.getFrameCount() - 1);
			}
			// The fading alpha is copied onto body and health bar on every finished call, even
			// before the last frame is reached.
			this.collided = false;
			this.eatAnim.alpha = this.alpha;
			this.healthBar.alpha = this.alpha;
		}
		// super.update runs after the fade step and before the animation is chosen, so the choice
		// below reads the flags as the superclass leaves them.
		super.update();
		// Priority order: finished beats eating, eating beats frozen, and any of these beats
		// stunned, stopped and direction.
		if (this.finished) {
			this.setAnimation(this.jumpAnim, 1, this.headSprite, 1, 1);
		} else if (this.eating) {
			this.setAnimation(this.throwAnim, 1, this.headSprite, 1, 1);
		} else if (this.frozen) {
			this.setAnimation(this.deathAnim, 1, this.headSprite, 1, 1);
		} else {
			if (this.stunned) {
				if (this.collided) {
					// The hit animation depends on the weapon: Stick, HandGun, ShouJia and
					// MachineGun show shootAnim; LandMine, Bomb, ZhaYaoTong, Cannon and Rifle show
					// attackAnim. ICE, Null, Key and InvincibleBomb map to numbers with no case,
					// so eatAnim stays as it was and is only restarted.
					switch (itemOrdinals()[this.weapon.ordinal()]) {
					case 1: {
						this.eatAnim = this.shootAnim;
						break;
					}
					case 3: {
						this.eatAnim = this.attackAnim;
						break;
					}
					case 4: {
						this.eatAnim = this.shootAnim;
						break;
					}
					case 5: {
						this.eatAnim = this.attackAnim;
						break;
					}
					case 6: {
						this.eatAnim = this.shootAnim;
						break;
					}
					case 9: {
						this.eatAnim = this.shootAnim;
						break;
					}
					case 10: {
						this.eatAnim = this.attackAnim;
						break;
					}
					case 2: {
						this.eatAnim = this.attackAnim;
						break;
					}
					case 11: {
						this.eatAnim = this.attackAnim;
						break;
					}
					}
					// Restarting plays the chosen animation from its first frame on each
					// collision.
					this.eatAnim.restart();
					this.setAnimation(this.eatAnim, 1, this.headSprite, 1, 1);
				}
				// While stunned the method returns here, so neither stopped nor direction can
				// change the animation until the stun ends.
				this.updateAttachments();
				return;
			}
			if (this.stopped) {
				this.setAnimation(this.crouchAnim, 1, this.headSprite, 1, 1);
			} else {
				// Left reuses walkRightAnim mirrored, Right_Up uses walkLeftAnim, Left_Up mirrors
				// walkLeftAnim and its label, and Right_Down and Left_Down share rollAnim with the
				// label flipped vertically. Direction.Null only resets flipX and keeps the
				// previous animation and label offsets.
				switch (directionOrdinals()[this.direction.ordinal()]) {
				case 1: {
					this.flipX = 1;
					break;
				}
				case 2: {
					this.setAnimation(this.walkRightAnim, 1, this.headSprite, 1, 1);
					break;
				}
				case 3: {
					this.setAnimation(this.walkRightAnim, -1, this.headSprite, 1, 1);
					break;
				}
				case 4: {
					this.setAnimation(this.walkUpAnim, 1, this.headSprite, 1, 1);
					break;
				}
				case 5: {
					this.setAnimation(this.walkDownAnim, 1, this.headSprite, 1, 1);
					break;
				}
				case 6: {
					this.setAnimation(this.walkLeftAnim, 1, this.headSprite, 1, 1);
					break;
				}
				case 7: {
					this.setAnimation(this.rollAnim, 1, this.headSprite, 1, -1);
					break;
				}
				case 8: {
					this.setAnimation(this.rollAnim, -1, this.headSprite, -1, -1);
					break;
				}
				case 9: {
					this.setAnimation(this.walkLeftAnim, -1, this.headSprite, -1, 1);
					break;
				}
				}
			}
		}
		this.updateAttachments();
	}

	@Override
	protected final void drawShape(final GL10 gl) {
		// During the spawn delay lastStop is also pinned to now, so the stop timer below starts no
		// earlier than the end of the delay.
		if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
			this.lastStep = this.world.getElapsed();
			this.lastStop = this.world.getElapsed();
			return;
		}
		if (!this.alive) {
			return;
		}
		// A moving gorilla becomes stopped once more than 2500 units pass since lastStop; this
		// check runs only when drawShape is called.
		if (this.world.getElapsed() - this.spawnTime > this.moveDelay && !this.stopped && this.world.getElapsed() - this.lastStop > 2500L) {
			this.stopped = true;
		}
		if (!this.finished) {
			// The label is hidden once the gorilla is finished dying.
			this.labelSprite.draw(gl);
		}
		// When attackAnim reaches its last frame it is swapped for standAnim before drawing, so
		// the attack does not loop.
		if (this.eatAnim == this.attackAnim && this.eatAnim.getFrameIndex() >= this.eatAnim.getFrameCount() - 1) {
			this.eatAnim = this.standAnim;
		}
		// Draw order sets layering: defense effect under the body, then body, then health bar,
		// mark and fade sprite over it.
		if (this.defense) {
			this.hitAnim.draw(gl);
		}
		this.eatAnim.draw(gl);
		if (this.hit && !this.finished) {
			this.healthBar.draw(gl);
		}
		if (this.frozen) {
			this.markSprite.draw(gl);
		}
		if (this.flashing) {
			this.fadeSprite.draw(gl);
		}
	}

	@Override
	public final void onStep(final int step) {
		// The step value is ignored; any step sets eating, which makes the next update show
		// throwAnim, and raises firstAnim.
		this.eating = true;
		this.firstAnim = true;
	}

	@Override
	public final float getProgress() {
		// Returns translateY shifted by facing: plus 30% of the body's height for Right, Left and
		// Down, minus the full height for Up. For example, translateY 200 with a 60-tall body
		// gives 218 facing Right and 140 facing Up; diagonals and Null return translateY
		// unchanged.
		float translate = this.translateY;
		switch (directionOrdinals()[this.direction.ordinal()]) {
		case 2: {
			translate = this.translateY + this.eatAnim.getHeight() * 0.3f;
			break;
		}
		case 4: {
			translate = this.translateY - this.eatAnim.getHeight();
			break;
		}
		case 3:
		case 5: {
			translate = this.translateY + this.eatAnim.getHeight() * 0.3f;
			break;
		}
		}
		return translate;
	}

	/**
	 * Builds once and caches a table from Direction ordinal to the case numbers used by the
	 * switches in update and getProgress; unlisted ordinals stay 0, which matches no case. Each
	 * entry sits in its own try, so a constant missing from the loaded Direction enum only leaves
	 * its slot at 0.
	 */
	private static int[] directionOrdinals() {
		final int[] directionOrdinal_MAP = GorillaSprite.directionOrdinalMap;
		if (directionOrdinal_MAP != null) {
			return directionOrdinal_MAP;
		}
		final int[] directionOrdinal_MAP2 = new int[Direction.values().length];
		try {
			directionOrdinal_MAP2[Direction.Down.ordinal()] = 5;
		}
		catch (NoSuchFieldError noSuchFieldError) {}
		try {
			directionOrdinal_MAP2[Direction.Left.ordinal()] = 3;
		}
		catch (NoSuchFieldError noSuchFieldError2) {}
		try {
			directionOrdinal_MAP2[Direction.Left_Down.ordinal()] = 8;
		}
		catch (NoSuchFieldError noSuchFieldError3) {}
		try {
			directionOrdinal_MAP2[Direction.Left_Up.ordinal()] = 9;
		}
		catch (NoSuchFieldError noSuchFieldError4) {}
		try {
			directionOrdinal_MAP2[Direction.Null.ordinal()] = 1;
		}
		catch (NoSuchFieldError noSuchFieldError5) {}
		try {
			directionOrdinal_MAP2[Direction.Right.ordinal()] = 2;
		}
		catch (NoSuchFieldError noSuchFieldError6) {}
		try {
			directionOrdinal_MAP2[Direction.Right_Down.ordinal()] = 7;
		}
		catch (NoSuchFieldError noSuchFieldError7) {}
		try {
			directionOrdinal_MAP2[Direction.Right_Up.ordinal()] = 6;
		}
		catch (NoSuchFieldError noSuchFieldError8) {}
		try {
			directionOrdinal_MAP2[Direction.Up.ordinal()] = 4;
		}
		catch (NoSuchFieldError noSuchFieldError9) {
		}
		return GorillaSprite.directionOrdinalMap = directionOrdinal_MAP2;
	}

	/**
	 * Same lazy caching for ToolKind, used only by update's weapon switch; a missing constant
	 * likewise leaves its slot at 0.
	 */
	private static int[] itemOrdinals() {
		final int[] itemOrdinals = GorillaSprite.weaponOrdinalMap;
		if (itemOrdinals != null) {
			return itemOrdinals;
		}
		final int[] weaponOrdinalMap2 = new int[ToolKind.values().length];
		try {
			weaponOrdinalMap2[ToolKind.Bomb.ordinal()] = 3;
		}
		catch (NoSuchFieldError noSuchFieldError) {}
		try {
			weaponOrdinalMap2[ToolKind.Cannon.ordinal()] = 10;
		}
		catch (NoSuchFieldError noSuchFieldError2) {}
		try {
			weaponOrdinalMap2[ToolKind.HandGun.ordinal()] = 4;
		}
		catch (NoSuchFieldError noSuchFieldError3) {}
		try {
			weaponOrdinalMap2[ToolKind.ICE.ordinal()] = 7;
		}
		catch (NoSuchFieldError noSuchFieldError4) {}
		try {
			weaponOrdinalMap2[ToolKind.InvincibleBomb.ordinal()] = 13;
		}
		catch (NoSuchFieldError noSuchFieldError5) {}
		try {
			weaponOrdinalMap2[ToolKind.Key.ordinal()] = 12;
		}
		catch (NoSuchFieldError noSuchFieldError6) {}
		try {
			weaponOrdinalMap2[ToolKind.LandMine.ordinal()] = 2;
		}
		catch (NoSuchFieldError noSuchFieldError7) {}
		try {
			weaponOrdinalMap2[ToolKind.MachineGun.ordinal()] = 9;
		}
		catch (NoSuchFieldError noSuchFieldError8) {}
		try {
			weaponOrdinalMap2[ToolKind.Null.ordinal()] = 8;
		}
		catch (NoSuchFieldError noSuchFieldError9) {}
		try {
			weaponOrdinalMap2[ToolKind.Rifle.ordinal()] = 11;
		}
		catch (NoSuchFieldError noSuchFieldError10) {}
		try {
			weaponOrdinalMap2[ToolKind.ShouJia.ordinal()] = 6;
		}
		catch (NoSuchFieldError noSuchFieldError11) {}
		try {
			weaponOrdinalMap2[ToolKind.Stick.ordinal()] = 1;
		}
		catch (NoSuchFieldError noSuchFieldError12) {}
		try {
			weaponOrdinalMap2[ToolKind.ZhaYaoTong.ordinal()] = 5;
		}
		catch (NoSuchFieldError noSuchFieldError13) {
		}
		return GorillaSprite.weaponOrdinalMap = weaponOrdinalMap2;
	}
}
