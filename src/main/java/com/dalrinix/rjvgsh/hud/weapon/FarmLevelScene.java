/*
 * Shows an end-of-stage panel that slides up from below the screen over a fading black backdrop.
 * Depending on the SpawnMode, the panel lists three task rows with progress counters, an
 * endless-mode result, or a leave-confirmation text. setupMode must run before the first
 * drawShape, because it sets the mode, the start offset and the row data that drawShape reads; a
 * switch on a null mode would throw. Button presses arrive through onButtonClicked, which writes
 * save data and coins, then opens a result overlay, sets the retry state, or starts the slide-out
 * through beginExit. drawShape advances the slide on each frame from wall-clock time, and relayout
 * repeats the constructor's placement when the scene size changes.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.EntityInfo;
import com.dalrinix.rjvgsh.world.GameObject;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;
import com.jaldeza.ads.AdsManager;

import javax.microedition.khronos.opengles.GL10;

public final class FarmLevelScene extends ColorDrawable {
	private StageScene listener;
	private StageScreen game;
	private SceneRenderer scene;
	
	/**
	 * The per-row arrays all hold three entries and are indexed by task row; row i sits at 0.3 + i
	 * * 0.15 of the panel, so the rows fall at 0.30, 0.45 and 0.60.
	 */
	private TexturedQuad[] rowIcons;
	/**
	 * The left bars show the count taken from the statistics, and the right bars show the task's
	 * target amount, with the slot icon drawn between them.
	 */
	private CounterLabel[] leftBars;
	private CounterLabel[] rightBars;
	private TexturedQuad[] slotIcons;
	private TexturedQuad[] rowRewardLabels;
	private TexturedQuad[] completedIcons;
	/**
	 * Per-row progress copied from the tasks in setupMode and pushed into the left and right bars.
	 */
	private int[] rewardCounts;
	private int[] rewardAmounts;
	private TextSprite[] rowLabels;
	/**
	 * Boolean objects that drawShape unboxes; setupMode fills them from the saved task state, and
	 * a done row draws its completed icon in place of the bars.
	 */
	private Boolean[] rowDone;
	private ColorQuad background;

	private SpawnMode mode;

	private ToggleSprite titleButton;
	private ToggleSprite leftButton;
	private ToggleSprite rightButton;

	private ToggleSprite buyButton;
	private ToggleSprite retryButton;
	private ToggleSprite soundOnButton;
	private ToggleSprite soundOffButton;

	private TexturedQuad panel;
	private TexturedQuad header;
	private TexturedQuad footer;
	private TexturedQuad winLabel;
	private TexturedQuad loseLabel;
	private TexturedQuad bottomBar;
	private TextSprite exitDialog;
	
	private TexturedQuad infoPanel;
	private TexturedQuad subPanel;

	/**
	 * Wall-clock milliseconds of the last animation step; the delta from this value drives both
	 * the slide and the fade.
	 */
	private long lastFrameTime;
	/**
	 * Vertical translation applied to everything except the backdrop: a value equal to the scene
	 * height means the panel sits fully below the screen, and 0 means it is in place.
	 */
	private float offsetY;
	private float scrollSpeed;
	/**
	 * Backdrop opacity, kept between 0 and 0.6.
	 */
	private float backdropAlpha;
	/**
	 * While animating is set, this flag picks a slide-out (true) over a slide-in (false).
	 */
	private boolean exiting;
	private boolean animating;

	public FarmLevelScene(StageScene listener, StageScreen game, SceneRenderer scene) {
		this.game = game;
		this.scene = scene;
		this.listener = listener;
		rowIcons = new TexturedQuad[3];
		leftBars = new CounterLabel[3];
		rightBars = new CounterLabel[3];
		slotIcons = new TexturedQuad[3];
		rowRewardLabels = new TexturedQuad[3];
		completedIcons = new TexturedQuad[3];
		rewardCounts = new int[3];
		rewardAmounts = new int[3];
		rowLabels = new TextSprite[3];
		rowDone = new Boolean[3];

		// The third argument matches the cases in onButtonClicked: 3 here, 30 and 300 for the left
		// and right buttons, 301 and 302 for buy and retry, 304 for soundOn and 303 for soundOff.
		titleButton = new ToggleSprite(
				this.scene.createItem(1900547),
				this.scene.createItem(1900548), 3);
		titleButton.recomputeOrigin(0.5f, 0.5f);

		leftButton = new ToggleSprite(
				this.scene.createItem(1048583),
				this.scene.createItem(1048584), 30);
		leftButton.recomputeOrigin(0.5f, 0.5f);
		rightButton = new ToggleSprite(
				this.scene.createItem(1048586),
				this.scene.createItem(1048587), 300);
		rightButton.recomputeOrigin(0.5f, 0.5f);

		buyButton = new ToggleSprite(
				this.scene.createItem(1245189),
				this.scene.createItem(1245190), 301);
		buyButton.recomputeOrigin(0.5f, 0.5f);
		retryButton = new ToggleSprite(
				this.scene.createItem(1245187),
				this.scene.createItem(1245188), 302);
		retryButton.recomputeOrigin(0.5f, 0.5f);

		// Both states of soundOnButton use the same item.
		soundOnButton = new ToggleSprite(
				this.scene.createItem(1900552),
				this.scene.createItem(1900552), 304);
		soundOffButton = new ToggleSprite(
				this.scene.createItem(1900550),
				this.scene.createItem(1900551), 303);

		Layout.alignRelative(titleButton, 0.5f, 0.5f, scene, 0.5f, 0.25f);
		Layout.alignRelative(leftButton, 0.5f, 0.5f, scene, 0.3f, 0.25f);
		Layout.alignRelative(rightButton, 0.5f, 0.5f, scene, 0.7f, 0.25f);
		Layout.alignRelative(buyButton, 0.5f, 0.5f, scene, 0.35f, 0.35f);
		
		Layout.alignRelative(retryButton, 0.5f, 0.5f, scene, 0.65f, 0.35f);
		// The two sound buttons share one spot; setupMode and the sound cases in onButtonClicked
		// keep exactly one of them visible.
		Layout.alignRelative(soundOnButton, 0.5f, 0.5f, scene, 0.74f, 0.75f);
		Layout.alignRelative(soundOffButton, 0.5f, 0.5f, scene, 0.74f, 0.75f);

		panel = this.scene.createItem(2293788);
		panel.setSize(0.5f, 1.0f);
		// Later items are placed relative to the panel, so the panel must be positioned before
		// them, both here and in relayout.
		Layout.alignRelative(panel, 0.5f, 1.0f, scene, 0.5f, 1.0f);

		header = this.scene.createItem(1900546);
		header.setSize(0.5f, 0.5f);
		Layout.alignRelative(header, 0.5f, 0.5f, panel, 0.5f, 0.45f);

		footer = this.scene.createItem(1900549);
		footer.setSize(0.5f, 0.5f);
		// header, footer and infoPanel share one spot; drawShape draws at most one of them for
		// each mode.
		Layout.alignRelative(footer, 0.5f, 0.5f, panel, 0.5f, 0.45f);
		
		infoPanel = this.scene.createItem(1245186);
		infoPanel.setSize(0.5f, 0.5f);
		Layout.alignRelative(infoPanel, 0.5f, 0.5f, panel, 0.5f, 0.45f);
		
		winLabel = this.scene.createItem(1179655);
		winLabel.setSize(0.5f, 0.5f);
		Layout.alignRelative(winLabel, 0.5f, 0.5f, panel, 0.5f, 0.65f);

		loseLabel = this.scene.createItem(1179649);
		loseLabel.setSize(0.5f, 0.5f);
		Layout.alignRelative(loseLabel, 0.5f, 0.5f, panel, 0.5f, 0.65f);

		// A full-screen black quad whose alpha changes on every animated frame.
		background = new ColorQuad(this.scene.getWidth(), this.scene.getHeight(), 0x000000);
		background.setQuadSize(this.scene.getWidth(), this.scene.getHeight());

		bottomBar = this.scene.createItem(1900545);
		bottomBar.setSize(0.5f, 0.5f);
		Layout.alignRelative(bottomBar, 0.5f, 0.5f, panel, 0.5f, 0.78f);
		
		subPanel = this.scene.createItem(1900544);
		subPanel.setSize(0.5f, 0.5f);
		// subPanel is placed relative to infoPanel, so infoPanel has to be positioned first.
		Layout.alignRelative(subPanel, 0.5f, 0.5f, infoPanel, 0.5f, 0.75f);

		for (int i = 0; i < rowIcons.length; i++) {
			rowIcons[i] = this.scene.createItem(1900554);
			rowIcons[i].setSize(0.5f, 0.5f);
			Layout.alignRelative(rowIcons[i], 0.5f, 0.5f, panel, 0.5f, 0.3f + i
					* 0.15f);
		}

		for (int i = 0; i < leftBars.length; i++) {
			leftBars[i] = new CounterLabel(this.scene.getEntry(2883618), 0.0f, 10);
			leftBars[i].setSize(1.0f, 0.5f);
			Layout.alignRelative(leftBars[i], 0.0f, 0.5f, panel, 0.7825f, 0.3f + i
					* 0.15f);
			rightBars[i] = new CounterLabel(this.scene.getEntry(2883618), 0.0f, 10);
			rightBars[i].setSize(0.0f, 0.5f);
			Layout.alignRelative(rightBars[i], 0.0f, 0.5f, panel, 0.8325f, 0.3f + i
					* 0.15f);
			slotIcons[i] = this.scene.createItem(2883617);
			slotIcons[i].setSize(0.5f, 0.5f);
			Layout.alignRelative(slotIcons[i], 0.5f, 0.5f, panel, 0.825f, 0.3f + i
					* 0.15f);
			// The completed icons share the slot icons' spot; drawShape shows one or the other for
			// each row.
			completedIcons[i] = this.scene.createItem(1048585);
			completedIcons[i].setSize(0.5f, 0.5f);
			Layout.alignRelative(completedIcons[i], 0.5f, 0.5f, panel, 0.825f,
					0.3f + i * 0.15f);
		}

		for (int i = 0; i < rowLabels.length; i++) {
			rowLabels[i] = this.scene.getPipeline().createText(
					new TextStyle(Assets.FONT_NAME, 22, 0xff75401e));
			rowLabels[i].setSize(0.0f, 0.5f);
			Layout.alignRelative(rowLabels[i], 0.0f, 0.5f, panel, 0.22f, 0.3f + i
					* 0.15f);
		}
		LineState ls = new LineState();
		ls.setWrapEnabled(true);
		// Wrapping is limited to 70% of the info panel's width, so the OpenBox text stays inside
		// that panel.
		ls.setMaxWidth(infoPanel.getWidth() * 0.7f);
		exitDialog = this.scene.getPipeline().createEmptyText(
				new TextStyle(Assets.FONT_NAME, 22, 0xff75401e), ls);
		exitDialog.setText("The keys you bought haven't been used up, are you sure to leave?");
		exitDialog.setSize(0.5f, 0.5f);
		// Centred at 52.5% of the screen height; the background size equals the scene size at this
		// point.
		exitDialog.alignTo(0.5f, 0.5f, background.getWidth() * 0.5f, background.getHeight() * 0.525f);
	}

	/**
	 * Acts only in the endless modes. DefenseEndLess stores the reached level and resets the
	 * combat system. RushEndLess stores the selected slot as the rush life count, along with the
	 * level. Any other mode does nothing here.
	 */
	private void applyDefenseReward() {
		if (mode == SpawnMode.DefenseEndLess) {
			SaveData.setDefenseLevel(scene, game.getLevelNumber());
			game.resetCombatSystem();
		} else if (mode == SpawnMode.RushEndLess) {
			SaveData.setRushLifeNum(scene, game.getSelectedSlot());
			SaveData.setRushLevel(scene, game.getLevelNumber());
		}
	}

	/**
	 * Persists the mode, level and kill count, but only for the two endless modes.
	 */
	private void saveEndlessProgress() {
		if (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess) {
			SaveData.saveModeSlot(scene, mode, game.getLevelNumber(), game.getKills());
		}
	}

	/**
	 * A read-modify-write on the stored total, so each call adds the earned coins again; each
	 * click path calls it exactly once.
	 */
	private void addCoins() {
		SaveData.setTotalCoins(scene,
				SaveData.getTotalCoins(scene) + game.getCoinsEarned());
	}

	/**
	 * Returns the game to the Normal state and starts the slide-out. The fresh timestamp keeps the
	 * first delta from including idle time.
	 */
	private void beginExit() {
		game.setState(GameState.Normal, false);
		exiting = true;
		animating = true;
		lastFrameTime = System.currentTimeMillis();
	}

	/**
	 * Level-type modes refresh overlay 2 and activate it, while OpenBox and the endless modes
	 * dismiss overlay 9 and then activate it. Both branches request a rebuild first; any other
	 * mode falls through with no effect.
	 */
	private void showResultDialog() {
		switch (mode) {
		case Level:
		case SpecialDefense:
		case SpecialDefenseMap:
		case SpecialHard:
			game.requestRebuild();
			((AdConfirmScene) scene.getOverlay(2)).refresh();
			scene.setActiveScene(2);
			break;
		case OpenBox:
		case RushEndLess:
		case DefenseEndLess:
			game.requestRebuild();
			((RewardScene) scene.getOverlay(9)).dismiss();
			scene.setActiveScene(9);
			break;
		}
	}
	
	/**
	 * Set in setupMode: true for DefenseEndLess, RushEndLess and OpenBox, the modes that have no
	 * task rows to fill.
	 */
	private boolean endlessMode;

	/**
	 * Reapplies the constructor's layout for a new scene size, so the two must be kept in step.
	 * Unlike the constructor, this method also resizes the background and centres it on the scene.
	 */
	public void relayout(SceneRenderer scene) {
		Layout.alignRelative(titleButton, 0.5f, 0.5f, scene, 0.5f, 0.25f);
		Layout.alignRelative(leftButton, 0.5f, 0.5f, scene, 0.3f, 0.25f);
		Layout.alignRelative(rightButton, 0.5f, 0.5f, scene, 0.7f, 0.25f);
		Layout.alignRelative(buyButton, 0.5f, 0.5f, scene, 0.35f, 0.35f);
		
		Layout.alignRelative(retryButton, 0.5f, 0.5f, scene, 0.65f, 0.35f);
		Layout.alignRelative(soundOnButton, 0.5f, 0.5f, scene, 0.74f, 0.75f);
		Layout.alignRelative(soundOffButton, 0.5f, 0.5f, scene, 0.74f, 0.75f);

		Layout.alignRelative(panel, 0.5f, 1.0f, scene, 0.5f, 1.0f);
		Layout.alignRelative(header, 0.5f, 0.5f, panel, 0.5f, 0.45f);
		Layout.alignRelative(footer, 0.5f, 0.5f, panel, 0.5f, 0.45f);
		Layout.alignRelative(infoPanel, 0.5f, 0.5f, panel, 0.5f, 0.45f);
		Layout.alignRelative(winLabel, 0.5f, 0.5f, panel, 0.5f, 0.65f);
		Layout.alignRelative(loseLabel, 0.5f, 0.5f, panel, 0.5f, 0.65f);

		background.setQuadSize(scene.getWidth(), scene.getHeight());
		Layout.alignRelative(background, 0.5f, 0.5f, scene, 0.5f, 0.5f);

		Layout.alignRelative(bottomBar, 0.5f, 0.5f, panel, 0.5f, 0.78f);
		Layout.alignRelative(subPanel, 0.5f, 0.5f, infoPanel, 0.5f, 0.75f);
		exitDialog.alignTo(0.5f, 0.5f, scene.getWidth() * 0.5f, scene.getHeight() * 0.525f);

		for (int i = 0; i < rowIcons.length; i++) {
			Layout.alignRelative(rowIcons[i], 0.5f, 0.5f, panel, 0.5f, 0.3f + i
					* 0.15f);
		}

		for (int i = 0; i < leftBars.length; i++) {
			Layout.alignRelative(leftBars[i], 0.0f, 0.5f, panel, 0.7825f, 0.3f + i
					* 0.15f);
			Layout.alignRelative(rightBars[i], 0.0f, 0.5f, panel, 0.8325f, 0.3f + i
					* 0.15f);
			Layout.alignRelative(slotIcons[i], 0.5f, 0.5f, panel, 0.825f, 0.3f + i
					* 0.15f);
			Layout.alignRelative(completedIcons[i], 0.5f, 0.5f, panel, 0.825f,
					0.3f + i * 0.15f);
		}

		for (int i = 0; i < rowLabels.length; i++) {
			Layout.alignRelative(rowLabels[i], 0.0f, 0.5f, panel, 0.22f, 0.3f + i
					* 0.15f);
		}
	}

	/**
	 * The case numbers match the values given when each button was built. Every click, including
	 * an unmatched index, ends by playing the button sound.
	 */
	public void onButtonClicked(Sprite sender) {
		TozFamilyFarm delegate = (TozFamilyFarm) scene.getContext();
		switch (sender.getIndex()) {
		// Left button: saves endless progress, applies the endless reward, opens the result
		// overlay, then adds the coins.
		case 30:
			saveEndlessProgress();
			applyDefenseReward();
			showResultDialog();
			addCoins();
			delegate.setStageTrack(false);
			break;
		// Right button: the same saving and coin steps, but it switches the game to the Retry
		// state in place of an overlay.
		case 300:
			saveEndlessProgress();
			applyDefenseReward();
			game.setState(GameState.Retry, false);
			addCoins();
			delegate.setStageTrack(false);
			break;
		// Title button: posts the no-ad message, then slides the panel out.
		case 3:
			delegate.postHandlerMessage(R.id.msg_setNOAd);
			beginExit();
			delegate.setStageTrack(true);
			break;
		
		// Buy button, shown only in OpenBox: opens the result overlay and adds coins without
		// saving any progress.
		case 301:
			showResultDialog();
			addCoins();
			delegate.setStageTrack(false);
			break;
		// Retry button: behaves the same as the title button.
		case 302:
			delegate.postHandlerMessage(R.id.msg_setNOAd);
			beginExit();
			delegate.setStageTrack(true);
			break;
		// soundOff button, shown while muted: restores the volume, swaps which sound button is
		// visible, and saves the setting.
		case 303: //音效按鈕
			delegate.setVolumes(10.0f, 10.0f);
			soundOffButton.visible = false;
			soundOnButton.visible = true;
			SaveData.setSoundOn(scene, true);
			break;
		// soundOn button: mutes the volume, shows the soundOff button, and saves the setting.
		case 304:
			delegate.setVolumes(0.0f, 0.0f);
			soundOffButton.visible = true;
			soundOnButton.visible = false;
			SaveData.setSoundOn(scene, false);
			break;
		}
		delegate.playSound(R.raw.button_1);
	}

	/**
	 * Prepares a fresh slide-in: the panel starts one scene height below its place with an
	 * invisible backdrop, and group selects which saved task-done flags are read. The pop-up ad
	 * request comes first.
	 */
	public void setupMode(SpawnMode mode, int group) {
		AdsManager.showPopupAd();
		this.mode = mode;
		lastFrameTime = System.currentTimeMillis();
		animating = true;
		exiting = false;
		this.backdropAlpha = 0.0f;
		background.setColor(0.0f, 0.0f, 0.0f, backdropAlpha);
		offsetY = scene.getHeight();
		if (this.mode == SpawnMode.DefenseEndLess
				|| this.mode == SpawnMode.RushEndLess
				|| this.mode == SpawnMode.OpenBox) {
			endlessMode = true;
		} else {
			endlessMode = false;
		}

		// OpenBox shows only the buy and retry buttons. Every other mode shows the left, title and
		// right buttons, plus the one sound button that matches the saved sound setting.
		if (this.mode == SpawnMode.OpenBox) {
			leftButton.visible = false;
			titleButton.visible = false;
			rightButton.visible = false;
			
			buyButton.visible = true;
			retryButton.visible = true;
			soundOnButton.visible = false;
			soundOffButton.visible = false;
		} else {
			leftButton.visible = true;
			titleButton.visible = true;
			rightButton.visible = true;
			
			buyButton.visible = false;
			retryButton.visible = false;
			if (SaveData.isSoundOn(scene)) {
				soundOnButton.visible = true;
				soundOffButton.visible = false;
			} else {
				soundOnButton.visible = false;
				soundOffButton.visible = true;
			}
		}

		// Level-type modes only: the method reports a Pause result and fills the three rows from
		// getTasks, which the rows expect to hold three entries.
		if (!endlessMode) {
			game.reportResult(GameState.Pause, this.mode);
			GameObject[] data = game.getTasks();
			EntityStatistics stats = game.getStatistics();
			SpawnMode currentMode = this.mode;
			if (!endlessMode) {
				for (int i = 0; i < data.length; i++) {
					// The count comes from the statistics for the task's kind and its remain flag.
					rewardCounts[i] = stats.getCount(data[i].kind, data[i].remain);
					rewardAmounts[i] = data[i].amount;
					leftBars[i].setValue(rewardCounts[i]);
					rightBars[i].setValue(rewardAmounts[i]);
					rowRewardLabels[i] = EntityInfo.loadIcon(scene, data[i].kind,
							currentMode);
					rowRewardLabels[i].setSize(0.5f, 0.5f);
					Layout.alignRelative(rowRewardLabels[i], 0.5f, 0.5f, panel, 0.15f, i
							* 0.15f + 0.3f);
				}
			}
			// The first '@' in the template is replaced by the amount; for example, "Collect @
			// eggs" with an amount of 12 gives "Collect 12 eggs". The template must contain an
			// '@', because an indexOf of -1 makes substring(0, -1) throw.
			for (int i = 0; i < rowLabels.length; i++) {
				if (data[i].remain) {
					String remain = EntityInfo.remainText(data[i].kind, this.mode);
					StringBuilder buff = new StringBuilder();
					buff.append(remain.substring(0, remain.indexOf("@")))
							.append(data[i].amount)
							.append(remain.substring(remain.indexOf("@") + 1,
									remain.length()));
					rowLabels[i].setText(buff.toString());
				} else {
					String remain = EntityInfo.missionText(data[i].kind);
					StringBuilder buff = new StringBuilder();
					buff.append(remain.substring(0, remain.indexOf("@")))
							.append(data[i].amount)
							.append(remain.substring(remain.indexOf("@") + 1,
									remain.length()));
					rowLabels[i].setText(buff.toString());
				}

				// Whether row i is done comes from the saved flag for this group and row.
				if (SaveData.isTaskDone(scene, group, i)) {
					rowDone[i] = true;
				} else {
					rowDone[i] = false;
				}
			}
		}
	}

	/**
	 * While animating, each frame moves offsetY and the backdrop alpha by the elapsed
	 * milliseconds; the backdrop is then drawn, followed by the translated panel content.
	 */
	@Override
	protected void drawShape(GL10 gl) {
		if (animating) {
			// Speed = min(1, 1.9 * offsetY / panelHeight) * 2.5, with a floor of 0.25 units per
			// ms. With a panel height of 800: offsetY 800 gives 1.9, capped to 1, for a speed of
			// 2.5; offsetY 40 gives 0.095 * 2.5 = 0.2375, raised to 0.25. The slide-in therefore
			// slows as it nears 0, and the slide-out starts slowly from 0.
			scrollSpeed = (1.9f * offsetY / panel.getHeight()) > 1.0f ? 1.0f
					: (1.9f * offsetY / panel.getHeight());
			scrollSpeed *= 2.5f;
			if (scrollSpeed <= 0.25f) {
				scrollSpeed = 0.25f;
			}

			if (exiting) {
				offsetY += (System.currentTimeMillis() - lastFrameTime)
						* scrollSpeed;
				// Alpha changes by 0.002 per ms, so going from 0 to 0.6, or back, takes 300 ms.
				backdropAlpha -= (System.currentTimeMillis() - lastFrameTime) * 0.002f;
				if (backdropAlpha <= 0) {
					backdropAlpha = 0;
				}
				background.setColor(0.0f, 0.0f, 0.0f, backdropAlpha);
				// Once the panel is fully hidden, the animation stops and the listener's ad flag
				// is cleared.
				if (offsetY >= scene.getHeight()) {
					offsetY = scene.getHeight();
					animating = false;
					exiting = false;
					listener.clearAdFlag();
					backdropAlpha = 0.0f;
				}
			} else {
				offsetY -= (System.currentTimeMillis() - lastFrameTime)
						* scrollSpeed;
				backdropAlpha += (System.currentTimeMillis() - lastFrameTime) * 0.002f;
				if (backdropAlpha >= 0.6f) {
					backdropAlpha = 0.6f;
				}
				background.setColor(0.0f, 0.0f, 0.0f, backdropAlpha);
				// On arrival, the alpha is forced to 0.6 in case the fade has not finished.
				if (offsetY <= 0.0f) {
					offsetY = 0.0f;
					backdropAlpha = 0.6f;
					animating = false;
				}
			}
			// Taken after the step, so the next delta covers one frame only.
			lastFrameTime = System.currentTimeMillis();
		}
		// The backdrop is drawn before the push, so the translation does not move it.
		background.draw(gl);
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, offsetY, 0.0f);
		switch (mode) {
		case Level:
		case SpecialDefense:
		case SpecialDefenseMap:
		case SpecialHard:
			panel.draw(gl);
			bottomBar.draw(gl);
			for (int i = 0; i < leftBars.length; i++) {
				rowIcons[i].draw(gl);
				rowRewardLabels[i].draw(gl);
				rowLabels[i].draw(gl);
				// A done row shows its completed icon; any other row shows the count, the slot
				// icon and the target.
				if (rowDone[i]) {
					completedIcons[i].draw(gl);
				} else {
					leftBars[i].draw(gl);
					slotIcons[i].draw(gl);
					rightBars[i].draw(gl);
				}
			}
			break;
		case OpenBox:
			infoPanel.draw(gl);
			subPanel.draw(gl);
			exitDialog.draw(gl);
			break;
		case RushEndLess:
			panel.draw(gl);
			header.draw(gl);
			bottomBar.draw(gl);
			winLabel.draw(gl);
			break;
		case DefenseEndLess:
			panel.draw(gl);
			footer.draw(gl);
			bottomBar.draw(gl);
			loseLabel.draw(gl);
			break;
		}
		// Drawn inside the translation, so the buttons slide with the panel.
		leftButton.draw(gl);
		titleButton.draw(gl);
		rightButton.draw(gl);
		buyButton.draw(gl);
		retryButton.draw(gl);
		soundOnButton.draw(gl);
		soundOffButton.draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Returns all seven buttons in a fixed order, in a new array on each call.
	 */
	public Sprite[] getButtons() {
		return new ToggleSprite[] { leftButton, titleButton, rightButton, 
														buyButton, retryButton, soundOnButton, soundOffButton};
	}

	/**
	 * True only while the panel is sliding in or out.
	 */
	public boolean isActive() {
		return animating;
	}
}
