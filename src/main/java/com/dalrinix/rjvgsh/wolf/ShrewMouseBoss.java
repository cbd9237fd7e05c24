/*
 * Runs an enemy that pops up at a random neighbouring cell, digs for a while, hides, fades out and
 * is then finished. While inactive, update() waits moveDelay ms after lastDigTime, picks an offset
 * in currentMove whose cell is NORMAL, places the sprite there and sets startingDig. drawShape()
 * maps currentMove and the phase flags to a sprite, turning startingDig into digging on the last
 * dig frame and eating into fadingOut on the last hide frame. update() ends digging after
 * waitDuration by setting eating, which may register a pickup, and fades alpha until finished is
 * set. A PigEffect trail is shown each update and is reset by respawn() and restart().
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.StageLayout;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ShrewMouseBoss extends Animal {
	/**
	 * Each of the five moving strips has five frames; drawShape ends the eating phase at index 4,
	 * the last.
	 */
	private static final int[] idleFrames = { 1572878,
			1572879, 1572880,
			1572881, 1572865 };

	private static final int[] stillFrames = { 1572874,
			1572875, 1572876,
			1572877, 1572865 };
	private static final int[] upFrames = { 1572882,
			1572883, 1572884,
			1572885, 1572865 };
	private static final int[] leftFrames = { 1572866,
			1572867, 1572868,
			1572869, 1572865 };
	private static final int[] rightFrames = { 1572870,
			1572871, 1572872,
			1572873, 1572865 };

	/**
	 * Each dig strip has eight frames; drawShape moves from startingDig to digging at index 7.
	 */
	private static final int[] digFrames = { 1572865,
			1572865, 1572865,
			1572865, 1572886,
			1572887, 1572888,
			1572889 };
	/**
	 * Two-frame strips played at 200 ms in place of the dig strip while digging and stunned.
	 */
	private static final int[] digEndFrames = { 1572887,
			1572888 };

	private static final int[] digLeftFrames = { 1572865,
			1572865, 1572865,
			1572865, 1572890,
			1572891, 1572892,
			1572893 };
	private static final int[] digLeftEndFrames = { 1572891,
			1572892 };

	private static final int[] digRightFrames = { 1572865,
			1572865, 1572865,
			1572865, 1572894,
			1572895, 1572896,
			1572897 };
	private static final int[] digRightEndFrames = { 1572895,
			1572896 };

	private static final int[] digUpFrames = { 1572865,
			1572865, 1572865,
			1572865, 1572902,
			1572903, 1572904,
			1572905 };

	private static final int[] digUpEndFrames = { 1572903,
			1572904 };

	private static final int[] digDownFrames = { 1572865,
			1572865, 1572865,
			1572865, 1572906,
			1572907, 1572908,
			1572909 };

	private static final int[] digDownEndFrames = { 1572907,
			1572908 };

	/**
	 * One frame held for 4000 ms, drawn in place of the normal animation while frozen.
	 */
	private static final int[] deadFrames = { 1572864 };

	/** 鼹鼠 偏移 24 时消失前的动画 */
	private AnimatedSprite upDigSprite;

	/** 鼹鼠 偏移 23、25 时消失前的动画 */
	private AnimatedSprite upLeftDigSprite;
	/** 鼹鼠 偏移 -24 时消失前的动画 */
	private AnimatedSprite leftDigSprite;
	/** 鼹鼠 偏移 -23、-25 时消失前的动画 */
	private AnimatedSprite leftSprite;
	/** 鼹鼠 偏移 1、-1 时消失前的动画 */
	private AnimatedSprite idleSprite;
	/** 鼹鼠 偏移 -24 时挖土的动画 */
	private AnimatedSprite digSprite;
	/** 鼹鼠 偏移 -23、-25 时挖土的动画 */
	private AnimatedSprite walkSprite;
	/** 鼹鼠 偏移 24 时挖土的动画 */
	private AnimatedSprite digUpSprite;
	/** 鼹鼠 偏移 23、25 时挖土的动画 */
	private AnimatedSprite digDownSprite;
	/** 鼹鼠 偏移 1、-1 时挖土的动画 */
	private AnimatedSprite digRightSprite;
	/** 鼹鼠 偏移 -24 时挖土中 stunned 的动画 */
	private AnimatedSprite digLeftEndSprite;
	/** 鼹鼠 偏移 -23、-25 时挖土中 stunned 的动画 */
	private AnimatedSprite digLeftEndSprite2;
	/** 鼹鼠 偏移 24 时挖土中 stunned 的动画 */
	private AnimatedSprite digUpEndSprite;
	/** 鼹鼠 偏移 23、25 时挖土中 stunned 的动画 */
	private AnimatedSprite digDownEndSprite;
	/** 鼹鼠 偏移 1、-1 时挖土中 stunned 的动画 */
	private AnimatedSprite digRightEndSprite;
	/** 鼹鼠 frozen 时显示的画面 */
	private AnimatedSprite deadSprite;

	/** 鼹鼠是否处于活动状态 */
	private boolean active;
	/** 鼹鼠是否左右颠倒过来 */
	private boolean mirrored;
	/** 鼹鼠是否开始挖土 */
	private boolean startingDig;
	/** 鼹鼠是否正在挖土 */
	private boolean digging;
	/** 鼹鼠是否正在淡出 */
	private boolean fadingOut;
	/** 鼹鼠是否需要刷新 */
	private boolean needsRefresh;
	/** 鼹鼠是否带着奖励 */
	private boolean hasTarget;
	/** 鼹鼠上一次绘制时的 stunned 状态 */
	private boolean lastFlip;
	/** 鼹鼠的 stunned 状态是否刚改变 */
	private boolean flipChanged;
	/** 鼹鼠上次重置的时间 */
	private long lastDigTime;

	/** 鼹鼠的移动偏移量 */
	private int[] moveOffsets = new int[] { 24, 25, 23, -24, -23, -25, 1, -1 };
	/** 鼹鼠有效的下一步 */
	private ArrayList validMoves;

	/** 鼹鼠等待的时间 */
	private int waitDuration;
	/** 鼹鼠上次的动作时间 */
	private long lastActionTime;

	/** 跟随鼹鼠显示的效果 */
	private PigEffect trail;

	/** 鼹鼠选中的相邻格子偏移 */
	private int currentMove;

	/**
	 * The trail is registered with the world here and again on every respawn and restart, after
	 * stop() hides it.
	 */
	public ShrewMouseBoss(SpawnMode mode, int[] route, StageScreen screen, CellGrid cells, SceneRenderer r,
			int[] spawnTiles, int tile, float moveDelay, boolean defense) {
		super(mode, route, screen, cells, r, EntityKind.ShrewMouse, spawnTiles, tile, moveDelay, defense,
				AchievementType.KillShrewMouse);
		validMoves = new ArrayList();

		translateY = 0;
		translateX = 0;

		router = new StageLayout(cells, 0, 100);
		// This first wait of 2000 ms is replaced by 3000 to 5000 ms at each activation.
		waitDuration = 2000;
		lastActionTime = world.getElapsed();
		upDigSprite = new AnimatedSprite(world, scene, idleFrames, 150);
		upDigSprite.setSize(0.5f, 0.2f);

		upLeftDigSprite = new AnimatedSprite(world, scene, upFrames, 150);
		upLeftDigSprite.setSize(0.5f, 0.2f);
		leftDigSprite = new AnimatedSprite(world, scene, leftFrames, 150);
		leftDigSprite.setSize(0.5f, 0.2f);
		leftSprite = new AnimatedSprite(world, scene, rightFrames, 150);
		leftSprite.setSize(0.5f, 0.2f);
		idleSprite = new AnimatedSprite(world, scene, stillFrames, 150);
		idleSprite.setSize(0.5f, 0.2f);

		digSprite = new AnimatedSprite(world, scene, digFrames, 150);
		digSprite.setSize(0.5f, 0.2f);
		walkSprite = new AnimatedSprite(world, scene, digLeftFrames, 150);
		walkSprite.setSize(0.5f, 0.2f);
		digUpSprite = new AnimatedSprite(world, scene, digUpFrames, 150);
		digUpSprite.setSize(0.5f, 0.2f);
		digDownSprite = new AnimatedSprite(world, scene, digDownFrames, 150);
		digDownSprite.setSize(0.5f, 0.2f);
		digRightSprite = new AnimatedSprite(world, scene, digRightFrames, 150);
		digRightSprite.setSize(0.5f, 0.2f);

		digLeftEndSprite = new AnimatedSprite(world, scene, digEndFrames, 200);
		digLeftEndSprite.setSize(0.5f, 0.2f);
		digLeftEndSprite2 = new AnimatedSprite(world, scene, digLeftEndFrames, 200);
		digLeftEndSprite2.setSize(0.5f, 0.2f);
		digUpEndSprite = new AnimatedSprite(world, scene, digUpEndFrames, 200);
		digUpEndSprite.setSize(0.5f, 0.2f);
		digDownEndSprite = new AnimatedSprite(world, scene, digDownEndFrames, 200);
		digDownEndSprite.setSize(0.5f, 0.2f);
		digRightEndSprite = new AnimatedSprite(world, scene, digRightEndFrames, 200);
		digRightEndSprite.setSize(0.5f, 0.2f);
		deadSprite = new AnimatedSprite(world, scene, deadFrames, 4000);
		deadSprite.setSize(0.5f, 0.2f);

		// idleSprite is only a starting value; drawShape reassigns eatAnim from currentMove on the
		// first refresh after activation.
		eatAnim = idleSprite;
		trail = new PigEffect(world, scene);
		world.addBullet(trail);
	}

	@Override
	public final void update() {

		// Once finished, a held pickup is dropped once at the sprite's centre. walkAnim then steps
		// one frame every 100 ms from corpseTime; e.g. with five frames, index 5 is reached after
		// 500 ms, clearing dying so drawShape stops drawing it.
		if (finished) {
			trail.hide();
			collided = false;
			if (hasTarget) {
				float pickupX = translateX + eatAnim.getWidth() * 0.5f;
				float pickupY = translateY + eatAnim.getHeight() * 0.5f;
				world.addDrops(pickupX, pickupY, pickupTile, pickupType);
				hasTarget = false;
			}
			int index = (int) ((world.getElapsed() - corpseTime) / 100);
			if (index >= walkAnim.getFrameCount()) {
				dying = false;
			} else {
				walkAnim.lockFrame(index);
			}
			return;
		}
		// Alpha falls by 0.002 per ms since removeTime, so a full fade from 1 takes about 500 ms.
		// At zero, alpha is restored to 1 for the next appearance and finished is set.
		if (fadingOut) {
			alpha -= 0.002f * (world.getElapsed() - removeTime);
			removeTime = world.getElapsed();
			if (alpha <= 0) {
				alpha = 0;
				active = false;
				fadingOut = false;
				alpha = 1;
				finished = true;
				if (hasTarget) {
					world.updateCell(pickupTile, pickupType);
				}
				return;
			}
			eatAnim.lockFrame(idleFrames.length - 1);
		}
		boolean startingDig = this.startingDig;
		boolean digging = this.digging;
		// The trail follows the sprite each update: eating selects its flipped strip and stunned
		// locks it on frame 4.
		trail.show(eating, translateX, translateY, alpha,
				eatAnim.getFrameIndex(), stunned);

		// While active, collisions are checked only above half opacity; at 0.5 or below the update
		// stops here, skipping the dig timer.
		if (active) {
			if (alpha > 0.5f) {
				super.checkCollision();
			} else {
				return;
			}
		}

		if (this.digging) {
			// timeLimit extends the wait; e.g. lastActionTime 10000, timeLimit 0 and waitDuration
			// 4000 end digging once the clock passes 14000.
			if (world.getElapsed() - lastActionTime - timeLimit > waitDuration) {
				eating = true;
				needsRefresh = true;
				this.digging = false;

				if (!hasTarget) {
					// A result of -1 means nothing was added and no pickup is held; otherwise the
					// returned id is kept in pickupType for the drop or updateCell call.
					int gridID = world.addAnimal(EntityKind.ShrewMouse, pickupTile);
					if (gridID != -1) {
						hasTarget = true;
						pickupType = gridID;
					}
				}
			}
		}

		if (!active) {
			// The gap is measured from lastDigTime, which respawn and restart set to the current
			// time.
			if (world.getElapsed() - lastDigTime > moveDelay) {
				active = true;
				this.startingDig = true;
				needsRefresh = true;
				hasTarget = false;

				lastActionTime = world.getElapsed();
				// nextInt(3) gives 0 to 2, so the dig lasts 3000, 4000 or 5000 ms.
				waitDuration = (random.nextInt(3) + 3) * 1000;

				pickupTile = world.getAnimalCount();

				validMoves.clear();
				for (int i = 0; i < moveOffsets.length; i++) {
					int tileID = pickupTile + moveOffsets[i];

					// Each offset added to pickupTile gives a candidate cell; only NORMAL cells
					// are kept, in moveOffsets order.
					if (tileMap.getCells()[tileID].mode == CellKind.NORMAL) {
						validMoves.add(Integer.valueOf(moveOffsets[i]));
					}
				}

				// At least one candidate is required, since Random.nextInt(0) throws
				// IllegalArgumentException.
				currentMove = ((Integer)validMoves.get((random.nextInt(validMoves.size()))));

				int tile = currentMove + pickupTile;
				// Offsets 25 and 23 place the sprite at (25, 12) inside the chosen cell, -1 at (5,
				// 12), 1 at (45, 12), and 24, -24, -23 and -25 at (25, 20).
				if ((currentMove == 25) || (currentMove == 23)) {
					translateX = 25.0f + getScreenX(tile);
					translateY = 12.0f + getScreenY(tile);
				} else if (currentMove == -1) {
					translateX = 5.0f + getScreenX(tile);
					translateY = 12.0f + getScreenY(tile);
				} else if (currentMove == 1) {
					translateX = 45.0f + getScreenX(tile);
					translateY = 12.0f + getScreenY(tile);
				} else {
					translateX = 25.0f + getScreenX(tile);
					translateY = 20.0f + getScreenY(tile);
				}
			}
		}
	}

	@Override
	protected final void drawShape(GL10 gl) {
		AnimatedSprite alternate = null;
		if (!finished && active) {
			// A change in stunned forces a refresh but sets flipChanged, so the swap between dig
			// and end strips keeps its frame position instead of restarting.
			if (lastFlip != stunned) {
				needsRefresh = true;
				flipChanged = true;
			} else {
				flipChanged = false;
			}

			lastFlip = stunned;
			if (needsRefresh) {
				AnimatedSprite moving = null;
				AnimatedSprite digAnim = null;
				// Each offset selects a hide sprite, a dig sprite and a stunned dig sprite; 25,
				// -23 and 1 are drawn mirrored.
				switch (currentMove) {
				case 24:
					moving = upDigSprite;
					digAnim = digUpSprite;
					alternate = digUpEndSprite;
					mirrored = false;
					break;
				case 25:
					moving = upLeftDigSprite;
					digAnim = digDownSprite;
					alternate = digDownEndSprite;
					mirrored = true;
					break;
				case 23:
					moving = upLeftDigSprite;
					digAnim = digDownSprite;
					alternate = digDownEndSprite;
					mirrored = false;
					break;
				case -24:
					moving = leftDigSprite;
					digAnim = digSprite;
					alternate = digLeftEndSprite;
					mirrored = false;
					break;
				case -25:
					moving = leftSprite;
					digAnim = walkSprite;
					alternate = digLeftEndSprite2;
					mirrored = false;
					break;
				case -23:
					moving = leftSprite;
					digAnim = walkSprite;
					alternate = digLeftEndSprite2;
					mirrored = true;
					break;
				case -1:
					moving = idleSprite;
					digAnim = digRightSprite;
					alternate = digRightEndSprite;
					mirrored = false;
					break;
				case 1:
					moving = idleSprite;
					digAnim = digRightSprite;
					alternate = digRightEndSprite;
					mirrored = true;
					break;
				}

				// Priority is eating, then startingDig, then digging; with none set, eatAnim stays
				// as it was.
				if (eating) {
					eatAnim = moving;
				} else if (startingDig) {
					eatAnim = digAnim;
				} else if (digging) {
					if (stunned) {
						eatAnim = alternate;
					} else {
						eatAnim = digAnim;
					}
				}

				eatAnim.setScale(mirrored ? -1 : 1, 1);

				healthBar.setSize(0, 0);
				// The health bar goes at x = 50 - 1.15 × width and y = 0.7 × height; e.g. width 20
				// and height 40 give (27, 28).
				healthBar.setPosition(
						50 - 1.15f * healthBar.getWidth(), 0.7f * eatAnim.getHeight());

				walkAnim.setSize(0.5f, 0.5f);
				Layout.alignRelative(walkAnim, 0.5f, 0.5f, eatAnim, 0.5f, 0.5f);

				if (frozen) {
					Layout.alignRelative(markSprite, 0.5f, 0.6f, eatAnim, 0.5f, -0.1f);
				}

				if (defense) {
					hitAnim.setScale(0.5f);
					hitAnim.alignTo(0.5f, 0.5f, 0.05f * eatAnim.getWidth(),
							0.05f * eatAnim.getHeight());
				}

				needsRefresh = false;
				if (!flipChanged) {
					eatAnim.restart();
				}
			}
			// Frozen skips the dig-in frames and locks the last one at once.
			if (startingDig) {
				if (frozen) {
					digging = true;
					startingDig = false;
					eatAnim.lockFrame(digFrames.length - 1);
				} else if (eatAnim.getFrameIndex() == digFrames.length - 1) {
					digging = true;
					startingDig = false;
					eatAnim.lockFrame(digFrames.length - 1);
				}
			}
			if ((eating) && (eatAnim.getFrameIndex() == stillFrames.length - 1)) {
				eating = false;
				fadingOut = true;
				// removeTime is stamped here so the first fade step in update measures from this
				// moment.
				removeTime = world.getElapsed();
			}

			// While frozen during digging, the single deadSprite frame and the mark replace the
			// current animation. The defense hitAnim is drawn first in either branch so it sits
			// underneath.
			if (frozen && !eating && !fadingOut) {
				if (defense) {
					hitAnim.draw(gl);
				}
				deadSprite.draw(gl);
				markSprite.draw(gl);
			} else {
				if (defense) {
					hitAnim.draw(gl);
				}
				eatAnim.draw(gl);
			}
			if (hit) {
				healthBar.draw(gl);
			}
		} else {
			// When inactive or finished, only the dying walkAnim is drawn.
			if (dying) {
				walkAnim.draw(gl);
			}
		}
	}

	@Override
	public final void respawn(int[] spawnTiles, int tile) {
		// Every phase flag is cleared and both timers are reset, so the next appearance waits
		// moveDelay from now.
		super.respawn(spawnTiles, tile);
		fadingOut = false;
		startingDig = false;
		needsRefresh = false;
		hasTarget = false;
		lastActionTime = world.getElapsed();
		lastDigTime = world.getElapsed();
		lastFlip = false;
		flipChanged = false;
		active = false;
		trail.stop();

		mirrored = false;
		digging = false;
		world.addBullet(trail);
	}

	@Override
	public final void restart() {
		// Performs the same reset as respawn() after the base restart.
		super.restart();
		fadingOut = false;
		startingDig = false;
		needsRefresh = false;
		hasTarget = false;
		lastActionTime = world.getElapsed();
		lastDigTime = world.getElapsed();
		lastFlip = false;
		flipChanged = false;
		active = false;
		trail.stop();

		mirrored = false;
		digging = false;
		world.addBullet(trail);
	}

	@Override
	public final boolean isHidden() {
		// Reports the active flag, set when an appearance starts and cleared when its fade ends.
		return active;
	}
}
