/*
 * Shows one locked frame from one of two frame strips at a given position and alpha, or nothing at
 * all. show() selects the strip and frame and turns display on; hide() and stop() turn it off, and
 * drawShape() draws only while it is on.
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class PigEffect extends ColorDrawable {

	/** 正常的动画帧*/
	private static final int[] hideFrames = {
			1572898, 1572899,
			1572900, 1572901,
			1572901, 1572901,
			1572901, 1572901 };
	/** 停在同一画面的动画帧*/
	private static final int[] stillFrames = {
			1572901, 1572901,
			1572901, 1572901,
			1572901 };

	/** 效果的正常动画*/
	private AnimatedSprite normalAnim;
	/** flipped 为真时使用的动画*/
	private AnimatedSprite flippedAnim;

	/** 当前动画*/
	private AnimatedSprite current;

	/** 是否显示*/
	private boolean showing;

	/**
	 * Both animations are built up front, but current stays null until show() runs; drawShape()
	 * only uses it while showing is set.
	 */
	public PigEffect(StageScreen screen, SceneRenderer r) {
		normalAnim = new AnimatedSprite(screen, r, hideFrames, 200);
		flippedAnim = new AnimatedSprite(screen, r, stillFrames, 200);
		flippedAnim.setSize(0.5f, 0.2f);
		normalAnim.setSize(0.5f, 0.2f);
	}

	public final void hide() {
		showing = false;
	}

	@Override
	protected final void drawShape(GL10 gl) {
		if (showing) {
			current.draw(gl);
		}
	}

	/**
	 * flipped selects the five-frame strip. still locks index 4, which is the last of stillFrames
	 * and also valid in the eight hideFrames. Otherwise the caller's frame index is used, which
	 * ShrewMouseBoss takes from its current animation.
	 */
	public final void show(boolean flipped, float x, float y, float alpha,
			int frame, boolean still) {
		translateX = x;
		translateY = y;
		showing = true;
		this.alpha = alpha;

		if (flipped) {
			current = flippedAnim;
		} else {
			current = normalAnim;
		}

		if (still) {
			current.lockFrame(4);
		} else {
			current.lockFrame(frame);
		}
	}

	/**
	 * Like hide(), this only clears showing; current keeps its strip for the next show().
	 */
	public final void stop() {
		showing = false;
	}
}
