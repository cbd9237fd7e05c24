/*
 * Shows a counter equal to 5 minus the current combo beside a bubble sprite, and compares that
 * value with the last one on each update. A rise plays a grow-and-shrink scale animation on the
 * bubble, while a drop asks the listener to start a pulse. reset and syncLevel set the baseline,
 * so the next update does not treat a stale value as a change.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class FarmTimerView extends ColorDrawable {
	private int lastLevel;
	private int level;

	private long lastTime;
	private StageScreen gameState;

	private TexturedQuad bubbleSprite;
	private TexturedQuad baseSprite;
	private TexturedQuad pinSprite;
	private CounterLabel counterLabel;
	private StageScene listener;

	private boolean animating;
	private float acceleration;
	private boolean descending;
	private float velocity;
	private float scale;

	public FarmTimerView(StageScreen gameState, SceneRenderer scene,
			StageScene listener) {
		this.gameState = gameState;
		this.listener = listener;
		// The size is set before the alignRelative calls that position the children against this
		// view.
		width = 130.0f;
		height = 40.0f;

		bubbleSprite = scene.createItem(2883609);
		bubbleSprite.recomputeOrigin(0.5f, 0.5f);
		Layout.alignRelative(bubbleSprite, 0.5f, 0.5f, this, 0.2f, 0.5f);

		pinSprite = scene.createItem(2883609);
		pinSprite.recomputeOrigin(0.5f, 0.5f);

		counterLabel = new CounterLabel(scene.getEntry(2883588), 
				-bubbleSprite.getWidth() * 0.1f, 10);
		counterLabel.setSize(0.0f, 0.5f);
		counterLabel.setValue(0);
		Layout.alignRelative(counterLabel, 0.0f, 0.5f, this, 0.5f, 0.5f);

		baseSprite = scene.createItem(2883589);
		baseSprite.recomputeOrigin(0.0f, 0.5f);
		Layout.alignRelative(baseSprite, 0.0f, 0.5f, this, 0.35f, 0.5f);
	}

	public void update() {
		// For example, a combo of 3 gives 2; if the combo then drops to 1, the value becomes 4,
		// which is a rise and starts the animation.
		level = 5 - gameState.getCombo();
		
		counterLabel.setValue(level);
		if (level > lastLevel) {
			animating = true;
			lastLevel = level;
			lastTime = gameState.getElapsed();
			scale = 1.0f;
			velocity = 0.0f;
			acceleration = 0.0f;
			descending = false;
		} else if (level < lastLevel) {
			listener.startPulse();
			lastLevel = level;
		}
		
		if (animating) {
			// Acceleration grows with elapsed time, and scale rises until it is clamped at 2, then
			// falls until it drops below 1. For example, a delta of 16 gives an acceleration of
			// 0.0016 and adds 0.0256 to the scale.
			acceleration += 0.0001f * (gameState.getElapsed() - lastTime);
			if (descending) {
				velocity = -acceleration;
			} else {
				velocity = acceleration;
			}
			
			scale += velocity * (gameState.getElapsed() - lastTime);
			lastTime = gameState.getElapsed();
			
			if (scale >= 2.0f) {
				descending = true;
				scale = 2.0f;
			} else if (scale < 1.0f) {
				scale = 1.0f;
				animating = false;
			}
			
			bubbleSprite.setScale(scale);
		}
	}

	@Override
	protected void drawShape(GL10 gl) {
		bubbleSprite.draw(gl);
		baseSprite.draw(gl);
		counterLabel.draw(gl);
	}

	/**
	 * Sets the baseline to the current value without animating.
	 */
	public void reset() {
		level = 5 - gameState.getCombo();
		lastLevel = level;
		counterLabel.setValue(level);
	}

	public int getLevel() {
		return level;
	}

	public void syncLevel() {
		lastLevel = level;
	}
}
