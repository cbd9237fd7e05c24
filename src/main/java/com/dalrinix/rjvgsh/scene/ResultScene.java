/*
 * Scene 3 shows a revive prompt with four buttons and turns each selection into a stage action:
 * retry, back to a mode-dependent scene, a coin-paid continue, or a restart that clears saved mode
 * data. onStart resets the saved endless progress for the two endless modes and saves
 * achievements, so a failed endless run cannot be resumed. Touches go to the inherited touch
 * handler and are always consumed, and switch requests are always refused.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.LifeRevivePrompt;
import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

// Scene 3: result overlay offering retry, back, a coin-paid continue and a fresh restart.
public final class ResultScene extends TouchScene {
    private StageScreen levelHost;
    private LifeRevivePrompt resultPanel;
    private ToggleSprite retryButton;
    private ToggleSprite backButton;
    private ToggleSprite shopButton;
    private ToggleSprite continueButton;

    public ResultScene(StageScreen levelHost, SceneRenderer engine) {
        super(3, engine);
        this.levelHost = levelHost;
        // The third constructor argument of each button is the index onSelected reads back: 1
        // retry, 2 back, 4 continue, 5 restart.
        retryButton = new ToggleSprite(engine.createItem(0x10000A),
                engine.createItem(0x10000B), 1);
        retryButton.setSize(0.5F, 0.5F);
        backButton = new ToggleSprite(engine.createItem(0x100007),
                engine.createItem(0x100008), 2);
        backButton.setSize(0.5F, 0.5F);
        continueButton = new ToggleSprite(engine.createItem(0x130005),
                engine.createItem(0x130006), 4);
        continueButton.setSize(0.5F, 0.5F);
        shopButton = new ToggleSprite(engine.createItem(0x130003),
                engine.createItem(0x130004), 5);
        shopButton.setSize(0.5F, 0.5F);
        setTouchAreas(new Sprite[] {
                retryButton, backButton, continueButton, shopButton
        });
        // The prompt receives the same button objects registered as touch areas, so both refer to
        // one set of sprites.
        this.resultPanel = new LifeRevivePrompt(this, this.levelHost, engine,
                retryButton, backButton, continueButton, shopButton);
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(19);
    }

    @Override
    public final void update(SceneRenderer engine) {
        resultPanel.update();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        resultPanel.render(engine);
    }

    @Override
    public final void onSelected(Sprite source) {
        int buttonId = source.getIndex();
        TozFamilyFarm farm = (TozFamilyFarm) engine.getContext();
        switch (buttonId) {
            case 1:
                levelHost.setState(GameState.Retry, false);
                farm.setStageTrack(false);
                break;
            case 2: {
                // The ordinal table turns the mode into a case number; a mode absent from the
                // table maps to 0, matches no case, and only turns the stage track off.
                switch (buildModeOrdinals()[levelHost.getMode().ordinal()]) {
                    case 1: // Level
                    case 3: // SpecialDefense
                    case 4: // SpecialDefenseMap
                    case 5: // SpecialHard
                        // Level-based modes rebuild the stage and return to scene 2, refreshing
                        // its panel first.
                        levelHost.requestRebuild();
                        ((AdConfirmScene) engine.getOverlay(2)).refresh();
                        engine.setActiveScene(2);
                        break;
                    case 2:
                    case 6:
                    case 7: {
                        levelHost.requestRebuild();
                        // OpenBox and the two endless modes also drop their saved mode data and
                        // reload scene 9's progress before that scene becomes active.
                        SaveData.clearModeData(engine, levelHost.getMode());
                        ((RewardScene) engine.getOverlay(9)).dismiss();
                        engine.setActiveScene(9);
                        break;
                    }
                }
                farm.setStageTrack(false);
                break;
            }
            case 4: {
                // Continuing costs 100 coins per stage, counting from 1, e.g. stage index 4 costs
                // 500; without enough coins scene 14 opens, returning to scene 4.
                int totalCoins = SaveData.getTotalCoins(engine);
                if (totalCoins >= (levelHost.getLevelNumber() + 1) * 100) {
                    // Coins are deducted before the wave is retried; the continue then re-enters
                    // scene 0 with the stage track on and posts msg_setNOAd.
                    SaveData.setTotalCoins(engine,
                            totalCoins - (levelHost.getLevelNumber() + 1) * 100);
                    levelHost.retryLastWave();
                    levelHost.triggerInvincibleBomb();
                    engine.setActiveScene(0);
                    farm.setStageTrack(true);
                    farm.postHandlerMessage(R.id.msg_setNOAd);
                } else {
                    MenuScene menu = (MenuScene) engine.getOverlay(14);
                    menu.setReturnScene(4);
                    engine.setActiveScene(14);
                }
                break;
            }
            case 5:
                // Unlike retry, the restart clears the saved mode data and resets the stage index
                // before setting the retry state.
                SaveData.clearModeData(engine, levelHost.getMode());
                levelHost.resetStageIndex();
                levelHost.setState(GameState.Retry, false);
                farm.setStageTrack(false);
                break;
        }
        // The click sound plays for any selected index, including one that matches no case.
        farm.playSound(R.raw.button_1);
    }

    /**
     * Built once on first use and then shared by all instances.
     */
    private static int[] modeOrdinals;

    // Maps each SpawnMode to a stable case number for the back-button switch.
    private static int[] buildModeOrdinals() {
        int[] ordinals = modeOrdinals;
        // Any slot not assigned below stays 0; each assignment sits in its own try, so a constant
        // missing at run time leaves only its own slot at 0.
        if (ordinals == null) {
            ordinals = new int[SpawnMode.values().length];
            try {
                ordinals[SpawnMode.DefenseEndLess.ordinal()] = 7;
            } catch (NoSuchFieldError nsfe) {
            }
            try {
                ordinals[SpawnMode.Level.ordinal()] = 1;
            } catch (NoSuchFieldError nsfe) {
            }
            try {
                ordinals[SpawnMode.OpenBox.ordinal()] = 2;
            } catch (NoSuchFieldError nsfe) {
            }
            try {
                ordinals[SpawnMode.RushEndLess.ordinal()] = 6;
            } catch (NoSuchFieldError nsfe) {
            }
            try {
                ordinals[SpawnMode.SpecialDefense.ordinal()] = 3;
            } catch (NoSuchFieldError nsfe) {
            }
            try {
                ordinals[SpawnMode.SpecialDefenseMap.ordinal()] = 4;
            } catch (NoSuchFieldError nsfe) {
            }
            try {
                ordinals[SpawnMode.SpecialHard.ordinal()] = 5;
            } catch (NoSuchFieldError nsfe) {
            }
            modeOrdinals = ordinals;
        }
        return ordinals;
    }

    @Override
    public final void draw(GL10 gl) {
        resultPanel.draw(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        // The inherited touchHandler may be null, in which case the touch is dropped but still
        // reported as handled.
        if (touchHandler != null)
            touchHandler.onTouch(x, y, event);
        return true;
    }

    @Override
    public final void onRender(TextureManager texMgr) {
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        ((TozFamilyFarm) this.engine.getContext()).postHandlerMessage(R.id.msg_setCBAd);
        resultPanel.start();
        // Clears the endless level and life counts that LevelProgressScene stores after a won
        // endless level.
        if (levelHost.getMode() == SpawnMode.DefenseEndLess) {
            SaveData.setDefenseLevel(this.engine, 0);
            SaveData.setDefenseLifeNum(this.engine, 0);
        } else if (levelHost.getMode() == SpawnMode.RushEndLess) {
            SaveData.setRushLevel(this.engine, 0);
            SaveData.setRushLifeNum(this.engine, 0);
        }
        // Achievements are saved whatever the mode.
        levelHost.saveAchievements();
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        return false;
    }
}
