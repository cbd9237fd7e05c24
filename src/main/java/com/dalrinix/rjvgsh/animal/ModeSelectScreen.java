/*
 * Drives a mode-selection screen that is drawn as one shape and slides sideways as a whole. The
 * constructor builds every sprite, then layout() places it against the stage or against another
 * sprite. Touches go to a TouchSelector, which calls onSelected with the pressed button, and that
 * call switches scenes and starts stages. loadProgress sets the three lock flags from the saved
 * stars, and refreshCounters loads the coin total that onSelected checks against the open-box
 * cost, so both should run before input is handled. Java defaults leave every mode unlocked and
 * coins at 0 until then.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.FarmMenuScene;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class ModeSelectScreen extends ColorDrawable implements SelectionListener {
	/**
	 * Coin total copied from SaveData by refreshCounters; case 5 of onSelected tests it, so it is
	 * only as fresh as the last refresh.
	 */
	private int coins;
	private boolean slidingIn;
	/**
	 * Picks the slide variant: true makes the screen slide into the centre, with faster
	 * acceleration and a switch to scene 9 at the end; false makes it slide off screen.
	 */
	private boolean Second;
	private boolean moving;
	private boolean slidingOut;
	/**
	 * Speed added to translateX for each elapsed unit; it grows each update up to a cap.
	 */
	private float slideSpeed;
	/**
	 * Elapsed value at the last slide step, used to get the time that passed between updateSlide
	 * calls.
	 */
	private long lastTime;
	/**
	 * Set only by loadProgress; while true, the matching button does nothing and drawShape shows
	 * the lock text instead of the stats.
	 */
	private boolean rushLocked;
	private boolean defenseLocked;
	private boolean endlessLocked;
	private SpawnMode selectedMode;
	private RewardScene game;
	private SceneRenderer stage;
	private TexturedQuad background;
	private ToggleSprite rushButton;
	private ToggleSprite defenseButton;
	private ToggleSprite panel;
	private ToggleSprite endlessButton;
	private ToggleSprite leftArrow;
	private TexturedQuad frame;
	private TexturedQuad badge;
	private TexturedQuad ribbon;
	private CounterLabel scoreText;
	private CounterLabel coinText;
	private TouchSelector touchSelector;
	private TexturedQuad rushIcon;
	private TexturedQuad defenseIcon;
	private TexturedQuad endlessIcon;
	private TexturedQuad endlessStars;
	private TexturedQuad endlessLevelLabel;
	private TexturedQuad endlessValue;
	private TexturedQuad endlessTitle;
	private TexturedQuad rushLabel;
	private TexturedQuad defenseLabel;
	private TexturedQuad endlessLabel;
	private TexturedQuad rushTitle;
	private TexturedQuad rushPanel;
	private TexturedQuad endlessPanel;
	private TexturedQuad rushStars;
	private TexturedQuad defenseStars;
	private TexturedQuad rushLevelLabel;
	private TexturedQuad defenseLevelLabel;
	private CounterLabel rushCount;
	private CounterLabel defenseCount;
	private TextSprite rushLockLabel;
	private TextSprite defenseLockLabel;
	private TextSprite endlessLockLabel;
	private TexturedQuad sparkle1;
	private TexturedQuad sparkle2;
	private TexturedQuad sparkle3;
	private TexturedQuad sparkle4;

	/**
	 * Reads the renderer's size first because every alignTo call below scales positions by it.
	 */
	public ModeSelectScreen(RewardScene scene, SceneRenderer game) {
		this.game = scene;
		this.stage = game;
		width = game.getWidth();
		height = game.getHeight();

		background = game.createItem(720901);
		background.setSize(0.5f, 0.5f);
		game.fitItem(background);

		// The second argument is the index that onSelected switches on: 3 rush, 4 defense, 5
		// endless/open box, 2 panel, 1 left arrow.
		rushButton = createButton(1179656, 3);
		defenseButton = createButton(1179656, 4);
		panel = createButton(1835033, 2);
		endlessButton = createButton(1179656, 5);

		leftArrow = createButton(1835008, 1);
		leftArrow.alignTo(0.5f, 1f, stage.getWidth() * 0.1f, stage.getHeight());

		panel = createButton(1835033, 2);
		panel.alignTo(0.5f, 1f, stage.getWidth() * 0.42f, stage.getHeight() * 0.95f);

		frame = game.createItem(1835011);
		frame.setSize(0.5f, 0.5f);
		frame.alignTo(0.5f, 1.0f, stage.getWidth() * 0.42f, stage.getHeight());

		//coin
		badge = game.createItem(2883587);
		badge.setSize(0.5f, 0.5f);

		ribbon = game.createItem(2883589);
		ribbon.setSize(0.5f, 0.5f);

		scoreText = new CounterLabel(game.getEntry(2883588), -badge.getWidth() * 0.1f, 10);
		scoreText.setSize(0f, 0.5f);
		scoreText.setSize(0.0f, 0.5f);

		coinText = new CounterLabel(game.getEntry(2883588), -badge.getWidth() * 0.1f, 10);
		coinText.setSize(0f, 0.5f);
		// Fixed at 700, the same figure onSelected charges and tests for the open-box button.
		coinText.setValue(700);


		// Only these five toggles react to touch; the selector passes the touched one back through
		// onSelected.
		touchSelector = new TouchSelector(new ToggleSprite[]{leftArrow, panel, rushButton, defenseButton, endlessButton}, this);	

		//rush
		rushIcon = game.createItem(1179648);
		rushIcon.setSize(0.5f, 0.5f);

		defenseIcon = game.createItem(1179654);
		defenseIcon.setSize(0.5f, 0.5f);

		endlessIcon = game.createItem(1179652);
		endlessIcon.setSize(0.5f, 0.5f);

		endlessStars = game.createItem(1179662);
		endlessStars.setSize(0.5f, 0.5f);

		endlessLevelLabel = game.createItem(1179658);
		endlessLevelLabel.setSize(0.5f, 0.5f);

		endlessValue = game.createItem(1179659);
		endlessValue.setSize(0.5f, 0.5f);

		endlessTitle = game.createItem(2883587);
		endlessTitle.setSize(0.5f, 0.5f);
		endlessTitle.setScale(0.7f);

		rushLabel = game.createItem(1179660);
		rushLabel.setSize(0.5f, 0.5f);

		defenseLabel = game.createItem(1179660);
		defenseLabel.setSize(0.5f, 0.5f);

		endlessLabel = game.createItem(1179660);
		endlessLabel.setSize(0.5f, 0.5f);

		rushTitle = game.createItem(1179655);
		rushTitle.setSize(0.0f, 0.5f);

		rushPanel = game.createItem(1179649);
		rushPanel.setSize(0.0f, 0.5f);
		
		endlessPanel = game.createItem(1179653);
		endlessPanel.setSize(0.0f, 0.5f);
		
		rushStars = game.createItem(1179650);
		rushStars.setSize(0.0f, 0.5f);

		defenseStars = game.createItem(1179650);
		defenseStars.setSize(0.0f, 0.5f);

		rushLevelLabel = game.createItem(1179651);
		rushLevelLabel.setSize(0.0f, 0.5f);
		defenseLevelLabel = game.createItem(1179651);
		defenseLevelLabel.setSize(0.0f, 0.5f);

		rushCount = new CounterLabel(game.getEntry(1179661), -badge.getWidth() * 0.05f, 10);
		rushCount.setSize(0f, 0.5f);

		defenseCount = new CounterLabel(game.getEntry(1179661), -badge.getWidth() * 0.05f, 10);
		defenseCount.setSize(0f, 0.5f);

		// One LineState is shared by all three lock labels, so they all wrap at 80% of the defense
		// button's width.
		LineState state = new LineState();
		state.setWrapEnabled(true);
		state.setMaxWidth(defenseButton.getWidth() * 0.8f);

		rushLockLabel = game.getPipeline().createEmptyText(new TextStyle(Assets.FONT_NAME, 24, 0xFF72421A), state);
		rushLockLabel.setSize(0.5f, 0.5f);
		rushLockLabel.setText("Need more than 60 stars");

		defenseLockLabel = game.getPipeline().createEmptyText(new TextStyle(Assets.FONT_NAME, 24, 0xFF72421A), state);
		defenseLockLabel.setSize(0.5f, 0.5f);
		defenseLockLabel.setText("Need more than 90 stars");

		endlessLockLabel = game.getPipeline().createEmptyText(new TextStyle(Assets.FONT_NAME, 24, 0xFF72421A), state);
		endlessLockLabel.setSize(0.5f, 0.5f);
		endlessLockLabel.setText("Need more than 100 stars");

		// All four sparkles use one image; rotations of 0 and 10 alternate so they do not look
		// identical.
		sparkle1 = game.createItem(1179663);
		sparkle1.setSize(0.5f, 0.5f);
		sparkle1.rotation = 0f;

		sparkle2 = game.createItem(1179663);
		sparkle2.setSize(0.5f, 0.5f);
		sparkle2.rotation = 10f;

		sparkle3 = game.createItem(1179663);
		sparkle3.setSize(0.5f, 0.5f);
		sparkle3.rotation = 0f;

		sparkle4 = game.createItem(1179663);
		sparkle4.setSize(0.5f, 0.5f);
		sparkle4.rotation = 10f;

		// Runs last because it positions sprites relative to one another, which needs their sizes
		// set first.
		layout();
	}

	// Button built from a normal image and the image right after it.
	private ToggleSprite createButton(int baseResId, int selectionId) {
		// The pressed image is always the resource id just after the normal one, so callers must
		// pass the lower id of such a pair.
		return new ToggleSprite(stage.createItem(baseResId), stage.createItem(baseResId + 1), selectionId);
	}

	/**
	 * Chained anchors depend on this order: badge is placed before ribbon, ribbon before
	 * scoreText, and each level label before its counter, so every sprite is aligned to an anchor
	 * that already has its new position. For example, the rush button's centre lands at 17% of
	 * stage width and 42% of its height, the defense button at 50%, and the endless button at
	 * 83.5%.
	 */
	private void layout() {
		//background fullscreen
		Layout.alignRelative(background, 0.5f, 0.5f, stage, 0.5f, 0.5f);

		Layout.alignRelative(rushButton, 0.5f, 0.5f, stage, 0.17f, 0.42f);
		Layout.alignRelative(defenseButton, 0.5f, 0.5f, stage, 0.5f, 0.42f);
		Layout.alignRelative(endlessButton, 0.5f, 0.5f, stage, 0.83500004f, 0.42f);
		
		leftArrow.alignTo(0.5f, 1f, stage.getWidth() * 0.1f, stage.getHeight());

		frame.alignTo(0.5f, 1.0f, stage.getWidth() * 0.42f, stage.getHeight());

		panel.alignTo(0.5f, 1.0f, stage.getWidth() * 0.42f, stage.getHeight() * 0.95f);
		Layout.alignRelative(badge, 0.5f, 0.5f, panel, 0.30f, 0.5f);
		Layout.alignRelative(ribbon, 0.5f, 0.5f, badge, 1.20f, 0.5f);
		Layout.alignRelative(scoreText, 0.0f, 0.5f, ribbon, 1.1f, 0.5f);
		Layout.alignRelative(rushIcon, 0.5f, 0.5f, rushButton, 0.6f, 0.32f);
		Layout.alignRelative(defenseIcon, 0.5f, 0.5f, defenseButton, 0.6f, 0.32f);
		Layout.alignRelative(endlessIcon, 0.5f, 0.5f, endlessButton, 0.6f, 0.32f);
		
		//title
		Layout.alignRelative(rushTitle, 0.5f, 0.5f, rushButton, 0.5f, 0.8f);
		Layout.alignRelative(rushPanel, 0.5f, 0.5f, defenseButton, 0.5f, 0.8f);
	    Layout.alignRelative(endlessPanel, 0.5f, 0.5f, endlessButton, 0.5f, 0.8f);
		Layout.alignRelative(rushStars, 0.0f, 0.5f, rushButton, 0.15f, 0.7f);
		Layout.alignRelative(defenseStars, 0.0f, 0.5f, defenseButton, 0.15f, 0.7f);
		Layout.alignRelative(endlessStars, 0.0f, 0.5f, endlessButton, 0.15f, 0.7f);
		Layout.alignRelative(endlessTitle, 0.0f, 0.5f, endlessStars, 1.1f, 0.5f);
		Layout.alignRelative(coinText, 0.0f, 0.5f, endlessTitle,  1.1f, 0.5f);

		Layout.alignRelative(rushLevelLabel, 0.0f, 0.5f, rushButton, 0.15f, 0.6f);
		Layout.alignRelative(defenseLevelLabel, 0.0f, 0.5f, defenseButton, 0.15f, 0.6f);
		Layout.alignRelative(endlessLevelLabel, 0.0f, 0.5f, endlessButton, 0.15f, 0.6f);
		Layout.alignRelative(rushCount, 0.0f, 0.5f, rushLevelLabel, 1.0f, 0.5f);
		Layout.alignRelative(defenseCount, 0.0f, 0.5f, defenseLevelLabel, 1.0f, 0.5f);
		Layout.alignRelative(endlessValue, 0.0f, 0.5f, endlessLevelLabel, 1.0f, 0.5f);
		
		//label
		Layout.alignRelative(rushLockLabel, 0.5f, 0.5f, rushButton, 0.5f, 0.6f);
		Layout.alignRelative(defenseLockLabel, 0.5f, 0.5f, defenseButton, 0.5f, 0.6f);
		Layout.alignRelative(endlessLockLabel, 0.5f, 0.5f, endlessButton, 0.5f, 0.6f);
		Layout.alignRelative(rushLabel, 0.5f, 0.5f, rushButton, 0.65f, 0.3f);
		Layout.alignRelative(defenseLabel, 0.5f, 0.5f, defenseButton, 0.65f, 0.3f);
		Layout.alignRelative(endlessLabel, 0.5f, 0.5f, endlessButton, 0.65f, 0.3f);
		
		Layout.alignRelative(sparkle1, 0.5f, 0.5f, background, 0.75f, 0.95f);
		Layout.alignRelative(sparkle2, 0.5f, 0.5f, background, 0.89f, 0.97f);
		Layout.alignRelative(sparkle3, 0.5f, 0.5f, background, 0.84f, 0.85f);
		Layout.alignRelative(sparkle4, 0.5f, 0.5f, background, 0.93f, 0.80f);
	}

	/**
	 * The moving guard stops a second exit from restarting a slide that is still running.
	 * Otherwise scene 16 is made active, and startSlide(true, false) moves this screen from half
	 * the stage width to 1.5 widths, off to the right.
	 */
	private void startExit() {
		if (moving) {
			return;
		} {
			stage.setActiveScene(16);
			FarmMenuScene mode = (FarmMenuScene) stage.getOverlay(1);
			startSlide(true, false);
			mode.applyOptions(false, true, false);
			mode.update(); 
		}
	}

	/**
	 * The return scene is set before scene 14 is activated, so the menu goes back to scene 9 when
	 * it closes.
	 */
	private void openMenu() {
		((MenuScene) stage.getOverlay(14)).setReturnScene(9);
		stage.setActiveScene(14); 
	}

	/**
	 * The +1 shows the saved best levels counted from one, so a stored 0 appears as 1.
	 */
	public final void refreshCounters() {
		coins = SaveData.getTotalCoins(stage);
		scoreText.setValue(coins);
		rushCount.setValue(SaveData.getBestRushLevel(stage) + 1);
		defenseCount.setValue(SaveData.getBestDefenseLevel(stage) + 1);
	}

	public final void onTouch(float x, float y, MotionEvent motion) {
		touchSelector.onTouch(x, y, motion); 
	}

	/**
	 * The stage and its size are replaced first because the alignTo calls and layout() below read
	 * the new width and height.
	 */
	public final void onResize(SceneRenderer sceneRenderer) {
		stage = sceneRenderer;
		width = sceneRenderer.getWidth();
		height = sceneRenderer.getHeight();
		setSize(0.5f, 0.5f); 

		sceneRenderer.fitItem(background);
		leftArrow.alignTo(0.5f, 1f, stage.getWidth() * 0.1f, stage.getHeight());
		panel.alignTo(0.5f, 1f, stage.getWidth() * 0.42f, stage.getHeight() * 0.95f);
		frame.alignTo(0.5f, 1.0f, stage.getWidth() * 0.42f, stage.getHeight());
		layout();
	}

	@Override
	public final void onSelected(Sprite sprite) {
		// Both overlays are looked up on every selection, even when the chosen branch does not use
		// them.
		StageScreen mode = (StageScreen) stage.getOverlay(0);

		SelectionScene scene = (SelectionScene) stage.getOverlay(7);

		TozFamilyFarm context = (TozFamilyFarm) stage.getContext();
		switch (sprite.getIndex()) {
		case 1: //leftArrow
			startExit();
			break;
		case 3: //rush
			if (!rushLocked) {
				selectedMode = SpawnMode.RushEndLess;

				// The stage and the selection page get the same saved rush level; then scene 21
				// becomes active and this screen slides off to the left (from 0.5 to -0.5 widths)
				// before the selection scene is shown.
				mode.setStage(SaveData.getRushLevel(stage), selectedMode, 0);
				scene.setPage(selectedMode, SaveData.getRushLevel(stage), 9);
				stage.setActiveScene(21);

				startSlide(false, false);
				scene.show();
			} 
			break;
		case 4: //defense
			if (!defenseLocked) {
				selectedMode = SpawnMode.DefenseEndLess;

				// Mirrors the rush branch but uses the saved defense level and the DefenseEndLess
				// mode.
				mode.setStage(SaveData.getDefenseLevel(stage), selectedMode, 0);
				scene.setPage(selectedMode, SaveData.getDefenseLevel(stage), 9);
				stage.setActiveScene(21);

				startSlide(false, false);
				scene.show();
			}
			break;
		case 5: //open box, costs 700 coins
			if (!endlessLocked) {
				// 700 is both the threshold and the cost passed to setStage. For example, 699
				// coins falls through to openMenu, while 700 starts the open-box stage in scene 0.
				if (coins >= 700) {
					((StageScreen) stage.getOverlay(0)).setStage(3, SpawnMode.OpenBox, 700);
					stage.setActiveScene(0);
					((TozFamilyFarm) stage.getContext()).setStageTrack(true);		
				} else {
					openMenu();
				}
			}
			break;
		// The panel button always opens the menu, whatever the lock state.
		case 2:
			openMenu();
			break;
		} 
		// Runs after every selection, including locked buttons and indices with no case.
		context.playSound(R.raw.button_2);
	}

	@Override
	protected final void drawShape(GL10 gl) {
		background.draw(gl);

		sparkle1.draw(gl);
		sparkle2.draw(gl);
		sparkle3.draw(gl);
		sparkle4.draw(gl);

		leftArrow.draw(gl);
		frame.draw(gl);
		panel.draw(gl);
		badge.draw(gl);
		ribbon.draw(gl);
		scoreText.draw(gl);

		rushButton.draw(gl);
		rushTitle.draw(gl);

		if (rushLocked) {
			rushLockLabel.draw(gl);
			rushLabel.draw(gl);
		} else {
			rushStars.draw(gl);
			rushLevelLabel.draw(gl);
			rushCount.draw(gl);
			rushIcon.draw(gl);
		}

		defenseButton.draw(gl);
		rushPanel.draw(gl);
		if (defenseLocked) {  
			defenseLockLabel.draw(gl);
			defenseLabel.draw(gl);
		} else {
			defenseStars.draw(gl);
			defenseLevelLabel.draw(gl);
			defenseCount.draw(gl);
			defenseIcon.draw(gl);
		}

		endlessButton.draw(gl);
		endlessPanel.draw(gl);
		if (endlessLocked) {
			endlessLockLabel.draw(gl);
            endlessLabel.draw(gl);
		} else {
			endlessStars.draw(gl);
			endlessTitle.draw(gl);
			coinText.draw(gl);
			endlessLevelLabel.draw(gl);
			endlessValue.draw(gl);
			endlessIcon.draw(gl);
		}
	}
	
	/**
	 * Start positions by (First, Second): (true, true) starts at -0.5 widths, (false, true) at 1.5
	 * widths, and both with Second false start at 0.5 widths. With a width of 800 these are -400,
	 * 1200 and 400; the slide ends at 400, 400, 1200 (true, false) or -400 (false, false).
	 */
	public final void startSlide(boolean First, boolean Second) {
		moving = true;
		this.Second = Second;

		if (First) {
			slidingIn = true;
			slidingOut = false;
			if (this.Second) {
				this.translateX = (-stage.getWidth() * 0.5f);
			} else {
				this.translateX = (stage.getWidth() * 0.5f);
			}
		} else {
			slidingOut = true;
			slidingIn = false;
			if (this.Second) {
				this.translateX = (1.5f * stage.getWidth());
			} else {
				this.translateX = (stage.getWidth() * 0.5f);
			}
		}

		// A Second slide starts already moving at 0.1; the other starts from rest.
		if (this.Second) {
			slideSpeed = 0.1f;
		} else {
			slideSpeed = 0.0f;
		}
		// Gives the first updateSlide call a delta measured from the start of the slide.
		lastTime = game.getElapsed();
	}

	/**
	 * Must be called repeatedly; each call advances the slide by the time since the previous call
	 * and stops once the end position is reached or passed.
	 */
	public final void updateSlide() {
		if (moving) {
			long delta = game.getElapsed() - lastTime;
			if (slidingIn) {
				if (Second) {
					// Example with delta 16 and Second false: speed becomes 0.08 and the screen
					// moves 1.28. Once capped at 1 it moves 16 per step; a Second slide caps at 5,
					// so it moves 80.
					slideSpeed += 0.02f * delta;
					if (slideSpeed >= 5f) {
						slideSpeed = 5f;
					}
				} else {
					slideSpeed += 0.005f * delta;
					if (slideSpeed >= 1f) {
						slideSpeed = 1f;
					}
				}
				this.translateX += slideSpeed * delta;
				if (Second) {
					// The position is clamped to the target so overshoot from a large delta never
					// shows. Only the Second variant hands control to scene 9.
					if (this.translateX >= stage.getWidth() * 0.5f) {
						this.translateX = (stage.getWidth() * 0.5f);
						moving = false;
						slidingIn = false;
						stage.setActiveScene(9);
					}
				} else {
					if (this.translateX >= 1.5f * stage.getWidth()) {
						this.translateX = (1.5f * stage.getWidth());
						moving = false;
						slidingIn = false;
					}
				}
			}
			if (slidingOut) {
				if (Second) {
					slideSpeed += 0.02f * delta;
					if (slideSpeed >= 5f) {
						slideSpeed = 5f;
					}
				} else {
					slideSpeed += 0.005f * delta;
					if (slideSpeed >= 1f) {
						slideSpeed = 1f;
					}
				}
				// Same acceleration as sliding in, but translateX decreases, so the screen moves
				// left.
				this.translateX -= slideSpeed * delta;
				if (Second) {
					if (this.translateX <= stage.getWidth() * 0.5f) {
						this.translateX = (stage.getWidth() * 0.5f);
						moving = false;
						slidingOut = false;
						stage.setActiveScene(9);
					}
				} else {
					if (this.translateX <= -stage.getWidth() * 0.5f) {
						this.translateX = (-stage.getWidth() * 0.5f);
						moving = false;
						slidingOut = false;
					}
				}
			}
			// Updated only while moving; startSlide sets a new baseline, so an idle gap is never
			// counted as one large step.
			lastTime = game.getElapsed();
		}
	}

	public final void onBackPressed() {
		startExit();
	}

	/**
	 * Cancels any slide and puts the screen back at half the stage width before the locks are
	 * recomputed.
	 */
	public final void loadProgress() {
		moving = false;
		slidingIn = false;
		slidingOut = false;
		this.translateX = (0.5f * stage.getWidth());

		// total stars over all 120 levels decides which modes are unlocked
		int stars = 0;
		// Stars from all 120 saved levels are summed into one total.
		for (int prgs = 0; prgs < 120; prgs++) {
			stars += SaveData.getLevelStar(stage, prgs);
		}
		// Each threshold is inclusive. For example, 75 stars unlocks rush only, 90 unlocks rush
		// and defense, and 100 unlocks all three.
		if (stars >= 60) {
			rushLocked = false;	
		} else {
			rushLocked = true;
		}
		if (stars >= 90) {
			defenseLocked = false;
		} else {
			defenseLocked = true;
		}
		if (stars >= 100) {
			endlessLocked = false;
		} else {
			endlessLocked = true; 
		}
	}
}
