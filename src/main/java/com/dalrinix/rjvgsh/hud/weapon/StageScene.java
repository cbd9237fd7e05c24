/*
 * Holds and draws the in-stage HUD: counter, timer or score panel by mode, stage number, character
 * panel, item tray, timed bars, two buttons, hints, a pulsing full-screen overlay and a level
 * scene. startStage resets the children and computes the shown stage number. updateScene and
 * drawShape then run each frame and branch on the same mode tests. onButtonPressed routes presses
 * to pause, hit reset or the item tray. The flags inputLocked, showingAd and animating gate what
 * is handled and drawn.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.FlyingIcon;
import com.dalrinix.rjvgsh.animal.TutorialHints;
import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.NinePatch;
import com.dalrinix.rjvgsh.d.scene.sprite.Panel;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class StageScene extends ColorDrawable {
    private Panel background;
    private CounterView counterView;
    private CharacterPanel characterPanel;
    private ItemTray itemTray;
    private ScorePanel scorePanel;
    /**
     * FlyingIcon objects added by addStageCell and cleared by startStage; they are updated and
     * drawn only in the three timer modes.
     */
    private ArrayList stageCells = new ArrayList();
    private FarmTimerView timerView;
    private TimedBarsView timedBars;
    /**
     * Overlay alpha driven by updatePulse; it starts at 0, then bounces between 0.4 and 1.0.
     */
    private float pulseAlpha;
    private ToggleSprite[] buttons = new ToggleSprite[2];
    private TexturedQuad leftStrip;
    private CounterLabel leftCounter;
    private TutorialHints hud;
    private SceneRenderer gameView;
    private GameState playState;
    private long lastFrameTime;
    private boolean pulseRising;
    private long startTime;
    private StageScreen gameContext;
    private FarmLevelScene levelScene;
    /**
     * Zero-based stage number, shown plus one in leftCounter and passed to the level scene on
     * pause.
     */
    private int stageIndex;
    private boolean animating;
    /**
     * Set by startStage. The OpenBox tests use this field, while the timer-mode tests call
     * gameContext.getMode().
     */
    private SpawnMode stageType;
    /**
     * While true, onButtonPressed ignores every press.
     */
    private boolean inputLocked;
    /**
     * While true, drawShape draws levelScene on top of everything; set on pause and cleared by
     * startStage and clearAdFlag.
     */
    private boolean showingAd;

    /**
     * Moves the alpha by 0.0015 per elapsed unit since the previous call, turning down on reaching
     * 1.0 and up on reaching 0.4. From 0 the first rise takes about 667 units and each later swing
     * about 400. The alpha is not clamped, so it can pass a bound by one step.
     */
    private void updatePulse() {
        long elapsed = this.gameContext.getElapsed() - this.lastFrameTime;
        if(this.pulseRising) {
            this.pulseAlpha += elapsed * 0.0015F;
            if(this.pulseAlpha >= 1.0F) {
                this.pulseRising = false;
            }
        } else {
            this.pulseAlpha -= elapsed * 0.0015F;
            if(this.pulseAlpha <= 0.4F) {
                this.pulseRising = true;
            }
        }

        this.background.alpha = this.pulseAlpha;
        // Storing the time makes the next call measure only the gap since this one.
        this.lastFrameTime = this.gameContext.getElapsed();
    }

    public final int onTouch(float x, float y, MotionEvent event) {
        return this.itemTray.handleTouch(x, y, event);
    }

    public final void updateScene() {
        this.counterView.update();
        // The three timer modes run the timer and flying icons. DefenseEndLess shows neither timer
        // nor score, and every other mode refreshes the score panel.
        if(this.gameContext.getMode() == SpawnMode.SpecialDefense || this.gameContext.getMode() == SpawnMode.RushEndLess || this.gameContext.getMode() == SpawnMode.SpecialDefenseMap) {
            this.timerView.update();

            for(int index = 0; index < this.stageCells.size(); ++index) {
                ((FlyingIcon)this.stageCells.get(index)).update();
            }
        } else if(this.gameContext.getMode() != SpawnMode.DefenseEndLess) {
            this.scorePanel.refreshScore();
        }

        if(this.stageType != SpawnMode.OpenBox) {
            this.characterPanel.selectFrame();
            this.itemTray.update();
            this.timedBars.update();
            // The reset button (index 22) is shown only while the stick is not active.
            if(this.gameContext.isStickActive()) {
                this.buttons[1].visible = false;
            } else {
                this.buttons[1].visible = true;
            }
        }

        // The pulse ends on the first frame, 2000 units after startPulse, in which the alpha is
        // rising; the second updatePulse call sees almost no elapsed time and mainly rechecks the
        // direction. Example: it rises to 1.0 by about 667, falls to 0.4 by 1067, rises until 1467
        // and falls until 1867. At 2000 it is rising near 0.6, so the pulse stops at once.
        if(this.animating) {
            this.updatePulse();
            if(this.gameContext.getElapsed() - this.startTime > 2000L) {
                this.updatePulse();
                if(this.pulseRising) {
                    this.animating = false;
                }
            }
        }

        // The hints tick every frame, whatever the mode.
        this.hud.tick();
    }

    /**
     * Resets every per-stage child; showingAd and animating are cleared so no overlay from the
     * previous stage carries over.
     */
    public final void startStage(int level, SpawnMode type, ArrayList items) {
        this.stageType = type;
        this.itemTray.loadItems(items);
        this.scorePanel.resetScore();
        this.timerView.reset();
        this.stageCells.clear();
        this.timedBars.reset();
        this.showingAd = false;
        // Each pack has 15 slots: 12 regular levels, with the special stages in slots 4, 9 and 14
        if(this.stageType == SpawnMode.SpecialDefense) {
            this.stageIndex = level * 15 + 4;
        } else if(this.stageType == SpawnMode.SpecialDefenseMap) {
            this.stageIndex = level * 15 + 9;
        } else if(this.stageType == SpawnMode.SpecialHard) {
            this.stageIndex = level * 15 + 14;
        } else if(level % 12 >= 4 && level % 12 <= 7) {
            this.stageIndex = level / 12 * 3 + level + 1;
        } else if(level % 12 >= 8 && level % 12 <= 11) {
            this.stageIndex = level / 12 * 3 + level + 2;
        } else {
            this.stageIndex = level / 12 * 3 + level;
        }

        // Endless modes drop the computed index and use level as is.
        if(this.stageType == SpawnMode.DefenseEndLess || this.stageType == SpawnMode.RushEndLess) {
            this.stageIndex = level;
        }

        this.leftCounter.setValue(this.stageIndex + 1);
        // In OpenBox updateScene never shows button 1 again, because its visibility toggle sits
        // inside the non-OpenBox branch.
        if(this.stageType == SpawnMode.OpenBox) {
            this.buttons[0].visible = false;
            this.buttons[1].visible = false;
        } else {
            this.buttons[0].visible = true;
            this.buttons[1].visible = true;
        }

        this.animating = false;
    }

    public final void setPlayState(GameState state) {
        this.playState = state;
    }

    /**
     * Swaps in the given renderer and re-applies the constructor's layout fractions for its size;
     * the fractions are duplicated, so a layout change must be made in both places.
     */
    public final void resize(SceneRenderer renderer) {
        this.gameView = renderer;
        this.background.setPanelSize(renderer.getWidth(), renderer.getHeight());
        this.background.alignTo(0.5F, 0.5F, renderer.getWidth() * 0.5F, renderer.getHeight() * 0.5F);
        this.scorePanel.alignTo(0.5F, 0.5F, renderer.getWidth() * 0.28F, renderer.getHeight() * 0.925F);
        this.timerView.alignTo(0.5F, 0.5F, renderer.getWidth() * 0.28F, renderer.getHeight() * 0.925F);
        this.timedBars.alignTo(0.5F, 0.5F, renderer.getWidth() * 0.77F, renderer.getHeight() * 0.95F);
        this.counterView.alignTo(0.0F, 0.5F, renderer.getWidth() * 0.025F, renderer.getHeight() * 0.925F);
        this.characterPanel.alignTo(0.5F, 0.5F, renderer.getWidth() * 0.41F, renderer.getHeight() * 0.925F);
        this.buttons[0].alignTo(0.5F, 0.5F, renderer.getWidth() * 0.96F, renderer.getHeight() * 0.925F);
        this.buttons[1].alignTo(0.5F, 0.5F, renderer.getWidth() * 0.94F, renderer.getHeight() * 0.1F);
        this.leftStrip.alignTo(0.0F, 0.5F, renderer.getWidth() * 0.51F, renderer.getHeight() * 0.925F);
        this.leftCounter.alignTo(0.0F, 0.5F, renderer.getWidth() * 0.55F, renderer.getHeight() * 0.925F);
        this.levelScene.relayout(renderer);
    }

    /**
     * Presses are ignored while input is locked, overlay 12 is running or the level scene is
     * active. Index 2 is buttons[0] and index 22 is buttons[1], as passed to their constructors;
     * any other index goes to the item tray.
     */
    public final void onButtonPressed(Sprite button) {
        if(!this.inputLocked && !this.gameView.getOverlay(12).isRunning() && !this.levelScene.isActive()) {
            if(2 == button.getIndex()) {
                // To pause, the state goes to gameContext and the level scene is set up for the
                // current mode and stage. showingAd makes drawShape show that scene, and
                // R.id.msg_setCBAd is posted through the context before achievements are saved.
                this.playState = GameState.Pause;
                this.gameContext.setState(this.playState, false);
                this.levelScene.setupMode(this.gameContext.getMode(), this.stageIndex);
                this.showingAd = true;
                ((TozFamilyFarm)this.gameView.getContext()).postHandlerMessage(R.id.msg_setCBAd);
                this.gameContext.saveAchievements();
            } else if(22 == button.getIndex()) {
                this.gameContext.resetHits();
            } else {
                this.itemTray.onButtonEvent(button);
            }
        }

    }

    /**
     * Same pause as button 2 but for a given mode, and without gameContext.setState, so only the
     * local playState changes; achievements are saved before the message is posted.
     */
    public final void showAdPause(SpawnMode mode) {
        this.playState = GameState.Pause;
        this.levelScene.setupMode(mode, this.stageIndex);
        this.showingAd = true;
        this.gameContext.saveAchievements();
        ((TozFamilyFarm)this.gameView.getContext()).postHandlerMessage(R.id.msg_setCBAd);
    }

    /**
     * Finishes the current hints first. Only levels 0 to 4 in Level mode restart them, each with
     * exactly one flag set and only when its SaveData check returns true; any other mode or level
     * leaves the hints finished.
     */
    public final void onLevelSelect(SpawnMode mode, int level) {
        this.hud.finish();
        if(mode == SpawnMode.Level) {
            if(level == 0) {
                if(SaveData.isFirstGame(this.gameView)) {
                    this.hud.reset(true, false, false, false, false);
                }
            } else if(level == 1) {
                if(SaveData.isHelpWeaponShown(this.gameView)) {
                    this.hud.reset(false, false, false, false, true);
                }
            } else if(level == 2) {
                if(SaveData.isHelpToolShown(this.gameView)) {
                    this.hud.reset(false, true, false, false, false);
                }
            } else if(level == 3) {
                if(SaveData.isHelpWoodenBoxShown(this.gameView)) {
                    this.hud.reset(false, false, true, false, false);
                }
            } else if(level == 4 && SaveData.isHelpTreasureChestShown(this.gameView)) {
                this.hud.reset(false, false, false, true, false);
            }
        }

    }

    public final void onItem(ToolKind tool) {
        this.itemTray.addItem(tool);
    }

    @Override
    protected final void drawShape(GL10 gl) {
        this.counterView.draw(gl);
        if(this.gameContext.getMode() == SpawnMode.SpecialDefense || this.gameContext.getMode() == SpawnMode.RushEndLess || this.gameContext.getMode() == SpawnMode.SpecialDefenseMap) {
            this.timerView.draw(gl);

            for(int index = 0; index < this.stageCells.size(); ++index) {
                ((FlyingIcon)this.stageCells.get(index)).draw(gl);
            }
        } else if(this.gameContext.getMode() != SpawnMode.DefenseEndLess) {
            this.scorePanel.draw(gl);
        }

        if(this.stageType != SpawnMode.OpenBox) {
            this.leftStrip.draw(gl);
            this.leftCounter.draw(gl);
        }

        if(this.stageType != SpawnMode.OpenBox) {
            this.characterPanel.draw(gl);
            this.itemTray.draw(gl);
            this.timedBars.draw(gl);
            // Uses the same stick test as updateScene, but skips the draw directly rather than
            // relying on the visible flag.
            if(!this.gameContext.isStickActive()) {
                this.buttons[1].draw(gl);
            }
        }

        this.buttons[0].draw(gl);
        this.hud.draw(gl);
        if(this.animating) {
            this.background.draw(gl);
        }

        if(this.showingAd) {
            this.levelScene.draw(gl);
        }

    }

    public final float getToolSlotX(ToolKind tool) {
        return this.itemTray.getSlotX(tool);
    }

    public final void onButtonReleased(Sprite button) {
        this.levelScene.onButtonClicked(button);
    }

    /**
     * Each call adds one FlyingIcon at the given point; startStage is the only place the list is
     * emptied.
     */
    public final void addStageCell(float x, float y) {
        this.stageCells.add(new FlyingIcon(this.gameContext, this.gameView, x, y));
    }

    public final void applyItem(ToolKind tool) {
        this.itemTray.addSlotFor(tool);
    }

    public final float getTrayCenterY() {
        return this.itemTray.getCenterY();
    }

    public final boolean isInside(float x, float y) {
        return this.itemTray.canTapAt(x, y);
    }

    /**
     * Returns four entries, built fresh on each call: buttons[0], buttons[1], then the first two
     * buttons of the item tray.
     */
    public final Sprite[] getButtons() {
        Sprite[] result = new Sprite[]{this.buttons[0], this.buttons[1], null, null};
        result[2] = this.itemTray.getButtons()[0];
        result[3] = this.itemTray.getButtons()[1];
        return result;
    }

    public final int getTimerLevel() {
        return this.timerView.getLevel();
    }

    public final void lockInput() {
        this.inputLocked = true;
    }

    public final void unlockInput() {
        this.inputLocked = false;
    }

    public final void clearAdFlag() {
        this.showingAd = false;
    }

    public final void markTrayDirty() {
        this.itemTray.markDirty();
    }

    public final Sprite[] getAdButtons() {
        return this.levelScene.getButtons();
    }

    /**
     * Returns false at the first unfinished icon and true otherwise, including when the list is
     * empty.
     */
    public final boolean allCellsDone() {
        boolean done = false;

        for(int index = 0; index < this.stageCells.size(); ++index) {
            if(!((FlyingIcon)this.stageCells.get(index)).isFinished()) {
                return done;
            }
        }

        done = true;
        return done;
    }

    public final int[] getStageScores() {
        return this.itemTray.getCounts();
    }

    public final boolean isInputLocked() {
        return this.inputLocked;
    }

    public final boolean isAdReady() {
        return this.hud.isFinished();
    }

    /**
     * Starts the overlay pulse transparent and rising. startTime anchors the 2000-unit minimum in
     * updateScene, and lastFrameTime keeps the first step from spanning old time.
     */
    public final void startPulse() {
        this.animating = true;
        this.lastFrameTime = this.gameContext.getElapsed();
        this.startTime = this.gameContext.getElapsed();
        this.pulseAlpha = 0.0F;
        this.pulseRising = true;
    }

    /**
     * Syncs the timer's level and ends the pulse at once, without waiting for a rising phase.
     */
    public final void stopBonus() {
        this.timerView.syncLevel();
        this.animating = false;
    }

    public final boolean isHudReady() {
        return this.hud.requestAction();
    }

    /**
     * Builds every child before laying them out. levelScene and timerView receive this scene, and
     * the overlay is a nine-patch stretched to the full screen.
     */
    public StageScene(StageScreen gameContext, SceneRenderer gameView) {
        this.gameView = gameView;
        this.gameContext = gameContext;
        this.hud = new TutorialHints(gameView, gameContext);
        this.counterView = new CounterView(gameContext, gameView);
        this.characterPanel = new CharacterPanel(gameContext, gameView);
        this.itemTray = new ItemTray(gameContext, gameView);
        this.scorePanel = new ScorePanel(gameContext, gameView);
        this.timerView = new FarmTimerView(gameContext, gameView, this);
        this.timedBars = new TimedBarsView(gameContext, gameView);
        this.levelScene = new FarmLevelScene(this, gameContext, gameView);
        this.background = new NinePatch(gameView.getEntry(2883620));
        this.background.setSize(0.5F, 0.5F);
        this.background.applyMargins();
        this.background.setPanelSize(gameView.getWidth(), gameView.getHeight());
        this.background.alignTo(0.5F, 0.5F, gameView.getWidth() * 0.5F, gameView.getHeight() * 0.5F);
        this.playState = GameState.Normal;
        this.scorePanel.alignTo(0.5F, 0.5F, gameView.getWidth() * 0.28F, gameView.getHeight() * 0.925F);
        this.timerView.alignTo(0.5F, 0.5F, gameView.getWidth() * 0.28F, gameView.getHeight() * 0.925F);
        this.timedBars.alignTo(0.5F, 0.5F, gameView.getWidth() * 0.77F, gameView.getHeight() * 0.95F);
        this.counterView.alignTo(0.0F, 0.5F, gameView.getWidth() * 0.025F, gameView.getHeight() * 0.925F);
        this.characterPanel.alignTo(0.5F, 0.5F, gameView.getWidth() * 0.41F, gameView.getHeight() * 0.925F);
        // Its index, the third argument (2), is what onButtonPressed treats as pause. This button
        // also gets margins of half its width and height on every side.
        this.buttons[0] = new ToggleSprite(gameView.createItem(2883615), gameView.createItem(2883616), 2);
        this.buttons[0].recomputeOrigin(0.5F, 0.5F);
        this.buttons[0].setMargins(this.buttons[0].getWidth() * 0.5F, this.buttons[0].getHeight() * 0.5F, this.buttons[0].getWidth() * 0.5F, this.buttons[0].getHeight() * 0.5F);
        this.buttons[0].alignTo(0.5F, 0.5F, gameView.getWidth() * 0.96F, gameView.getHeight() * 0.925F);
        // Index 22 routes to resetHits in onButtonPressed.
        this.buttons[1] = new ToggleSprite(gameView.createItem(2883584), gameView.createItem(2883585), 22);
        this.buttons[1].recomputeOrigin(0.5F, 0.5F);
        this.buttons[1].alignTo(0.5F, 0.5F, gameView.getWidth() * 0.94F, gameView.getHeight() * 0.1F);
        this.leftStrip = gameView.createItem(2883608);
        this.leftStrip.recomputeOrigin(0.0F, 0.5F);
        this.leftStrip.alignTo(0.0F, 0.5F, gameView.getWidth() * 0.51F, gameView.getHeight() * 0.925F);
        // The stage number label sits just right of leftStrip, at 55% across against the strip's
        // 51%.
        this.leftCounter = new CounterLabel(gameView.getEntry(2883588), -this.leftStrip.getWidth() * 0.1F, 10);
        this.leftCounter.setSize(0.0F, 0.5F);
        this.leftCounter.alignTo(0.0F, 0.5F, gameView.getWidth() * 0.55F, gameView.getHeight() * 0.925F);
    }
}
