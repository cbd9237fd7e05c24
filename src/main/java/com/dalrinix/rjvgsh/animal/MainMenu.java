package com.dalrinix.rjvgsh.animal;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.scene.FarmMenuScene;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageSelectScene;
import com.game.sprites.TozFamilyFarm;
import com.ycyvah.hgsbrr.R;
import com.jaldeza.ads.AdsManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main menu panel with three buttons that swings in with a damped rotation when reset.
 */
public final class MainMenu extends ColorDrawable implements SelectionListener {
	private TozFamilyFarm activity;

	private TexturedQuad background;
	private ToggleSprite startButton, optionsButton, exitButton;
	private FarmMenuScene clock;
	private SceneRenderer context;
	private TouchSelector buttons;

	// swinging
	private boolean swinging, fresh;
	private float angle, amplitude, offset, baseSize;
	private long lastTime;

	public MainMenu(TozFamilyFarm activity, FarmMenuScene clock, SceneRenderer context) {
		// store dependencies
		this.clock = clock;
		this.context = context;
		this.activity = activity;

		// create background
		this.background = context.createItem(786434);
		this.background.setSize(0.5f, 0.5f);

		this.width = this.background.getWidth();
		this.height = this.background.getHeight();

		setSize(0.2f, 0f);

		// create buttons
		this.startButton = createButton(786440, 0);
		this.startButton.setMargins(this.startButton.getWidth() * 0.5f, this.startButton.getHeight(), this.startButton.getWidth() * 0.2f, this.startButton.getHeight());
		this.optionsButton = createButton(786446, 4);
		this.optionsButton.setMargins(this.optionsButton.getWidth() * 0.3f, this.optionsButton.getHeight(), this.optionsButton.getWidth() * 0.3f, this.optionsButton.getHeight());
		this.exitButton = createButton(786436, 3);

		// create touch selector
		this.buttons = new TouchSelector(new ToggleSprite[] { this.startButton, this.optionsButton, this.exitButton }, this);

		// reset
		reset();

		// align background
		Layout.alignRelative(this.background, 0.5f, 0.05f, this, 0.5f, 0f);
		// align buttons
		Layout.alignRelative(this.startButton, 0.5f, 0.5f, this.background, 0.64f, 0.88f);
		Layout.alignRelative(this.optionsButton, 0.5f, 0.5f, this.background, 0.6f, 0.6f);
		Layout.alignRelative(this.exitButton, 0.5f, 0.5f, this.background, 0.68f, 0.320f);
	}

	private ToggleSprite createButton(int id, int index) {
		// create button
		ToggleSprite button = new ToggleSprite(this.context.createItem(id), this.context.createItem(id + 1), index);

		return button;
	}

	public final void update() {
		// check if we are in transition
		if (this.swinging) {
			// compute time difference
			long diff = this.clock.getElapsed() - this.lastTime;

			// increase angle
			this.angle += 0.015f * diff;
			// After half a swing the offset starts at the amplitude and shrinks each update,
			// damping the swing until it stops.
			if (this.angle >= Math.PI) {
				if (this.fresh) {
					this.offset = this.amplitude;
					// fresh makes the offset switch to the amplitude only once per swing.
					this.fresh = false;
				}

				// decrease amplitude
				this.offset -= 0.015f * diff;
			}

			// stop when the amplitude is small
			if (this.offset <= 0) {
				this.swinging = false;
			}

			// compute rotation
			this.rotation = 90 * (0.01f * (FloatMath.sin(this.angle) * this.offset));

			// update time
			this.lastTime = this.clock.getElapsed();
		}
	}

	@Override
	public final void onSelected(Sprite sprite) {
		// Input is handled only while the clock reports not ready.
		if (!this.clock.isReady()) {
			// get activity
			TozFamilyFarm farm = (TozFamilyFarm) this.context.getContext();

			// check which one it is
			switch (sprite.getIndex()) {
			// start button
			case 0:
				this.context.setActiveScene(15);

				// finish the scene
				this.clock.finish();

				// close other scene
				((StageSelectScene) this.context.getOverlay(8)).close();
				break;
			// options button
			case 4:
				// switch scene
				this.context.setActiveScene(17);

				// get view and dismiss first
				RewardScene reward = (RewardScene) this.context.getOverlay(9);
				FarmMenuScene menu = (FarmMenuScene) this.context.getOverlay(1);

				// dismiss
				reward.dismiss();
				reward.setVisible(false);

				// apply menu options
				menu.applyOptions(true, false, false);
				break;
			// exit button
			case 3:
				AdsManager.showMoreApps2();
				break;
			}

			// reset to base theme
			farm.playSound(R.raw.button_1);
		}
	}

	@Override
	protected final void drawShape(GL10 gl) {
		// draw background
		this.background.draw(gl);

		// draw buttons
		this.startButton.draw(gl);
		this.optionsButton.draw(gl);
		this.exitButton.draw(gl);
	}

	public final boolean onTouch(float x, float y, MotionEvent event) {
		// compute local coordinates
		x = screenToLocalX(x);
		y = screenToLocalY(y);

		// pass to buttons
		this.buttons.onTouch(x, y, event);

		// return true if inside state
		if (x > this.width || x < 0 || y > this.height || y < 0)
			return false;
		else
			return true;
	}

	public final void reset() {
		// set flags so the update advances the animation
		this.swinging = true;
		this.fresh = true;

		// manually set rotation
		this.rotation = 120;

		// reset parameters
		this.amplitude = 20;
		this.offset = this.baseSize = 100;
		// Angle starts at a quarter turn, so sin is 1 and the first frame sits near the peak.
		this.angle = (float) Math.PI * 0.5f;
		this.lastTime = this.clock.getElapsed();
	}
}
