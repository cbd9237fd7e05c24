/*
 * Opens the coin shop (scene 14) with 1234 coins and taps its five pack buttons in turn. Each tap
 * must ask BillingHelper for the product named from the matching entry of TozFamilyFarm's price
 * table. With no purchase completed, the coins and the current scene must stay as they were.
 */
package com.dalrinix.rjvgsh.scene;

import static org.junit.Assert.assertEquals;

import com.billing.store.BillingHelper;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.game.sprites.TozFamilyFarm;

import org.junit.Test;

public class CoinShopTest extends SceneTestBase {
    @Test
    public void eachPackButtonAsksForItsProductAndTheUnpaidAnswerLeavesTheCoins() throws Exception {
        SaveData.setTotalCoins(engine, 1234);
        MenuScene shop = scene(14);
        show(14);
        for (int i = 0; i < 5; i++) {
            tap((Sprite) field(shop, "button" + i));
            assertEquals("coins_" + TozFamilyFarm.productPrices[i], BillingHelper.lastProduct);
        }
        frames(5);
        assertEquals(1234, coins());
        assertEquals(14, current());
    }
}
