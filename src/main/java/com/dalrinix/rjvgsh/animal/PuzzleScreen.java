package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.engine.widget.LockableSprite;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.game.sprites.TozFamilyFarm;
import com.ycyvah.hgsbrr.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Level selection grid of 15 tiles per page. Tiles 4, 9 and 14 are special stages with their own
 * label images and spawn modes; level numbers for a tile are page * 15 + index.
 */
public final class PuzzleScreen extends ColorDrawable implements SelectionListener {
	private Sprite[] tiles;
	private TexturedQuad[] labels;
	private boolean[] flipped;

	private PlotRow[] tileViews;
	private TexturedQuad[] flippedImages;
	private TexturedQuad[] backs;

	// selection
	private TouchSelector touchHandler;
	private SceneRenderer scene;

	// animation
	private Random random = new Random();
	/**
	 * Timestamp of the previous update; each slide step moves by elapsed milliseconds times speed,
	 * so it must be reset when a transition starts.
	 */
	private long lastTime;
	private float slideSpeed;
	private boolean slidingUp, slidingDown, slidingIn, slidingSide, busy;

	// paging
	private int page;
	private SpawnMode mode;

	// backgrounds
	private TexturedQuad backgroundTop;
	private TexturedQuad backgroundMid;
	private TexturedQuad backgroundLow;
	private TexturedQuad backgroundBase;

	// level indicators
	private CounterLabel[] coins;

	// game clock
	private AdConfirmScene clock;

	public PuzzleScreen(AdConfirmScene clock, SceneRenderer scene) {
		// save dependencies
		this.clock = clock;
		this.scene = scene;

		// initialize dimensions
		this.width = this.scene.getWidth();
		this.height = this.scene.getHeight();

		// create buttons
		tiles = new Sprite[15];
		labels = new TexturedQuad[15];
		flipped = new boolean[15];

		// create row buttons
		tileViews = new PlotRow[15];
		flippedImages = new TexturedQuad[15];

		// measure the tile size
		float tileWidth = scene.createItem(720899).getWidth();
		float tileHeight = scene.createItem(720899).getHeight();

		// create tiles
		for (int i = 0; i < tiles.length; i++) {
			// tile number
			tiles[i] = new LockableSprite(tileWidth, tileHeight, i);
			tiles[i].setSize(0.5f, 0.5f);

			// star rows
			tileViews[i] = new PlotRow(scene, i, tiles.length, tileWidth, tileHeight);
			tileViews[i].setSize(0.5f, 0.5f);

			// image drawn over flipped tiles
			flippedImages[i] = scene.createItem(720912);
			flippedImages[i].setSize(0.5f, 0.5f);
		}

		// refresh tiles textures and states
		refreshTiles(scene);

		// add input handling
		touchHandler = new TouchSelector(tiles, this);

		// create backgrounds
		backgroundTop = scene.createItem(720901);
		backgroundTop.setSize(0.5f, 0.5f);

		backgroundMid = scene.createItem(720898);
		backgroundMid.setSize(0.5f, 0.5f);

		backgroundLow = scene.createItem(720897);
		backgroundLow.setSize(0.5f, 0.5f);

		backgroundBase = scene.createItem(720896);
		backgroundBase.setSize(0.5f, 0.5f);

		coins = new CounterLabel[tiles.length];
		for (int i = 0; i < coins.length; i++) {
			coins[i] = new CounterLabel(scene.getEntry(720903), 0.0f, 10);

			coins[i].setSize(0.5f, 0.5f);
		}

		// locks
		backs = new TexturedQuad[tiles.length];
		for (int i = 0; i < backs.length; i++) {
			// create lock image
			backs[i] = scene.createItem(720902);
			backs[i].setSize(0.5f, 0.5f);
		}

		// store margins
		float marginX, marginY;
		marginX = this.width;
		marginY = this.height;

		// adjust it all
		layout(scene);
	}

