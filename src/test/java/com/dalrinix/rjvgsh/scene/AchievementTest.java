package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.animal.ObjectSlot;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.Achievements;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.screens.ScreenTestBase;

import java.util.List;

import org.junit.Test;

/** Hedgehogs killed in tl_1 reach "Kill 4000 hedgehogs": paid once, a banner slides by; all is kept over a restart. */
public class AchievementTest extends ScreenTestBase {
    private void restart() throws Exception {
        super.launch(); // drops SaveData's cache; the new activity loads the achievements at its start
    }

    @Test
    public void aReachedTargetPaysOnceShowsABannerAndProgressSurvivesARestart() throws Exception {
        // Two kills short of target 0; the stage kills three, so progress ends one past the
        // target.
        SaveData.saveAchievementNum(engine, AchievementType.KillHedgepig, Achievements.getTarget(0) - 2);
        restart();
        AchievementScene achievements = scene(27);
        int[] progress = (int[]) field(achievements, "progress");
        // The loaded progress equals the saved count, so the restart read it from the save.
        assertEquals(Achievements.getTarget(0) - 2, progress[0]);

        StageScreen stage = scene(0);
        StageResultButtonsTest.playOut(this, stage, 0); // three hedgehogs killed, the stage won
        assertEquals(5, current());
        assertEquals(Achievements.getTarget(0) + 1, progress[0]);
        // The reward is paid once although progress passes the target; three tasks of 100 each and
        // the stage's own coins come on top.
        assertEquals(Achievements.getReward(0) + 3 * 100 + stage.getCoinsEarned(), coins()); // reward once, tasks
        List<?> banners = (List<?>) field(field(achievements, "achievementPanel"), "items");
        assertEquals(1, banners.size());
        ObjectSlot banner = (ObjectSlot) banners.get(0);
        assertTrue((Float) field(banner, "x") > 0); // slid in, held two seconds
        // At 50 ms a frame, 60 frames are three seconds, long enough to slide in, hold two seconds
        // and leave.
        frames(60);
        assertTrue(banner.isDone()); // and gone
        int paid = coins();

        restart();
        progress = (int[]) field(scene(27), "progress");
        assertEquals(Achievements.getTarget(0) + 1, progress[0]);
        assertTrue(((boolean[]) field(scene(27), "unlocked"))[0]);
        // Coins are unchanged after the restart, so loading an unlocked achievement does not pay
        // its reward again.
        assertEquals(paid, coins());
        assertEquals(3, SaveData.getLevelStar(engine, 0));
        assertFalse(SaveData.isLevelLocked(engine, 1));
    }
}
