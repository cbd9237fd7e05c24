/*
 * Keeps one progress counter and one unlocked flag for each achievement type, index-aligned with
 * the array from Achievements.getTypes(). The three progress setters change the counter in
 * different ways, but each then checks every entry against its target and unlocks it. Unlocking
 * adds the entry's coin reward to the saved total and adds its index to the panel that draw
 * renders. load and save copy both arrays from and to SaveData. load unlocks nothing by itself, so
 * an entry loaded at or past its target but not flagged unlocks on the next setter call.
 */
package com.dalrinix.rjvgsh.scene;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.ObjectGroup;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.Achievements;
import com.dalrinix.rjvgsh.game.SaveData;

import javax.microedition.khronos.opengles.GL10;

// Scene 27: achievement list overlay.
// Tracks counters, awards milestone coins, and refreshes the visible list.
public final class AchievementScene extends TouchScene {
    private TozFamilyFarm farmHost;
    private ObjectGroup achievementPanel;
    private AchievementType[] achievements;
    /**
     * progress[i] and unlocked[i] both belong to achievements[i].
     */
    private int[] progress;
    private boolean[] unlocked;

    public AchievementScene(SceneRenderer engine, TozFamilyFarm context) {
        super(27, engine);
        achievements = Achievements.getTypes();
        progress = new int[achievements.length];
        unlocked = new boolean[achievements.length];
        farmHost = context;
        achievementPanel = new ObjectGroup(this, this.engine);
    }

    /**
     * The unlocked flag makes this idempotent: a second call for the same index awards no coins
     * and adds no second panel item, so the setters can safely re-check every entry on each call.
     */
    private void unlockAchievement(int index) {
        if (!unlocked[index]) {
            unlocked[index] = true;
            if (achievements[index] == AchievementType.HaveAllWeapon)
                farmHost.refreshState();
            SaveData.addTotalCoins(engine, Achievements.getReward(index));
            achievementPanel.addItem(index);
        }
    }

    public final void refreshList() {
        achievementPanel.clear();
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(34);
    }

    @Override
    public final void update(SceneRenderer engine) {
        achievementPanel.updateAll();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    public final void incrementProgress(AchievementType type) {
        for (int i = 0; i < achievements.length; i++) {
            if (achievements[i] == type)
                progress[i]++;
            // The target check sits outside the type match, so it runs for every entry on each
            // call; an entry already at its target is unlocked here even when another type was
            // incremented.
            if (progress[i] >= Achievements.getTarget(i))
                unlockAchievement(i);
        }
    }

    public final void setProgress(AchievementType type, int value) {
        for (int i = 0; i < achievements.length; i++) {
            // Only raises the counter: with progress 5, a value of 3 leaves 5 and a value of 8
            // sets 8.
            if (achievements[i] == type && progress[i] < value)
                progress[i] = value;
            if (progress[i] >= Achievements.getTarget(i))
                unlockAchievement(i);
        }
    }

    @Override
    public final void draw(GL10 gl) {
        achievementPanel.drawAll(gl);
    }

    public final void save() {
        for (int i = 0; i < progress.length; i++) {
            SaveData.saveAchievementNum(engine, achievements[i], progress[i]);
            SaveData.saveAchievementShown(engine, achievements[i], unlocked[i], i);
        }
    }

    @Override
    public final void onRender(TextureManager texMgr) {
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
    }

    public final void setProgressValue(AchievementType type, int value) {
        for (int i = 0; i < achievements.length; i++) {
            // Overwrites without comparing, so this can lower a counter; an entry already unlocked
            // stays unlocked.
            if (achievements[i] == type)
                progress[i] = value;
            if (progress[i] >= Achievements.getTarget(i))
                unlockAchievement(i);
        }
    }

    public final void load() {
        for (int i = 0; i < progress.length; i++) {
            progress[i] = SaveData.getAchievementNum(engine, achievements[i]);
            unlocked[i] = SaveData.isAchievementShown(engine, achievements[i], i);
        }
    }
}