	public final void update() {
		// get elapsed time
		long elapsed = clock.getElapsed() - lastTime;

		// take action if we are sliding
		if (slidingUp) {
			// compute current speed
			slideSpeed += 0.01f * elapsed;
			// Speed grows with elapsed time and is capped, so a long frame cannot overshoot beyond
			// one clamped step.
			if (slideSpeed >= 3.5f)
				slideSpeed = 3.5f;

			// move the screen
			this.translateY += elapsed * slideSpeed;

			// stop once the target is reached
			if (this.translateY >= this.height * 0.5f) {
				this.translateY = this.height * 0.5f;
				busy = false;
				slidingUp = false;

				// proceed to the stage
				scene.setActiveScene(2);
			}
		}

		// take action if we are sliding
		if (slidingDown) {
			// compute current speed
			slideSpeed += 0.005f * elapsed;
			if (slideSpeed >= 1f)
				slideSpeed = 1f;

			// move the screen
			this.translateY -= elapsed * slideSpeed;

			// stop once the target is reached
			if (this.translateY <= -this.height * 0.5f) {
				this.translateY = -this.height * 0.5f;
				busy = false;
				slidingDown = false;
			}
		}

		// take action if we are sliding
		if (slidingSide) {
			// compute current speed
			slideSpeed += 0.02f * elapsed;
			if (slideSpeed >= 5f)
				slideSpeed = 5f;

			// move the screen
			this.translateX += elapsed * slideSpeed;

			// stop once the target is reached
			if (this.translateX >= this.width * 0.5f) {
				this.translateX = this.width * 0.5f;
				busy = false;
				slidingSide = false;

				// proceed to the stage
				scene.setActiveScene(2);
			}
		}

		// take action if we are sliding
		if (slidingIn) {
			// compute current speed
			slideSpeed += 0.005f * elapsed;
			if (slideSpeed >= 1f)
				slideSpeed = 1f;

			// move the screen
			this.translateX -= elapsed * slideSpeed;

			// stop once the target is reached
			if (this.translateX <= -this.width * 0.5f) {
				this.translateX = -this.width * 0.5f;
				busy = false;
				slidingIn = false;
			}
		}

		// reset time
		lastTime = clock.getElapsed();
	}

	public final void onTouch(float x, float y, MotionEvent event) {
		// Touches are ignored while any slide is running, so a second selection cannot restart the
		// transition.
		if (!busy)
			touchHandler.onTouch(x, y, event);
	}

	public final void setPage(int page) {
		// store page
		this.page = page;

		// number the level labels for this page
		for (int i = 0; i < coins.length; i++) {
			// Numbers shown are one-based, so page 1 tile 0 reads 16.
			coins[i].setValue(this.page * tiles.length + i + 1);
		}

		// set page
		for (int i = 0; i < this.tileViews.length; i++)
			this.tileViews[i].setIndex(page);

		// slide in
		startTransition(true, false, false, false);
	}

	public final void refreshTiles(SceneRenderer scene) {
		// traverse
		for (int i = 0; i < this.flipped.length; i++) {
			// check level state and update textures accordingly
			this.flipped[i] = SaveData.isLevelLocked(this.scene, this.page * this.tiles.length + i);

			// retrieve stars for level
			int stars = SaveData.getLevelStar(scene, this.page * this.tiles.length + i);

			// pick the label image for the tile
			if (i == 4) {
				if (!this.flipped[i])
					this.labels[i] = scene.createItem(720905);
				else
					this.labels[i] = scene.createItem(720904);
				this.labels[i].setSize(0.5f, 0.1f);
			} else if (i == 9) {
				if (!this.flipped[i])
					this.labels[i] = scene.createItem(720907);
				else
					this.labels[i] = scene.createItem(720906);
				this.labels[i].setSize(0.5f, 0.1f);
			} else if (i == 14) {
				if (!this.flipped[i])
					this.labels[i] = scene.createItem(720909);
				else
					this.labels[i] = scene.createItem(720908);
				this.labels[i].setSize(0.5f, 0.1f);
			} else {
				if (!this.flipped[i])
					this.labels[i] = scene.createItem(720900);
				else
					this.labels[i] = scene.createItem(720899);

				this.labels[i].setSize(0.5f, 0.1f);
				// Ordinary labels get a random tilt between -9 and 9 degrees; special labels keep
				// zero rotation.
				this.labels[i].rotation = (this.random.nextBoolean() ? 1 : -1) * this.random.nextInt(10);
			}

			// refresh plots
			this.tileViews[i].setState(scene, stars, this.flipped[i]);
		}
	}

	@Override
	public final void onSelected(Sprite tile) {
		// convert coordinates into index
		int level = this.page * this.tiles.length + tile.getIndex();
		// check the level state
		if (!SaveData.isLevelLocked(scene, level)) {
			// get stage info
			StageScreen stage = (StageScreen) scene.getOverlay(0);

			// compute level from page
			level = this.page * 12;
			mode = SpawnMode.Level;
			// Special tiles use the page as their level number, one special stage of each mode per
			// page.
			if (tile.getIndex() == 4) {
				level = this.page;
				mode = SpawnMode.SpecialDefense;
			} else if (tile.getIndex() == 9) {
				level = this.page;
				mode = SpawnMode.SpecialDefenseMap;
			} else if (tile.getIndex() == 14) {
				level = this.page;
				mode = SpawnMode.SpecialHard;
			} else if (tile.getIndex() <= 3)
				level += tile.getIndex();
			else if (tile.getIndex() <= 8)
				level += tile.getIndex() - 1;
			else if (tile.getIndex() <= 13)
				level += tile.getIndex() - 2;

			// signal the stage to be prepared
			stage.setStage(level, mode, 0);

			// setup popup for this stage
			SelectionScene popup = (SelectionScene) scene.getOverlay(7);
			popup.setPage(mode, level, 2);
			popup.show();

			// start show
			startTransition(false, false, true, false);

			// switch scene
			scene.setActiveScene(26);

			// set theme
			((TozFamilyFarm) scene.getContext()).playSound(R.raw.button_2);
		}
	}

