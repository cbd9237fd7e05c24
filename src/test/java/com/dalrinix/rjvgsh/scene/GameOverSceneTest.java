/*
 * Loses a stage on purpose and drives the game over scene's buttons for three cases: continue with
 * enough coins, continue with too few, and retry. loseStage sets the stage, adds the earned coins,
 * forces GameOver and checks that scene 4 is current. button reads a sprite by field name from
 * scene 3.
 */
package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

public class GameOverSceneTest extends SceneTestBase {
    /**
     * The earned coins are added before the loss so that the game over pays them into the saved
     * total.
     */
    private StageScreen loseStage(int index, SpawnMode mode, int earned) {
        StageScreen stage = scene(0);
        stage.setStage(index, mode, 0);
        show(0);
        stage.addCoins(earned);
        stage.setState(GameState.GameOver, false);
        frames(60); // the continue offer drops in within 1.5 s
        assertEquals(4, current());
        return stage;
    }

    private Sprite button(String name) throws Exception {
        return (Sprite) field(scene(3), name);
    }

    @Test
    public void continueInRushPaysForFiveLivesAndResumesTheStage() throws Exception {
        SaveData.setTotalCoins(engine, 1000);
        StageScreen stage = loseStage(0, SpawnMode.RushEndLess, 36);
        tap(button("continueButton"));
        assertEquals(0, current());
        // Continue costs (level number + 1) * 100, so at level 0 the total becomes 1000 + 36 - 100
        // = 936.
        assertEquals(1036 - (stage.getLevelNumber() + 1) * 100, coins()); // the game over paid the 36 earned
        assertEquals(GameState.Normal, stage.getGameState());
        // Continuing resets the earned count to zero, because the game over has already paid it.
        assertEquals(0, stage.getCoinsEarned()); // and the resumed wave earns from nothing
    }

    @Test
    public void continueWithTooFewCoinsOpensTheCoinShopWhichReturnsHere() throws Exception {
        SaveData.setTotalCoins(engine, 50);
        // With only 50 coins the continue cannot be paid, so the coin shop (14) opens, the coins
        // stay, and back returns to scene 4.
        loseStage(0, SpawnMode.DefenseEndLess, 0);
        tap(button("continueButton"));
        assertEquals(14, current());
        assertEquals(50, coins());
        back();
        assertEquals(4, current());
    }

    @Test
    public void retryOpensTheArmory() throws Exception {
        loseStage(0, SpawnMode.Level, 0);
        tap(button("retryButton"));
        // Retry leads to scene 7, the armory, rather than straight back to the stage.
        assertEquals(7, current());
    }
}
