/*
 * Scene 6 shows a result panel for a finished level above a screen-sized shade quad; both are
 * resized on viewport changes. onStart does the saving. Endless modes store the next level,
 * survivors and stage states, and update the best level and the level achievement. The level-based
 * modes unlock the next level and may record a level-pack achievement. applyMode and
 * applyFormation feed the panel with the mode, the level number and result data, and touches are
 * always consumed while switch requests are always refused.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.ResultScreen;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.GameObject;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

// Scene 6: level-end overlay drawn over a translucent shade.
// On start it saves the reached level and records progress achievements.
public final class LevelProgressScene extends TouchScene {
    private StageScreen levelSource;
    private ResultScreen slotPanel;
    private ColorQuad shadow;

    public LevelProgressScene(StageScreen levelSource, SceneRenderer engine) {
        super(6, engine);
        this.levelSource = levelSource;
        slotPanel = new ResultScreen(this, this.levelSource, engine);
        // The panel's anchor point (0.5, 0) is placed at the screen's horizontal centre and y 0;
        // onViewportChanged repeats this with the new width.
        slotPanel.alignTo(0.5F, 0.0F, engine.getWidth() * 0.5F, 0.0F);
        shadow = new ColorQuad(engine.getWidth(), engine.getHeight(), 0xA0000000);
        shadow.setQuadSize(engine.getWidth(), engine.getHeight());
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(16);
    }

    @Override
    public final void update(SceneRenderer engine) {
        slotPanel.update();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        shadow.setQuadSize(engine.getWidth(), engine.getHeight());
        slotPanel.alignTo(0.5F, 0.0F, engine.getWidth() * 0.5F, 0.0F);
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    public final void applyMode(SpawnMode mode) {
        slotPanel.start(mode, levelSource.getLevelNumber());
    }

    public final void applyFormation(EntityStatistics entityStats, GameObject[] cells,
            SpawnMode mode) {
        slotPanel.showResults(entityStats, cells, mode);
    }

    @Override
    public final void draw(GL10 gl) {
        // The shade is drawn first so the panel appears on top of it.
        shadow.draw(gl);
        slotPanel.draw(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        slotPanel.onTouch(x, y, event);
        return true;
    }

    @Override
    public final void onRender(TextureManager texMgr) {
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        ((TozFamilyFarm) this.engine.getContext()).postHandlerMessage(R.id.msg_setCBAd);
        SpawnMode mode = levelSource.getMode();
        // next is the level after the one just played: level number 4 gives next 5, which is saved
        // as the resume level, while the best level is updated with 4.
        int next = levelSource.getLevelNumber() + 1;
        if (mode == SpawnMode.DefenseEndLess) {
            levelSource.saveStageStates();
            levelSource.saveSurvivors();
            SaveData.setDefenseLevel(this.engine, next);
            levelSource.resetCombatSystem();
            SaveData.updateBestDefenseLevel(engine, next - 1);
            levelSource.setAchievementProgress(AchievementType.DefenceLevelNum, next);
        } else if (mode == SpawnMode.RushEndLess) {
            levelSource.saveStageStates();
            levelSource.saveSurvivors();
            SaveData.setRushLevel(this.engine, next);
            // Unlike the defence branch, the rush branch stores the selected slot as the life
            // count and does not reset the combat system.
            SaveData.setRushLifeNum(this.engine, levelSource.getSelectedSlot());
            SaveData.updateBestRushLevel(engine, next - 1);
            levelSource.setAchievementProgress(AchievementType.AttackLevelNum, next);
        } else if (mode == SpawnMode.Level || mode == SpawnMode.SpecialDefense
                                 || mode == SpawnMode.SpecialDefenseMap || mode == SpawnMode.SpecialHard) {
            SaveData.unlockLevel(this.engine, next);
            // Integer division groups levels by fifteen: next 45 gives pack 3 and LevelPackThird,
            // next 16 gives pack 1, and next 30 gives pack 2, which matches no case and records
            // nothing.
            int pack = next / 15;
            switch (pack) {
                case 1:
                    levelSource.addAchievementProgress(AchievementType.LevelPackFirst, pack);
                    break;
                case 3:
                    levelSource.addAchievementProgress(AchievementType.LevelPackThird, pack);
                    break;
                case 6:
                    levelSource.addAchievementProgress(AchievementType.LevelPackSixth, pack);
                    break;
                case 8:
                    levelSource.addAchievementProgress(AchievementType.LevelPackEighth, pack);
                    break;
            }
        }
        // Runs for every mode, including those that match no branch above.
        levelSource.saveAchievements();
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        return false;
    }
}
