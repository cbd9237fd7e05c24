package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A coin that waits a random delay, drifts out to a random offset, pauses, then flies to a fixed
 * point near the top left and adds to the coin count when it arrives.
 */
public class CoinFlyer extends Tile {
	private Random random;
	private float posX, posY;
	private float startX, startY;
	private boolean finished;
	private long startMillis, startTime, pauseStart;
	private float duration, maxDuration;
	/**
	 * Frames for index below 10 use the coin animation; larger indices use one of two scaled
	 * animations chosen by the launched flag.
	 */
	private int delay, index;
	private float offsetX, offsetY;
	private float startOffsetX, startOffsetY;
	private float travelX, travelY;
	private AnimatedSprite currentAnim;
	private AnimatedSprite animNormal, animB, animC;
	private boolean launched;
	private StageScreen clock;
	private SceneRenderer scene;

	private final static int[] COIN_FRAMES = { 131089, 131090, 131091, 131092, 131093, 131094, 131095, 131096, 131097, 131098 };
	private final static int[] FRAMES_B = { 851971, 851972, 851973, 851974, 851975, 851976 };
	private final static int[] FRAMES_C = { 851980, 851981, 851982, 851983, 851984, 851985 };

	public CoinFlyer(StageScreen clock, SceneRenderer scene, boolean launched, int index, float startOffsetX, float startOffsetY) {
		// initialize random factory
		this.random = new Random();

		// set default movement duration
		this.duration = 150;
		this.maxDuration = 500;

		// determine random start delay
		this.delay = this.random.nextInt(600);

		// store dependencies
		this.clock = clock;
		this.scene = scene;

		// create coin animation
		this.animNormal = new AnimatedSprite(this.clock, this.scene, COIN_FRAMES, 50);
		this.animB = new AnimatedSprite(this.clock, this.scene, FRAMES_B, 50);
		this.animC = new AnimatedSprite(this.clock, this.scene, FRAMES_C, 50);

		this.animB.setScale(0.6f);
		this.animC.setScale(0.6f);

		// store attributes
		this.index = index;

		// select correct frames
		selectFrame(launched);

		// store offsets
		this.startOffsetX = startOffsetX;
		this.startOffsetY = startOffsetY;

		// compute offset
		this.offsetX = (this.random.nextBoolean() ? 1 : -1) * this.random.nextInt(100);
		this.offsetY = (this.random.nextBoolean() ? 1 : -1) * this.random.nextInt(100);

		// mark start time so we can compute delay
		this.startMillis = this.clock.getElapsed();

		// add hitbox
		this.kind = new HitBox2(EntityKind.Coin);
	}

	private void selectFrame(boolean launched) {
		// select animation based on index
		if (this.index < 10) {
			this.currentAnim = this.animNormal;
		} else {
			if (launched) {
				this.currentAnim = this.animC;
			} else {
				this.currentAnim = this.animB;
			}
		}
	}

	@Override
	public final void update() {
		// if not finished
		if (!this.finished) {
			// if still waiting for start
			if (this.clock.getElapsed() - this.startMillis <= this.delay) {
				// still waiting to start
				this.pauseStart = this.clock.getElapsed();
			} else if (this.launched) {
				// compute position
				float factor = (this.clock.getElapsed() - this.startTime) / (float) this.maxDuration;

				// check arrival
				if (factor >= 1f) {
					this.finished = true;

					// increase coins
					this.clock.addCoins(this.index);

					// clamp to the target
					factor = 1f;
				}

				// compute position
				this.posX = this.startX + this.travelX * factor;
				this.posY = this.startY + this.travelY * factor;
			} else {
				// compute factor
				float factor = (this.clock.getElapsed() - this.pauseStart) / (float) this.duration;

				// if we've caught up the wave factor
				if (factor >= 2f) {
					// start homing
					this.launched = true;
					this.startTime = this.clock.getElapsed();

					// compute position of coin
					this.posX = this.startOffsetX + this.offsetX;
					this.posY = this.startOffsetY + this.offsetY;

					// compute the travel alongside each axis
					this.travelX = -this.posX + this.animNormal.getWidth() * 0.5f;
					// Target is 92.5% of the scene height, minus half a coin so the coin fits
					// inside.
					this.travelY = scene.getHeight() * 0.925f - this.animNormal.getHeight() * 0.5f - this.posY;

					// mark starting
					this.startX = this.posX;
					this.startY = this.posY;
				} else if (factor > 1f) {
					// hold position until homing starts
				} else {
					// compute position of coin
					this.posX = this.startOffsetX + factor * this.offsetX;
					this.posY = this.startOffsetY + factor * this.offsetY;
				}
			}
		}
	}

	public final void reset(boolean launched, int index, float startOffsetX, float startOffsetY) {
		// reset states
		this.finished = false;
		// The launched argument only picks frames; this field means the flight has begun.
		this.launched = false;

		// reset starting point
		this.startOffsetX = startOffsetX;
		this.startOffsetY = startOffsetY;

		// store attributes
		this.index = index;

		// compute offset
		this.offsetX = (this.random.nextBoolean() ? 1 : -1) * this.random.nextInt(100);
		this.offsetY = (this.random.nextBoolean() ? 1 : -1) * this.random.nextInt(100);

		// restart the delay
		this.startMillis = this.clock.getElapsed();

		// select frame based on index
		selectFrame(launched);

		// compute delay
		this.delay = this.random.nextInt(300);

		// compute time
		this.duration = 150 + this.random.nextInt(300);
	}

	@Override
	public final void draw(GL10 gl) {
		// if not finished or waiting
		if (!this.finished && this.clock.getElapsed() - this.startMillis > this.delay) {
			// save state
			gl.glPushMatrix();

			// translate
			gl.glTranslatef(this.posX, this.posY, 0);

			// draw coin
			this.currentAnim.draw(gl);

			// restore state
			gl.glPopMatrix();
		}
	}

	public final boolean isFinished() {
		return this.finished;
	}
}
