/*
 * Drives a pig enemy by choosing, on each update, which animated sprite is current (eatAnim) and
 * which body-part marker goes with it. The choice comes from the state flags inherited from Animal
 * and from the walking direction. update() waits out the spawn delay, fades the pig once its
 * finishing animation reaches its last frame, calls super.update(), then picks an animation
 * through setAnimation() and positions the extra sprites with layoutSprites(). drawShape() repeats
 * the delay and alive checks, draws those sprites, and returns from the one-shot attackAnim to
 * shootAnim. getProgress() reports a y value shifted by direction.
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public class PigBoss extends Animal {

	/** 猪 默认的动画 */
	private AnimatedSprite shootAnim = new AnimatedSprite(world, scene,
			1966088, 2, 0.5f, 0.5f, 150);

	/** 猪 stunned 时按武器选用的动画（一） */
	private AnimatedSprite idleAnim = new AnimatedSprite(world, scene,
			1966083, 2, 0.5f, 0.5f, 150);
	/** 猪 向左、向右的动画 */
	private AnimatedSprite upAnim = new AnimatedSprite(world, scene, 1966104, 4, 0.5f, 0.5f,
			150);

	/** 猪 向上的动画 */
	private AnimatedSprite rightUpAnim = new AnimatedSprite(world, scene, 1966096, 4, 0.5f,
			0.5f, 150);
	/** 猪 向下的动画 */
	private AnimatedSprite rightAnim = new AnimatedSprite(world, scene, 1966108, 4, 0.5f, 0.5f,
			150);

	/**猪 向右上、左上的动画*/
	private AnimatedSprite leftUpAnim = new AnimatedSprite(world, scene, 1966100, 4, 0.5f,
			0.5f, 150);
	/**猪 向右下、左下的动画*/
	private AnimatedSprite leftAnim = new AnimatedSprite(world, scene, 1966112, 4, 0.5f, 0.5f,
			150);

	/**猪 死亡时淡出的动画*/
	private AnimatedSprite hurtAnim = new AnimatedSprite(world, scene, 1966085, 2, 0.5f, 0.5f,
			200);
	/**猪 eating 时的动画*/
	private AnimatedSprite deathAnim = new AnimatedSprite(world, scene, idleFrames, 150);

	/**猪 stunned 时按武器选用的动画（二），播完后回到默认动画*/
	private AnimatedSprite attackAnim;
	/**猪 生气的动画*/
	private AnimatedSprite rageAnim;

	/**
	 * Sixteen frames alternating two ids, used by deathAnim; at 150 ms per frame one pass takes
	 * 2400 ms.
	 */
	private static final int[] idleFrames = { 1966081, 1966082, 1966081, 1966082, 1966081, 1966082,
			1966081, 1966082, 1966081, 1966082, 1966081, 1966082, 1966081, 1966082,
			1966081, 1966082 };

	/**
	 * Ten frames used by attackAnim; drawShape swaps to shootAnim at the last index, so a run
	 * lasts about 10 × 150 = 1500 ms.
	 */
	private static final int[] walkFrames = { 1966083, 1966082, 1966088, 1966089, 1966090,
			1966091, 1966092, 1966093, 1966094, 1966095 };

	/**
	 * A single frame held for 4500 ms, so rageAnim shows a static pose while frozen.
	 */
	private static final int stillFrame[] = { 1966080 };

	/**
	 * The field initializers above run only after this super call returns, so the sprites they
	 * build see the world and scene left by the Animal constructor.
	 */
	public PigBoss(SpawnMode mode, int[] route, StageScreen screen, CellGrid cells, SceneRenderer r,
			int[] spawnTiles, int tile, float moveDelay, boolean defense) {
		super(mode, route, screen, cells, r, EntityKind.Pig, spawnTiles, tile, moveDelay, defense, AchievementType.KillPig);

		// Sprites built from a frame array get their size set after construction, here and below.
		deathAnim.setSize(0.5f, 0.5f);

		attackAnim = new AnimatedSprite(world, scene, walkFrames, 150);
		attackAnim.setSize(0.5f, 0.5f);

		// The starting marker is kept when an update picks no animation, such as a stunned update
		// without a collision or direction Null.
		labelSprite = headSprite;
		rageAnim = new AnimatedSprite(world, scene, stillFrame, 4500);
		rageAnim.setSize(0.5f, 0.5f);

		// shootAnim is both the starting animation and the one drawShape falls back to after
		// attackAnim finishes.
		eatAnim = shootAnim;
	}

	/** 设置参数
	 * @param anim 播放的动画帧
	 * @param direction 方向 1向右看 -1向左看
	 * @param mark 身体的哪个部位
	 * @param scaleX x轴的缩放因数设置
	 * @param scaleY y轴的缩放因数设置
	 * @param spriteX 记号的x位置，按动画宽度的比例
	 * @param spriteY 记号的y位置，按动画高度的比例
	 * @param markX  记号的x缩放
	 * @param markY 记号的y缩放*/
	private void setAnimation(AnimatedSprite anim, int direction,
			TexturedQuad mark, int scaleX, int scaleY, float spriteX,
			float spriteY, float markX, float markY) {
		// spriteX/spriteY become the marker position scaled by the animation size, and markX/markY
		// become the marker scale.
		this.eatAnim = anim;
		flipX = direction;
		labelSprite = mark;
		labelFlipX = scaleX;
		labelFlipY = scaleY;
		// Offsets scale with the animation just stored in eatAnim, so the assignment above must
		// come first; e.g. spriteX 0.55 on an animation 100 wide gives an offset of 55.
		labelOffsetX = eatAnim.getWidth() * spriteX;
		labelOffsetY = eatAnim.getHeight() * spriteY;
		labelScaleX = markX;
		labelScaleY = markY;
	}

	/**
	 * 布置精灵
	 */
	private void layoutSprites() {
		// A flipX of -1, set for the left-facing directions, mirrors the whole animation
		// horizontally.
		eatAnim.setPosition(25, eatAnim.getHeight()*0.5f);
		eatAnim.setScale(flipX, 1);

		// The marker is always drawn at 30% opacity over the body.
		labelSprite.alpha = 0.3f;
		labelSprite.setSize(0.5f, 0.5f);
		// A negative labelFlipX or labelFlipY mirrors the marker on that axis, as used for the diagonal
		// directions.
		labelSprite.setScale(labelScaleX * labelFlipX, labelScaleY * labelFlipY);
		labelSprite.setPosition(labelOffsetX, labelOffsetY);

		// The bar is laid out only while hit, matching drawShape. Its x of (50 - width) / 2
		// centres it in a span of 50, e.g. width 30 gives x = 10, and its y is the animation's
		// height.
		if (hit) {
			healthBar.setSize(0, 0);
			healthBar.setPosition((50 - healthBar.getWidth()) * 0.5f,
					eatAnim.getHeight());
		}
		if (flashing) {
			fadeSprite.setSize(0.5f, 0.5f);
			Layout.alignRelative(fadeSprite, 0.5f, 0.5f, eatAnim, 0.5f, 0.5f);
		}

		if (frozen) {
			Layout.alignRelative(markSprite, 0.5f, 1.15f, eatAnim, 0.5f, -0.1f);
		}
	}

	@Override
	public final void update() {
		// Until moveDelay ms have passed since spawnTime, lastStep keeps tracking the clock and
		// nothing else runs; drawShape has the same gate, so the pig is neither moved nor drawn.
		if (world.getElapsed() - spawnTime < moveDelay) {
			lastStep = world.getElapsed();
			return;
		}
		if (!alive) {
			return;
		}

		// The fade starts only when the current frame index equals hurtAnim's last index, which is
		// 1 for its two frames. Alpha falls by 0.001 per ms since removeTime, so from 1 it reaches
		// 0 after about 1000 ms. It then sets alive to false, and later calls return early.
		if (finished) {
			if (eatAnim.getFrameIndex() == hurtAnim.getFrameCount() - 1) {
				alpha -= 0.001f * (world.getElapsed() - removeTime);
				removeTime = world.getElapsed();

				if (alpha <= 0) {
					alpha = 0;
					alive = false;
				}
				eatAnim.lockFrame(hurtAnim.getFrameCount() - 1);
			}
			eatAnim.alpha = alpha;
			healthBar.alpha = alpha;
			collided = false;
		}

		// The branch chain below reads the flags as they stand after the base update.
		super.update();

		// Priority is finished, then eating, then stunned, then direction; only the first matching
		// state chooses the animation.
		if (finished) {
			setAnimation(hurtAnim, 1, bodySprite, 1, 1, 0.55f, 0.4f, 0.9f, 0.7f);
		} else if (eating) {
			setAnimation(deathAnim, 1, bodySprite, 1, 1, 0.55f, 0.4f, 0.9f, 0.7f);
		} else if (stunned) {
			// A stunned update without a collision leaves the current animation and marker
			// unchanged.
			if (collided) {
				if (frozen) {
					eatAnim = rageAnim;
					setAnimation(eatAnim, 1, bodySprite, 1, 1, 0.4f, 0.35f,
							1.0f, 0.8f);
				} else {
					// Stick, HandGun, ShouJia and MachineGun use idleAnim; LandMine, Bomb,
					// ZhaYaoTong, Cannon and Rifle use attackAnim. Any other weapon value keeps
					// the current animation.
					switch (weapon) {
					case Stick:
						eatAnim = idleAnim;
						break;
					case LandMine:
						eatAnim = attackAnim;
						break;
					case Bomb:
						eatAnim = attackAnim;
						break;
					case HandGun:
						eatAnim = idleAnim;
						break;
					case ZhaYaoTong:
						eatAnim = attackAnim;
						break;
					case ShouJia:
						eatAnim = idleAnim;
						break;
					case MachineGun:
						eatAnim = idleAnim;
						break;
					case Cannon:
						eatAnim = attackAnim;
						break;
					case Rifle:
						eatAnim = attackAnim;
						break;
					}
					// The restart makes the chosen reaction play from its first frame, so
					// attackAnim can run to its end before drawShape swaps it out.
					eatAnim.restart();

					setAnimation(eatAnim, 1, bodySprite, 1, 1, 0.4f, 0.35f,
							1.0f, 0.8f);
				}
			}
		} else {
			// Left and right share upAnim with flipX mirrored. The diagonals use tailSprite, with
			// negative label flips mirroring the marker. Null only resets flipX and keeps the
			// previous animation and marker.
			switch (direction) {
			case Up:
				setAnimation(rightUpAnim, 1, bodySprite, 1, 1, 0.55f, 0.4f,
						0.9f, 0.7f);
				break;
			case Right_Up:
				setAnimation(leftUpAnim, 1, tailSprite, 1, 1, 0.35f,
						0.25f, 0.8f, 0.8f);
				break;
			case Right:
				setAnimation(upAnim, 1, headSprite, 1, 1, 0.26f, 0.2f,
						0.8f, 0.8f);
				break;
			case Right_Down:
				setAnimation(leftAnim, 1, tailSprite, 1, -1, 0.3f, 0.3f,
						0.8f, 0.8f);
				break;
			case Down:
				setAnimation(rightAnim, 1, bodySprite, 1, 1, 0.55f,
						0.5f, 0.9f, 0.7f);
				break;
			case Left_Down:
				setAnimation(leftAnim, -1, tailSprite, -1, -1, 0.35f,
						0.25f, 0.8f, 0.8f);
				break;
			case Left:
				setAnimation(upAnim, -1, headSprite, 1, 1, 0.2f, 0.2f,
						0.8f, 0.8f);
				break;
			case Left_Up:
				setAnimation(leftUpAnim, -1, tailSprite, -1, 1, 0.25f,
						0.28f, 0.8f, 0.8f);
				break;
			case Null:
				flipX = 1;
				break;
			}
		}

		// Layout runs after the choice so sizes and offsets come from the animation just selected.
		layoutSprites();
	}

	@Override
	protected final void drawShape(GL10 gl) {
		if (world.getElapsed() - spawnTime < moveDelay) {
			lastStep = world.getElapsed();
			return;
		}
		if (!alive) {
			return;
		}

		// The marker disappears once finished, while the fading animation itself is still drawn.
		if (!finished) {
			labelSprite.draw(gl);
		}

		// The check runs before drawing, so on attackAnim's last index shootAnim is drawn instead.
		if (eatAnim == attackAnim
				&& eatAnim.getFrameIndex() >= eatAnim.getFrameCount() - 1) {
			eatAnim = shootAnim;
		}

		eatAnim.draw(gl);

		if (hit && !finished) {
			healthBar.draw(gl);
		}

		if (frozen) {
			markSprite.draw(gl);
		}
		if (flashing) {
			fadeSprite.draw(gl);
		}
	}

	@Override
	public final void onStep(int marchStep) {
		// Setting eating makes the next non-finished update select deathAnim.
		eating = true;
		firstAnim = true;
	}

	@Override
	public final float getProgress() {
		// Up subtracts the full animation height, while Right, Left and Down add 30% of it.
		// Diagonals and Null return translateY unchanged; e.g. height 40 and translateY 100 give
		// 60 for Up and 112 for Right.
		float pos = this.translateY;
		switch (direction) {
		case Up:
			pos = this.translateY - eatAnim.getHeight();
			break;
		case Right:
			pos = this.translateY + eatAnim.getHeight() * 0.3f;
			break;
		case Left:
			pos = this.translateY + eatAnim.getHeight() * 0.3f;
			break;
		case Down:
			pos = this.translateY + eatAnim.getHeight() * 0.3f;
			break;

		}
		return pos;
	}
}
