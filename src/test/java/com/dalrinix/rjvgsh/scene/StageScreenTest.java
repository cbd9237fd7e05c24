package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.hud.weapon.StageScene;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

public class StageScreenTest extends SceneTestBase {
    private StageScreen startStage(int index, SpawnMode mode, int price) {
        StageScreen stage = scene(0);
        stage.setStage(index, mode, price);
        show(0);
        return stage;
    }

    @Test
    public void finishAddsCoinsEarnedUnlocksNextLevelAndShowsStageClear() {
        SaveData.setTotalCoins(engine, 100);
        StageScreen stage = startStage(0, SpawnMode.Level, 0);
        stage.addCoins(30);
        stage.setState(GameState.Finish, false); // as checkFinish does
        assertEquals(130, coins());
        stage.reportResult(GameState.Finish, SpawnMode.Level);
        frames(3);
        assertEquals(5, current());
        // SaveData's lock flag: false means level 1 is open now.
        assertFalse(SaveData.isLevelUnlocked(engine, 1));
    }

    @Test
    public void gameOverAddsCoinsEarnedAndShowsGameOver() {
        SaveData.setTotalCoins(engine, 100);
        StageScreen stage = startStage(0, SpawnMode.Level, 0);
        stage.addCoins(20);
        stage.setState(GameState.GameOver, false);
        frames(3);
        assertEquals(4, current());
        assertEquals(120, coins());
    }

    @Test
    public void backKeyPausesTheStageAndItsClockStands() {
        StageScreen stage = startStage(0, SpawnMode.Level, 0);
        back();
        assertEquals(GameState.Pause, stage.getGameState());
        long before = stage.getElapsed();
        frames(10);
        assertEquals(before, stage.getElapsed());
        stage.setState(GameState.Normal, false);
        frames(10);
        assertTrue(stage.getElapsed() > before);
    }

    @Test
    public void restartFromPauseRunsTheNewStagesClock() {
        StageScreen stage = startStage(0, SpawnMode.Level, 0);
        back();
        stage.setState(GameState.Retry, false); // pause menu "restart"
        frames(3);
        assertEquals(7, current());
        show(0);
        long before = stage.getElapsed();
        frames(10);
        assertTrue(stage.getElapsed() > before);
    }

    @Test
    public void pauseButtonPausesTheStage() throws Exception {
        StageScreen stage = startStage(0, SpawnMode.Level, 0);
        for (Sprite button : ((StageScene) field(stage, "stageScene")).getButtons()) {
            if (button.getIndex() == 2) tap(button);
        }
        assertEquals(GameState.Pause, stage.getGameState());
    }

    @Test
    public void openBoxTakesItsEntryPrice() {
        SaveData.setTotalCoins(engine, 1000);
        startStage(3, SpawnMode.OpenBox, ((RewardScene) scene(9)).getLimit());
        assertEquals(0, current());
        assertEquals(300, coins());
    }
}
