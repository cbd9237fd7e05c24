/*
 * Opens the armory on story page 0 with a set coin total and presses buttons on its weapon, trap
 * and gun panels, each read by reflection from the content object's arrays. Each purchase is
 * checked two ways: the coin total must drop by exactly the price the panel's label showed, and
 * SaveData must record the new level, ownership or equipped weapon. When the coins fall short, the
 * coin shop opens and neither coins nor level change.
 */
package com.dalrinix.rjvgsh.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

/** The armory (scene 7): buying, equipping and upgrading spend the price its panels show. */
public class ArmoryTest extends ScreenTestBase {
    /**
     * This holds the armory's content object, set by openArmory; every panel and tab button is
     * looked up from it.
     */
    private Object content;

    /**
     * The coins are set before the scene is shown, so the armory opens with this total.
     */
    private void openArmory(int coins) throws Exception {
        SaveData.setTotalCoins(engine, coins);
        SelectionScene armory = scene(7);
        armory.setPage(SpawnMode.Level, 0, 2);
        show(7);
        content = field(armory, "content");
    }

    /**
     * group names an array field of content (sw, tr or tc), and i picks one panel from that array.
     */
    private Object panel(String group, int i) throws Exception {
        return ((Object[]) field(content, group))[i];
    }

    /**
     * Reads the number a CounterLabel holds, which is the price the test then expects to be
     * charged.
     */
    private int shown(Object panel, String label) throws Exception {
        return ((CounterLabel) field(panel, label)).value;
    }

    private void press(Object panel, String button) throws Exception {
        tapIn((Placeable) panel, (Sprite) field(panel, button));
    }

    @Test
    public void weaponsAreBoughtEquippedAndUpgradedForTheShownPrice() throws Exception {
        openArmory(7000);
        Object stick = panel("sw", 0), weapon1 = panel("sw", 1);

        int upgrade = shown(stick, "priceLabel");
        // The first weapon's upgrade from level 0 costs 700, which leaves 6300.
        assertEquals(700, upgrade);
        press(stick, "upgradeButton");
        assertEquals(7000 - upgrade, coins());
        assertEquals(1, SaveData.getWeaponLevel(engine, 0));

        int price = shown(weapon1, "priceLabel");
        // Weapon 1 costs 6000, so 7000 - 700 - 6000 leaves 300.
        assertEquals(6000, price);
        press(weapon1, "buyButton");
        assertEquals(7000 - upgrade - price, coins());
        assertTrue(SaveData.isWeaponLocked(engine, 1)); // true = owned

        press(weapon1, "equipButton");
        assertEquals(1, SaveData.getEquipWeapon(engine));

        // 300 coins left, the upgrade shows 1700: the coin shop opens and nothing is spent.
        assertEquals(1700, shown(weapon1, "priceLabel"));
        press(weapon1, "upgradeButton");
        assertEquals(14, current());
        assertEquals(300, coins());
        // Weapon 1's level stays at 0, so a purchase that cannot be paid writes nothing.
        assertEquals(0, SaveData.getWeaponLevel(engine, 1));
    }

    @Test
    public void trapsAndGunsAreUpgradedForTheShownPrice() throws Exception {
        openArmory(1000);

        // Tapping the option sprite switches content to the traps tab, whose panels sit in the tr
        // array.
        tap((Sprite) field(content, "option")); // traps tab
        Object landMine = panel("tr", 0);
        // Trap panels show their price in costDigits rather than in priceLabel.
        int trapCost = shown(landMine, "costDigits");
        assertEquals(200, trapCost);
        press(landMine, "upgradeButton");
        assertEquals(1000 - trapCost, coins());
        assertEquals(1, SaveData.getToolLevel(engine, 0));

        // Gun panels sit in the tc array and upgrade through a clickButton.
        tap((Sprite) field(content, "beta")); // guns tab
        Object handGun = panel("tc", 0);
        int gunCost = shown(handGun, "priceLabel");
        assertEquals(200, gunCost);
        press(handGun, "clickButton");
        // 1000 - 200 - 200 leaves 600, which is enough for both upgrades, so the coin shop must
        // not open.
        assertEquals(1000 - trapCost - gunCost, coins());
        assertEquals(1, SaveData.getGunLevel(engine, 0));
        assertFalse(current() == 14);
    }
}
