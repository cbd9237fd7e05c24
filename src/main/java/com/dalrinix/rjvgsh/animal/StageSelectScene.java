/*
 * Builds and runs the stage-select screen: a backdrop, a level number, a coin counter, start and
 * shop buttons, and three tabs that each show one row of panels (six weapon slots, five trap
 * panels or four upgrade panels). The constructor creates and aligns every item through the
 * renderer, and attachGraph redoes the sizing and alignment for a new renderer. Touches go through
 * the TouchSelector to onSelected, which switches tabs or changes scenes, and also reach every
 * panel. update must run each frame to drive the coin count-up and the horizontal slide begun by
 * startTransition; while that slide runs, onConfirm and dispatchTouch do nothing.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.Achievements;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.hud.weapon.TrapUpgradePanel;
import com.dalrinix.rjvgsh.hud.weapon.WeaponSlotView;
import com.dalrinix.rjvgsh.hud.weapon.WeaponUpgradePanel;
import com.dalrinix.rjvgsh.scene.AchievementScene;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own SelectionListener, so the TouchSelector built in the constructor reports button
 * picks back to onSelected.
 */
public final class StageSelectScene extends ColorDrawable implements
		SelectionListener {
	private static final int BUTTON_START = 1835033;
	private static final int BUTTON_SHOP = 2949125;
	private static final int BUTTON_OPTION = 2949136;
	private static final int BUTTON_TOWER = 2949153;
	private static final int BUTTON_BETA = 2949127;

	private static final int BUTTON_OPTION_ON = 2949137;
	private static final int BUTTON_TOWER_ON = 2949154;
	private static final int BUTTON_BETA_ON = 2949128;

	// Ids reported by the buttons when selected
	private static final int ID_START = 2000;
	private static final int ID_SHOP = 3000;
	private static final int ID_OPTION = 4000;
	private static final int ID_TOWER = 5000;
	private static final int ID_BETA = 6000;

	private static final int TITLE_WEAPON = 2883589;
	private static final int TITLE_TOWER = 2883608;
	private static final int LEVEL_BACK = 2949158;

	private static final int UI_NUM_BACK = 2883587;
	private static final int UI_NUM_STYLE = 2883588;
	private static final int BTN_TOWER_TITLE = 2949129;
	private static final int BTN_WEAPON_TITLE = 2949138;

	private static final int BACKDROP = 65539;
	private static final int BUTTON_START_PLUSBTN = 2949155;

	/**
	 * The array lengths fix the panel counts, and the layout divisors below are tuned to them;
	 * changing a length also means changing its spacing.
	 */
	private WeaponSlotView[] sw = new WeaponSlotView[6];
	private WeaponUpgradePanel[] tc = new WeaponUpgradePanel[4];
	private TrapUpgradePanel[] tr = new TrapUpgradePanel[5];

	private TexturedQuad back;
	private TexturedQuad levelBack;
	private TexturedQuad levelIcon;
	private TexturedQuad titleTrap;
	private TexturedQuad titleWeapon;
	private TexturedQuad titleUpgrade;
	private TexturedQuad titleWeaponExtra;
	private TexturedQuad coinIcon;
	private TexturedQuad coinNumberBack;
	private ToggleSprite start;
	private ToggleSprite shop;
	private ToggleSprite tower;
	private ToggleSprite option;
	private ToggleSprite beta;

	/**
	 * Highlight images drawn over the tab buttons in drawShape while their tab is active.
	 */
	private TexturedQuad tower_on;
	private TexturedQuad option_on;
	private TexturedQuad beta_on;

	private CounterLabel number;
	private CounterLabel coinNumber;

	private StageScreen game;
	private SelectionScene clock;
	private AchievementScene host;
	private SceneRenderer graph;

	private TouchSelector selector;

	/**
	 * Zero-based level index; the label shows it plus one.
	 */
	private int levelIndex;
	/**
	 * Exactly one of these three flags is true at any time: the constructor sets weaponTab, and
	 * each tab case in onSelected sets one flag and clears the other two.
	 */
	private boolean trapTab;
	private boolean weaponTab;
	private boolean betaTab;

	// === transition state ===
	private boolean transitioning;
	private boolean turbo;
	private boolean zoomingIn;
	private boolean zoomingOut;
	private float speed;
	private long lastFrameTime;

	private SpawnMode currentMode;
	/**
	 * Mode number stored by setPage; onConfirm checks it for 2 and 9, and the shop action passes
	 * it to onRetryChoice.
	 */
	private int mode;

	// === Coin count-up animation state ===
	private boolean countingUp;
	private int targetCoins;
	private int coinDelta;
	private long countStartTime;

	/**
	 * Coin total shown on the label, loaded from SaveData in refreshState and written back in
	 * deductCoins.
	 */
	private int coins;

	public StageSelectScene(SelectionScene clock, StageScreen game,
			SceneRenderer graph, AchievementScene host) {
		super();

		this.game = game;
		this.clock = clock;
		this.graph = graph;
		this.host = host;

		// Width and height come from the renderer, so sizes and alignments below follow the
		// current screen.
		this.width = graph.getWidth();
		this.height = graph.getHeight();

		// === Background ===
		this.back = this.graph.createItem(BACKDROP);
		this.back.setSize(0.5f, 0.5f);
		this.graph.fitItem(back);

		// === Level panel ===
		this.levelBack = this.graph.createItem(LEVEL_BACK);
		this.levelBack.setSize(0.5f, 0.5f);

		this.levelIcon = this.graph.createItem(TITLE_TOWER);
		this.levelIcon.setSize(0.5f, 0.5f);

		// === Tab titles ===
		this.titleTrap = this.graph.createItem(BTN_WEAPON_TITLE);
		this.titleTrap.setSize(0.5f, 0f);
		this.graph.fitItem(this.titleTrap);

		this.titleWeapon = this.graph.createItem(BUTTON_START_PLUSBTN);
		this.titleWeapon.setSize(0.5f, 0f);
		this.graph.fillItem(this.titleWeapon);

		this.titleUpgrade = this.graph.createItem(BTN_TOWER_TITLE);
		this.titleUpgrade.setSize(0.5f, 0f);
		this.graph.fillItem(this.titleUpgrade);

		this.titleWeaponExtra = this.graph.createItem(BUTTON_START_PLUSBTN);
		this.titleWeaponExtra.setSize(0.5f, 0f);
		this.graph.fillItem(this.titleWeaponExtra);

		// === Coin panel ===
		this.coinIcon = this.graph.createItem(TITLE_WEAPON);
		this.coinIcon.setSize(0.5f, 0.5f);

		this.coinNumberBack = this.graph.createItem(UI_NUM_BACK);
		this.coinNumberBack.setSize(0.5f, 0.5f);

		// Both counters share one digit style, and their spacing is a negative tenth of the coin
		// backing's width, which is why coinNumberBack is created first.
		this.coinNumber = new CounterLabel(
				this.graph.getEntry(UI_NUM_STYLE),
				-0.1f * this.coinNumberBack.getWidth(), 10);
		this.coinNumber.setSize(0, 0.5f);

		this.number = new CounterLabel(
				this.graph.getEntry(UI_NUM_STYLE),
				-0.1f * this.coinNumberBack.getWidth(), 10);
		this.number.setSize(0, 0.5f);

		// === Mode buttons ===
		this.start = createButton(BUTTON_START, ID_START);
		this.start.setSize(0.5f, 0.5f);

		this.shop = createButton(BUTTON_SHOP, ID_SHOP);
		this.shop.setSize(0.5f, 0.5f);

		this.option = createButton(BUTTON_OPTION, ID_OPTION);
		this.option.setSize(0.5f, 0.5f);

		this.tower = createButton(BUTTON_TOWER, ID_TOWER);
		this.tower.setSize(0.5f, 0.5f);

		this.beta = createButton(BUTTON_BETA, ID_BETA);
		this.beta.setSize(0.5f, 0.5f);

		this.option_on = this.graph.createItem(BUTTON_OPTION_ON);
		this.option_on.setSize(0.5f, 0.5f);

		this.tower_on = this.graph.createItem(BUTTON_TOWER_ON);
		this.tower_on.setSize(0.5f, 0.5f);

		this.beta_on = this.graph.createItem(BUTTON_BETA_ON);
		this.beta_on.setSize(0.5f, 0.5f);

		// Panels are built from the same renderer and clock as the screen; only the weapon slots
		// also get the achievement host.
		for (int i = 0; i < this.sw.length; i++) {
			this.sw[i] = new WeaponSlotView(this.host, clock, graph, i);
		}
		for (int i = 0; i < this.tc.length; i++) {
			this.tc[i] = new WeaponUpgradePanel(clock, graph, i);
		}
		for (int i = 0; i < this.tr.length; i++) {
			this.tr[i] = new TrapUpgradePanel(graph, clock, i);
		}

		// Only these five buttons go through the selector; the panels get touches straight from
		// dispatchTouch.
		ToggleSprite[] buttons = { this.start, this.shop, this.option,
				this.tower, this.beta };
		this.selector = new TouchSelector(buttons, this);

		// === Alignment ===
		Layout.alignRelative(this.back, 0.5f, 0.5f, this.graph, 0.5f, 0.5f);
		Layout.alignRelative(this.levelBack, 0.5f, 0.5f, this.graph, 0.11f,
				0.91f + 0);
		Layout.alignRelative(this.levelIcon, 0.5f, 0.5f, this.levelBack,
				0.3f, 0.5f);
		Layout.alignRelative(this.number, 0, 0.5f, this.levelIcon, 1.1f, 0.5f);

		Layout.alignRelative(this.shop, 0.5f, 0.5f, this.graph, 0.9f,
				0.91f + 0);
		Layout.alignRelative(this.tower, 0.5f, 0.5f, this.graph, 0.15f,
				0.77f + 0);
		Layout.alignRelative(this.tower_on, 0.5f, 0.5f, this.graph, 0.15f,
				0.77f + 0);
		Layout.alignRelative(this.option, 0.5f, 0.5f, this.graph, 0.4f,
				0.77f + 0);
		Layout.alignRelative(this.option_on, 0.5f, 0.5f, this.graph, 0.4f,
				0.77f + 0);
		Layout.alignRelative(this.beta, 0.5f, 0.5f, this.graph, 0.65f,
				0.77f + 0);
		Layout.alignRelative(this.beta_on, 0.5f, 0.5f, this.graph, 0.65f,
				0.77f + 0);

		Layout.alignRelative(this.start, 0.5f, 0.5f, this.levelBack, 2.75f,
				0.5f);
		Layout.alignRelative(this.coinNumberBack, 0.5f, 0.5f, this.start,
				0.3f, 0.5f);
		Layout.alignRelative(this.coinIcon, 0.5f, 0.5f, this.coinNumberBack,
				1.2f, 0.5f);
		Layout.alignRelative(this.coinNumber, 0, 0.5f, this.coinIcon, 1.1f,
				0.5f);

		Layout.alignRelative(this.titleTrap, 0.5f, 0, this.graph, 0.5f, 0);
		Layout.alignRelative(this.titleWeapon, 0.5f, 0, this.graph, 0.5f, 0);
		Layout.alignRelative(this.titleUpgrade, 0.5f, 0, this.graph, 0.5f, 0);
		Layout.alignRelative(this.titleWeaponExtra, 0.5f, 0, this.graph, 0.5f,
				0);

		// Spreads each row across the width by index; for example the six weapon slots sit at 0.1
		// + i / 6.3, from 0.1 for i = 0 to about 0.894 for i = 5, and the four upgrade panels run
		// from 0.14 to about 0.854.
		for (int i = 0; i < this.sw.length; i++) {
			Layout.alignRelative(this.sw[i], 0.5f, 0f, this.graph, 0.1f
					+ (float) i / 6.3f, 0f);
		}
		for (int i = 0; i < this.tc.length; i++) {
			Layout.alignRelative(this.tc[i], 0.5f, 0f, this.graph, 0.14f
					+ (float) i / 4.2f, 0f);
		}
		for (int i = 0; i < this.tr.length; i++) {
			Layout.alignRelative(this.tr[i], 0.5f, 0f, this.graph, 0.12f
					+ (float) i / 5.25f, 0f);
		}

		this.trapTab = false;
		this.weaponTab = true;
		this.betaTab = false;

		applyItemVisibility();
	}

	// === Button factory ===

	/** Builds a button from an item and the item that follows it. */
	private ToggleSprite createButton(int itemIndex, int id) {
		return new ToggleSprite(this.graph.createItem(itemIndex),
				this.graph.createItem(itemIndex + 1), id);
	}

	// === Visibility ===

	private void applyItemVisibility() {
		for (int i = 0; i < this.tr.length; i++) {
			this.tr[i].setHighlighted(this.trapTab);
		}
		for (int i = 0; i < this.sw.length; i++) {
			this.sw[i].setSelected(this.weaponTab);
		}
		for (int i = 0; i < this.tc.length; i++) {
			this.tc[i].setHighlighted(this.betaTab);
		}
	}

	// === Input ===

	/** Handle start confirmation — dispatches mode-specific action. */
	public void onConfirm() {
		if (this.transitioning) {
			return;
		}
		if (this.mode == 2) {
			startTransition(true, false);
			AdConfirmScene next = (AdConfirmScene) this.graph.getOverlay(2);
			next.startPlay();
			this.graph.setActiveScene(25);
			return;
		}
		if (this.mode == 9) {
			this.graph.setActiveScene(22);
			RewardScene reward = (RewardScene) this.graph.getOverlay(9);
			startTransition(true, false);
			reward.dismiss();
			reward.setVisible(true);
			return;
		}
		switch (this.game.getMode()) {
		case Level:
		case SpecialDefense:
		case SpecialDefenseMap:
		case SpecialHard:
			startTransition(true, false);
			AdConfirmScene next = (AdConfirmScene) this.graph.getOverlay(2);
			next.startPlay();
			this.graph.setActiveScene(25);
			break;
		case OpenBox:
		case RushEndLess:
		case DefenseEndLess:
			RewardScene reward = (RewardScene) this.graph.getOverlay(9);
			startTransition(true, false);
			reward.setVisible(true);
			this.graph.setActiveScene(22);
			break;
		default:
			break;
		}
	}

	/** Dispatch touch to the buttons and all panels. */
	public void dispatchTouch(float target, float source, MotionEvent details) {
		if (this.transitioning) {
			return;
		}
		this.selector.onTouch(target, source, details);
		for (int i = 0; i < this.sw.length; i++) {
			this.sw[i].handleTouch(target, source, details);
		}
		for (int i = 0; i < this.tc.length; i++) {
			this.tc[i].handleTouch(target, source, details);
		}
		for (int i = 0; i < this.tr.length; i++) {
			this.tr[i].handleTouch(target, source, details);
		}
	}

	/**
	 * Subtracts the amount, updates the label and saves the new total, so the save always matches
	 * the shown count after this call.
	 */
	public void deductCoins(int amount) {
		this.coins = this.coins - amount;
		this.coinNumber.setValue(this.coins);
		SaveData.setTotalCoins(this.graph, this.coins);
	}

	/** Re-attach to a new renderer and redo the layout. */
	public void attachGraph(SceneRenderer graph) {
		this.graph = graph;
		this.width = graph.getWidth();
		this.height = graph.getHeight();
		setSize(0.5f, 0.5f);

		graph.fitItem(this.back);
		graph.fillItem(this.titleTrap);
		graph.fillItem(this.titleWeapon);
		graph.fillItem(this.titleUpgrade);
		graph.fillItem(this.titleWeaponExtra);

		// Re-run layout alignment
		Layout.alignRelative(this.back, 0.5f, 0.5f, this.graph, 0.5f, 0.5f);
		Layout.alignRelative(this.levelBack, 0.5f, 0.5f, this.graph, 0.11f,
				0.91f + 0f);
		Layout.alignRelative(this.levelIcon, 0.5f, 0.5f, this.levelBack,
				0.3f, 0.5f);
		Layout.alignRelative(this.number, 0, 0.5f, this.levelIcon, 1.1f, 0.5f);

		Layout.alignRelative(this.shop, 0.5f, 0.5f, this.graph, 0.9f,
				0.91f + 0f);
		Layout.alignRelative(this.tower, 0.5f, 0.5f, this.graph, 0.15f,
				0.77f + 0f);
		Layout.alignRelative(this.tower_on, 0.5f, 0.5f, this.graph, 0.15f,
				0.77f + 0f);
		Layout.alignRelative(this.option, 0.5f, 0.5f, this.graph, 0.4f,
				0.77f + 0f);
		Layout.alignRelative(this.option_on, 0.5f, 0.5f, this.graph, 0.4f,
				0.77f + 0f);
		Layout.alignRelative(this.beta, 0.5f, 0.5f, this.graph, 0.65f,
				0.77f + 0f);
		Layout.alignRelative(this.beta_on, 0.5f, 0.5f, this.graph, 0.65f,
				0.77f + 0f);

		Layout.alignRelative(this.start, 0.5f, 0.5f, this.levelBack,
				2.75f, 0.5f);
		Layout.alignRelative(this.coinNumberBack, 0.5f, 0.5f, this.start,
				0.3f, 0.5f);
		Layout.alignRelative(this.coinIcon, 0.5f, 0.5f, this.coinNumberBack,
				1.2f, 0.5f);
		Layout.alignRelative(this.coinNumber, 0, 0.5f, this.coinIcon, 1.1f,
				0.5f);

		Layout.alignRelative(this.titleTrap, 0.5f, 0, this.graph, 0.5f, 0);
		Layout.alignRelative(this.titleWeapon, 0.5f, 0, this.graph, 0.5f, 0);
		Layout.alignRelative(this.titleUpgrade, 0.5f, 0, this.graph, 0.5f, 0);
		Layout.alignRelative(this.titleWeaponExtra, 0.5f, 0, this.graph, 0.5f,
				0);

		for (int i = 0; i < this.sw.length; i++) {
			Layout.alignRelative(this.sw[i], 0.5f, 0f, this.graph, i / 6.3f
					+ 0.1f, 0f);
		}
		for (int i = 0; i < this.tc.length; i++) {
			Layout.alignRelative(this.tc[i], 0.5f, 0f, this.graph, i / 4.2f
					+ 0.14f, 0f);
		}
		for (int i = 0; i < this.tr.length; i++) {
			Layout.alignRelative(this.tr[i], 0.5f, 0f, this.graph, i / 5.25f
					+ 0.12f, 0f);
		}

		Layout.alignRelative(this.number, 0, 0.5f, this.levelIcon, 1.1f, 0.5f);
	}

	// === Menu callback ===

	@Override
	public void onSelected(Sprite selected) {
		// Assumes the renderer's context is the game activity; the cast fails otherwise.
		TozFamilyFarm activity = (TozFamilyFarm) this.graph.getContext();

		switch (selected.getIndex()) {
		case ID_START:
			((MenuScene) this.graph.getOverlay(14)).setReturnScene(7);
			this.graph.setActiveScene(14);
			break;

		case ID_SHOP:
			StageScreen game = (StageScreen) this.graph.getOverlay(0);
			// The board is refreshed both before and after the retry choice and scene switch.
			game.refreshBoard();
			game.onRetryChoice(this.mode);
			SpawnMode mode = game.getMode();
			// The listed spawn modes pause audio, pick the stage track and go to scene 13; all other
			// modes switch to the stage track and return to scene 0.
			if (mode == SpawnMode.Level || mode == SpawnMode.SpecialDefense
					|| mode == SpawnMode.SpecialDefenseMap
					|| mode == SpawnMode.SpecialHard) {
				activity.pauseSounds();
				activity.selectStageTrack();
				this.graph.setActiveScene(13);
			} else {
				activity.setStageTrack(true);
				this.graph.setActiveScene(0);
			}
			game.refreshBoard();
			break;

		case ID_OPTION:
			this.trapTab = true;
			this.weaponTab = false;
			this.betaTab = false;
			break;

		case ID_TOWER:
			this.trapTab = false;
			this.weaponTab = true;
			this.betaTab = false;
			break;

		case ID_BETA:
			this.trapTab = false;
			this.weaponTab = false;
			this.betaTab = true;
			break;

		default:
			break;
		}
		// Runs after every selection, including start and shop, so the panel flags are always
		// reapplied; the button sound also plays for any id.
		applyItemVisibility();
		activity.playSound(R.raw.button_1);
	}

	// === Draw ===

	@Override
	protected void drawShape(GL10 g) {
		// Shared items come first, then the active tab's title and row, then the three tab buttons
		// and the highlight for the active one, so each highlight is drawn after its button.
		this.back.draw(g);
		this.shop.draw(g);
		this.start.draw(g);
		this.coinNumberBack.draw(g);
		this.coinIcon.draw(g);
		this.coinNumber.draw(g);
		this.levelBack.draw(g);
		this.levelIcon.draw(g);
		this.number.draw(g);

		if (this.trapTab) {
			this.titleTrap.draw(g);
			for (int i = 0; i < this.tr.length; i++) {
				this.tr[i].draw(g);
			}
		} else if (this.weaponTab) {
			this.titleWeapon.draw(g);
			for (int i = 0; i < this.sw.length; i++) {
				this.sw[i].draw(g);
			}
		} else if (this.betaTab) {
			this.titleUpgrade.draw(g);
			for (int i = 0; i < this.tc.length; i++) {
				this.tc[i].draw(g);
			}
		}

		this.option.draw(g);
		this.tower.draw(g);
		this.beta.draw(g);
		if (this.betaTab) {
			this.beta_on.draw(g);
		}
		if (this.trapTab) {
			this.option_on.draw(g);
		}
		if (this.weaponTab) {
			this.tower_on.draw(g);
		}
	}

	/**
	 * Sets the level label from a spawn mode and stage. Each block of 12 normal stages fills 15
	 * level slots, leaving offsets 4, 9 and 14 of each block for the three special modes (stage *
	 * 15 + 4, + 9, + 14). For a Level, stage % 12 in 0..3 adds 0, 4..7 adds 1 and 8..11 adds 2, on
	 * top of 3 per finished block: stage 13 gives 13 + 3 = 16, stage 5 gives 5 + 1 = 6, and
	 * SpecialDefense stage 1 gives 19. Other modes use the stage itself, except mode 4, which
	 * forces 0.
	 */
	public void setPage(SpawnMode type, int stage, int mode) {
		this.mode = mode;
		if (type == SpawnMode.SpecialDefense) {
			this.levelIndex = (stage * 15) + 4;
		} else if (type == SpawnMode.SpecialDefenseMap) {
			this.levelIndex = (stage * 15) + 9;
		} else if (type == SpawnMode.SpecialHard) {
			this.levelIndex = (stage * 15) + 14;
		} else if (type == SpawnMode.Level) {
			if (stage % 12 < 4 || stage % 12 > 7) {
				if (stage % 12 < 8 || stage % 12 > 11) {
					this.levelIndex = stage + (stage / 12 * 3);
				} else {
					this.levelIndex = (stage / 12 * 3) + stage + 2;
				}
			} else {
				this.levelIndex = (stage / 12 * 3) + stage + 1;
			}
		} else {
			this.levelIndex = stage;
			if (mode == 4) {
				this.levelIndex = 0;
			}
		}
		this.number.setValue(this.levelIndex + 1);
		Layout.alignRelative(this.number, 0, 0.5f, this.levelIcon, 1.1f, 0.5f);
		// refreshState passes this to the trap panels, so setPage should run before refreshState.
		this.currentMode = type;
	}

	/**
	 * Start the horizontal slide transition.
	 *
	 * @param zoomIn
	 *            true = slide from half width out to 1.5 widths, false = slide
	 *            back
	 * @param turbo
	 *            faster slide; opens scene 7 when sliding back finishes
	 */
	public void startTransition(boolean zoomIn, boolean turbo) {
		this.transitioning = true;
		this.turbo = turbo;
		if (zoomIn) {
			this.zoomingIn = true;
			this.zoomingOut = false;
			if (turbo) {
				this.translateX = this.graph.getWidth() * 0.5f;
			} else {
				this.translateX = this.graph.getWidth() * 0.5f;
			}
		} else {
			this.zoomingOut = true;
			this.zoomingIn = false;
			if (turbo) {
				this.translateX = this.graph.getWidth() * 1.5f;
			} else {
				this.translateX = this.graph.getWidth() * 1.5f;
			}
		}
		if (this.turbo) {
			this.speed = 0.1f;
		} else {
			this.speed = 0.0f;
		}
		this.lastFrameTime = this.clock.getElapsed();
	}

	/**
	 * Exactly one slot is highlighted when index is 0 to 5; any other index clears them all.
	 */
	public void highlightSlot(int index) {
		for (int i = 0; i < this.sw.length; i++) {
			if (i == index) {
				this.sw[i].highlighted = true;
			} else {
				this.sw[i].highlighted = false;
			}
		}
	}

	/**
	 * Sets the index directly without the stage mapping in setPage, then realigns the label
	 * because its digit count can change its width.
	 */
	public void setLevel(int level) {
		this.levelIndex = level;
		this.number.setValue(this.levelIndex + 1);
		Layout.alignRelative(this.number, 0, 0.5f, this.levelIcon, 1.1f, 0.5f);
	}

	/**
	 * Advances both animations by elapsed clock time.
	 */
	public void update() {
		if (this.countingUp) {
			long elapsed = this.clock.getElapsed() - this.countStartTime;
			final int duration = 2000;
			this.coins = (int) (this.coins + this.coinDelta
					* ((float) elapsed / duration));
			// Once the total reaches the target it is pinned there and the count stops, so the
			// label never shows more than targetCoins.
			if (this.coins >= this.targetCoins) {
				this.coins = this.targetCoins;
				this.countingUp = false;
			}
			this.coinNumber.setValue(this.coins);
		}

		if (this.transitioning) {
			long now = this.clock.getElapsed();
			long dt = now - this.lastFrameTime;
			if (this.zoomingIn) {
				if (this.turbo) {
					// Speed grows with dt up to a cap: non-turbo gains 0.005 per time unit and
					// reaches 1.0 after 200 units; turbo starts at 0.1, gains 0.02 and reaches 5.0
					// after 245 units.
					this.speed = this.speed + dt * 0.02f;
					if (this.speed >= 5.0f) {
						this.speed = 5.0f;
					}
				} else {
					this.speed = this.speed + dt * 0.005f;
					if (this.speed >= 1.0f) {
						this.speed = 1.0f;
					}
				}
				// translateX is clamped at the end value so an overshoot from a large dt does not
				// leave the screen past its resting place.
				this.translateX = translateX + dt * this.speed;
				if (this.translateX >= this.graph.getWidth() * 1.5f) {
					this.translateX = this.graph.getWidth() * 1.5f;
					this.transitioning = false;
					this.zoomingIn = false;
				}
			}
			if (this.zoomingOut) {
				if (this.turbo) {
					this.speed = this.speed + dt * 0.02f;
					if (this.speed >= 5.0f) {
						this.speed = 5.0f;
					}
				} else {
					this.speed = this.speed + dt * 0.005f;
					if (this.speed >= 1.0f) {
						this.speed = 1.0f;
					}
				}
				this.translateX = translateX - dt * this.speed;
				if (this.translateX <= this.graph.getWidth() * 0.5f) {
					this.translateX = this.graph.getWidth() * 0.5f;
					this.transitioning = false;
					this.zoomingOut = false;
					// Only a turbo slide back opens scene 7 when it finishes; a non-turbo one just
					// stops.
					if (this.turbo) {
						this.graph.setActiveScene(7);
					}
				}
			}
			// Stored after each step so the next frame's dt covers only the time since this one.
			this.lastFrameTime = this.clock.getElapsed();
		}
	}

	/** Refresh coins and weapon selection from save data. */
	public void refreshState() {
		// Loads the coin total and equipped weapon from the save, so any count-up still running
		// continues from the loaded value.
		this.coins = SaveData.getTotalCoins(this.graph);
		this.coinNumber.setValue(this.coins);
		int equipped = SaveData.getEquipWeapon(this.graph);
		for (int i = 0; i < this.sw.length; i++) {
			if (equipped == i) {
				this.sw[i].highlighted = true;
			} else {
				this.sw[i].highlighted = false;
			}
		}
		for (int i = 0; i < this.tr.length; i++) {
			this.tr[i].bindMode(this.currentMode);
		}
	}

	/** Refresh just the coin display label. */
	public void refreshCoinLabel() {
		this.coinNumber.setValue(this.coins);
	}

	/** Return the current coin count. */
	public int getCoins() {
		return this.coins;
	}

	/** Start the coin count-up animation toward currentCoins + reward. */
	public void startCoinCount() {
		this.countingUp = true;
		this.countStartTime = this.clock.getElapsed();
		int reward = Achievements
				.getRewardFor(AchievementType.HaveAllWeapon);
		this.targetCoins = this.coins + reward;
		this.coinDelta = this.targetCoins - this.coins;
	}
}
