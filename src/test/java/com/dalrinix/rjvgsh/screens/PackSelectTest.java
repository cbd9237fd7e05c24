/*
 * Covers buying a locked level pack on scene 8. openPacks sets the coin total, shows the screen
 * and keeps its panel in farm; tapPackCard selects a card, and answerYes confirms in the unlock
 * overlay. With enough coins the price is paid, the pack and its levels unlock and scene 2 opens.
 * With too few coins the coin shop (scene 14) opens, and only a purchase completed through
 * BillingHelper changes the count.
 */
package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.billing.store.BillingHelper;
import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.game.sprites.TozFamilyFarm;

import org.junit.Test;

/** Level-pack select (scene 8): a locked pack is bought with coins, or the coin shop opens. */
public class PackSelectTest extends ScreenTestBase {
    /**
     * Panel of the pack screen, set by openPacks; answerYes and the asserts read it, so every test
     * calls openPacks first.
     */
    private Object farm;

    private void openPacks(int coins) throws Exception {
        SaveData.setTotalCoins(engine, coins);
        show(8);
        farm = field(scene(8), "gamePanel");
    }

    private void answerYes() throws Exception {
        Placeable dialog = (Placeable) field(farm, "unlockOverlay");
        tapIn(dialog, (Sprite) field(dialog, "yesButton"));
    }

    @Test
    public void aLockedPackIsBoughtWithCoinsAndOpensItsGrid() throws Exception {
        openPacks(1500);
        assertTrue(SaveData.isLevelPackLocked(engine, 1)); // true = locked

        tapPackCard(1);
        assertTrue((Boolean) field(farm, "plotSelected"));
        // The overlay offers 1000 coins for pack 1, so 1500 coins are enough and leave 1500 - 1000
        // = 500.
        assertEquals(1000, ((CounterLabel) field(field(farm, "unlockOverlay"), "coinLabel")).value); // the price offered
        answerYes();

        assertEquals(500, coins());
        assertFalse(SaveData.isLevelPackLocked(engine, 1));
        // Level index 15 is one of the levels that buying pack 1 opens.
        assertFalse(SaveData.isLevelLocked(engine, 15));
        waitFor(2);
        assertEquals(2, current());
    }

    @Test
    public void tooFewCoinsOpensTheCoinShopAndAPaidPackIsCredited() throws Exception {
        openPacks(500);
        tapPackCard(1);
        answerYes();

        // 500 is below the 1000 price, so the same yes opens the coin shop and leaves both the
        // coins and the lock as they were.
        assertEquals(14, current());
        assertEquals(500, coins());
        assertTrue(SaveData.isLevelPackLocked(engine, 1));

        TozFamilyFarm.purchaseCoins("mm1");
        // BillingHelper.completePurchase only tells its listener when a pending pack was recorded,
        // so the coin purchase has to be asked for first.
        BillingHelper.completePurchase(); // as if paid: the pack screen's listener credits the pack
        // 500 + 8000 = 8500, and the panel's conveyor label must show the same number, so the
        // screen's display is refreshed along with the saved total.
        assertEquals(8500, coins());
        assertEquals(8500, ((CounterLabel) field(farm, "conveyor")).value);
    }
}