	@Override
	protected final void drawShape(GL10 gl) {
		// draw backgrounds
		backgroundTop.draw(gl);
		backgroundBase.draw(gl);
		backgroundLow.draw(gl);
		backgroundMid.draw(gl);

		// draw number buttons
		for (int i = 0; i < this.labels.length; i++) {
			backs[i].draw(gl);

			this.labels[i].draw(gl);

			this.tileViews[i].draw(gl);

			if (this.flipped[i]) {
				this.flippedImages[i].draw(gl);
			} else {
				// draw coins beneath
				this.coins[i].draw(gl);
			}
		}
	}

	/**
	 * Only the first true flag in the order up, down, side, app sets the start position and speed;
	 * the flags are still all stored as given.
	 */
	public final void startTransition(boolean up, boolean down, boolean side, boolean app) {
		this.slidingUp = up;
		this.slidingDown = down;
		// The parameter named side drives slidingIn and app drives slidingSide.
		this.slidingIn = side;
		this.slidingSide = app;

		this.busy = true;
		this.lastTime = this.clock.getElapsed();

		if (this.slidingUp) {
			this.translateY = -this.height * 0.5f;
			this.slideSpeed = 0.5f;
			this.translateX = this.width * 0.5f;
		} else if (this.slidingDown) {
			this.translateY = this.height * 0.5f;
			this.slideSpeed = 0.1f;
			this.translateX = this.width * 0.5f;
		} else if (this.slidingSide) {
			this.translateX = -this.width * 0.5f;
			this.slideSpeed = 0.5f;
			this.translateY = this.height * 0.5f;
		} else if (this.slidingIn) {
			this.translateX = this.width * 0.5f;
			this.slideSpeed = 0.1f;
			this.translateY = this.height * 0.5f;
		}
	}

	public final void layout(SceneRenderer scene) {
		// store scene
		this.scene = scene;

		// store margins
		this.width = scene.getWidth();
		this.height = scene.getHeight();

		// start at scene level
		setSize(0.5f, 0.5f);
		// align puzzle background image
		scene.fitItem(backgroundTop);
		Layout.alignRelative(backgroundTop, 0.5f, 0.5f, scene, 0.5f, 0.5f);
		scene.fillItem(backgroundMid);
		Layout.alignRelative(backgroundMid, 0.5f, 0, scene, 0.5f, 0.1f);
		scene.fillItem(backgroundLow);
		Layout.alignRelative(backgroundLow, 0.5f, 0.0f, scene, 0.5f, 0.3833333333333333333f);
		scene.fillItem(backgroundBase);
		Layout.alignRelative(backgroundBase, 0.5f, 0, scene, 0.5f, 0.6666666666666666666f);

		// store sizes
		for (int i = 0; i < this.tiles.length; i++) {
			// compute rows
			float y = i >= 10 ? 0.23333333f : (i >= 5 ? 0.51666665f : 0.8000001f);

			// position the levels
			Layout.alignRelative(backs[i], 0.5f, 0.5f, scene, 0.18f + 0.16f * (i % 5), y);
			Layout.alignRelative(this.tiles[i], 0.5f, 0.1f, scene, 0.18f + (i % 5) * 0.16f, y);
			Layout.alignRelative(this.labels[i], 0.5f, 0.1f, scene, 0.18f + (i % 5) * 0.16f, y);
			// Level counter sits 0.04 above the tile centre.
			Layout.alignRelative(this.coins[i], 0.5f, 0.5f, scene, 0.18f + 0.16f * (i % 5), y + 0.04f);
			Layout.alignRelative(this.tileViews[i], 0.5f, 0.5f, scene, 0.18f + (i % 5) * 0.16f, y);

			// position special image just above the paper
			Layout.alignRelative(this.flippedImages[i], 0.5f, 0.0f, this.labels[i], 0.5f, 0.2f);
		}
	}

	public final void reset() {
		// reset flag
		this.slidingUp = false;
		this.slidingDown = false;
		this.slidingIn = false;
		this.slidingSide = false;
		this.busy = false;

		// reposition
		this.translateY = this.height * 0.5f;
		this.translateX = this.width * 0.5f;
	}
}
