/*
 * Builds one weapon column of the armory screen, one seventh of the renderer width and 70% of its
 * height, whose look depends on whether the weapon is unlocked, its level and whether it is maxed.
 * The constructor reads level and the unlocked flag from SaveData, chooses an upgrade cost or a
 * purchase price, then creates and places sprites and counter labels relative to the column size.
 * handleTouch converts touches to local coordinates and forwards them to a TouchSelector over the
 * equip, buy and upgrade buttons, which has this view as its listener for onSelected. onSelected
 * equips, or spends coins to buy or upgrade and then refreshes level, labels and price; drawShape
 * picks sprites from unlocked, maxed and highlighted.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import android.view.MotionEvent;

import com.ycyvah.hgsbrr.R;
import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.AchievementScene;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.SelectionScene;

import javax.microedition.khronos.opengles.GL10;

public final class WeaponSlotView extends ColorDrawable implements SelectionListener {
    /**
     * Mirrors SaveData.isWeaponLocked for this index, read in the constructor and again after each
     * purchase or upgrade, which may have called SaveData.lockWeapon; it switches drawShape
     * between the equip/upgrade/level view and the panel/lock/buy view.
     */
    public boolean unlocked;
    private ToggleSprite equipButton;
    private ToggleSprite buyButton;
    private ToggleSprite upgradeButton;
    private AchievementScene as;
    private TexturedQuad lockedIcon;
    private TexturedQuad panel;
    private TexturedQuad highlightIcon;
    private TexturedQuad levelIcon;
    private TexturedQuad priceIcon;
    private TexturedQuad maxedIcon;
    private CounterLabel priceLabel;
    private CounterLabel levelLabel;
    private TextSprite attackText;
    private TextSprite nextText;
    /**
     * Set only for slots 0-4 at level 3 or more; slot 5 never sets it, so its upgrades continue
     * without limit.
     */
    public boolean maxed;
    /**
     * Written from outside; drawShape shows highlightIcon only when this is true and the weapon is
     * unlocked.
     */
    public boolean highlighted;
    /**
     * Cost of the next level, computed only in the constructor; it stays 0 for a weapon that
     * starts maxed.
     */
    private int upgradeCost;
    /**
     * Amount shown by priceLabel and charged by onSelected: the next upgrade cost for an unlocked
     * weapon, otherwise a fixed purchase price per slot.
     */
    private int price;
    /**
     * Zero-based; every label shows level + 1.
     */
    private int level;
    private SceneRenderer game;
    private SelectionScene armory;
    private ColorQuad blk;
    protected TouchSelector ts;
    /**
     * Slot position; it indexes the two six-entry icon arrays, so the constructor expects 0 to 5.
     */
    private int index;
    /**
     * Equip-button image per slot; the button's second image and highlightIcon both use the id one
     * higher.
     */
    private int[] iconIdsA = {
            2949149, 2949143, 2949131, 2949123, 2949134, 2949146
    };
    /**
     * Lock icon per slot, drawn while the weapon is not unlocked.
     */
    private int[] iconIdsB = {
            2949148, 2949142, 2949130, 2949122, 2949133, 2949145
    };

    public WeaponSlotView(AchievementScene as, SelectionScene armory, SceneRenderer game, int index) {
        this.game = game;
        this.as = as;
        this.armory = armory;

        this.index = index;
        // For example a 1260x720 renderer gives a 180x504 column.
        width = game.getWidth() * 0.14285715f;
        height = game.getHeight() * 0.7f;

        lockedIcon = game.createItem(iconIdsB[this.index]);
        lockedIcon.setSize(0.5f, 0.5f);

        panel = game.createItem(2949160);
        panel.setSize(0.5f, 0.5f);

        levelIcon = game.createItem(2949151);
        levelIcon.setSize(0.5f, 0.5f);
        levelIcon.setScale(0.75f);

        highlightIcon = game.createItem(iconIdsA[this.index] + 1);
        highlightIcon.setSize(0.5f, 0);

        priceIcon = game.createItem(2883587);
        priceIcon.setSize(0.5f, 0.5f);
        priceIcon.setScale(0.7f);
        priceIcon.alignTo(0.5f, 0.5f, width * 0.15f, height * 0.2f);

        // The buttons carry index, index + 100 and index + 1000; onSelected splits on
        // sprite.getIndex() below 100, so buy and upgrade share one path and are told apart by
        // unlocked.
        equipButton = createButton(iconIdsA[this.index], this.index);
        buyButton = createButton(2949161, this.index + 100);
        upgradeButton = createButton(2949163, this.index + 1000);

        equipButton.setSize(0.5f, 0f);
        buyButton.setSize(0.5f, 0.5f);
        upgradeButton.setSize(0.5f, 0.5f);

        ts = new TouchSelector(new ToggleSprite[] {
                this.equipButton, this.buyButton, this.upgradeButton
        }, this);

        maxedIcon = game.createItem(2949159);
        maxedIcon.setSize(0.5f, 0.5f);

        this.level = SaveData.getWeaponLevel(game, this.index);
        // Slot 0 is always passed to SaveData.lockWeapon before the flag is read, so it reads as
        // unlocked from the start.
        if (this.index == 0) SaveData.lockWeapon(game, this.index);
        unlocked = SaveData.isWeaponLocked(game, this.index);
        if (unlocked) {
            this.buyButton.visible = false;
            this.equipButton.visible = true;
        } else {
            this.equipButton.visible = false;
            this.buyButton.visible = true;
        }

        // Slots 0-4 use levelCosts and stop at level 3; for example index 2 at level 1 costs
        // levelCosts(2)[1] = 2900, while slot 5 at level 1 costs 5500 + 500 = 6000.
        if (this.index < 5) {
            if (this.level >= 3) {
                maxed = true;
                this.upgradeButton.visible = false;
            } else this.upgradeCost = levelCosts(this.index)[this.level];
        } else this.upgradeCost = costForLevel(this.level);

        // Weapons not yet owned show their purchase price instead of the upgrade cost
        this.price = unlocked ? this.upgradeCost : index == 1 ? 6000 : index == 2 ? 10000
                : index == 3
                ? 16000 : index == 4 ? 22000 : index == 5 ? 28000 : 0;

        priceLabel = new CounterLabel(
                game.getEntry(2883622), -width * 0.05f, 10
        );
        priceLabel.setValue(price);
        priceLabel.recomputeOrigin(0, 0.5f);

        levelLabel = new CounterLabel(
                game.getEntry(2949152), -width * 0.03f, 10
        );
        // A saved level of 0 displays as 1.
        levelLabel.setValue(this.level + 1);
        levelLabel.recomputeOrigin(0, 0.5f);
        levelLabel.setScale(0.75f);

        blk = new ColorQuad(width, height);
        blk.setColor(0xFF000000);

        attackText = game.getPipeline()
                .createText(new TextStyle(Assets.FONT_NAME, 17, 0xFFF0E8DB));
        attackText.setSize(0, 0.5f);
        nextText = game.getPipeline()
                .createText(new TextStyle(Assets.FONT_NAME, 17, 0xFFC48C52));
        nextText.setSize(0, 0.5f);

        // Must run after maxed is settled and both texts exist, since it skips the Next text for a
        // maxed weapon.
        buildLabels();

        Layout.alignRelative(priceLabel, 0, 0.5f, priceIcon, 1, 0.5f);
        panel.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.6f);
        lockedIcon.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.8f);
        // Upgrade, maxed and buy share one anchor at 10% of the height; drawShape draws buy only
        // when locked and maxedIcon only when maxed.
        upgradeButton.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.1f);
        maxedIcon.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.1f);
        Layout.alignRelative(levelIcon, 0, 0.5f, panel, 0.05f, 0.93f);
        Layout.alignRelative(levelLabel, 0, 0.5f, levelIcon, 1, 0.5f);
        buyButton.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.1f);
        equipButton.alignTo(0.5f, 0f, width * 0.5f, height * 0.2f);
        highlightIcon.alignTo(0.5f, 0, width * 0.5f, height * 0.2f);
        Layout.alignRelative(attackText, 0, 1, panel, 0.05f, 0.85f);
        Layout.alignRelative(nextText, 0, 1, panel, 0.05f, 0.75f);
    }

    /**
     * Linear cost for slot 5: level 2 gives 5500 + 1000 = 6500, the same values levelCosts(5)
     * lists for levels 0 to 3.
     */
    private static int costForLevel(int k) {
        return 5500 + k * 500;
    }

    /**
     * The parameter named index is an image id; the second image uses id + 1 and val is stored on
     * the ToggleSprite.
     */
    private ToggleSprite createButton(int index, int val) {
        return new ToggleSprite(
                game.createItem(index), game.createItem(index + 1), val);
    }

    private void buildLabels() {
        // The balance value is divided by 10 and truncated, so 257 shows as "Atk : 25".
        attackText.setText("Atk : " + (int) (GameBalance.getLevelValue(index, level) / 10f));

        // When maxed, nextText keeps its previous text; drawShape does not draw it in that state.
        if (!maxed) {
            nextText.setText("Next : " + (int) (GameBalance.getLevelValue(index, level + 1) / 10f));
        }
    }

    /**
     * Returns a new four-entry table per call, indexed by the current level: steps of 200 for
     * slots 0-4 and 500 for slot 5; any other index gives null.
     */
    private static int[] levelCosts(int index) {
        switch (index) {
            case 0:
                return new int[] {
                        700, 900, 1100, 1300
                };
            case 1:
                return new int[] {
                        1700, 1900, 2100, 2300
                };
            case 2:
                return new int[] {
                        2700, 2900, 3100, 3300
                };
            case 3:
                return new int[] {
                        3700, 3900, 4100, 4300
                };
            case 4:
                return new int[] {
                        4700, 4900, 5100, 5300
                };
            case 5:
                return new int[] {
                        5500, 6000, 6500, 7000
                };
        }
        return null;
    }

    @Override
    public final void onSelected(Sprite sprite) {
        // The renderer's context is cast to reach playSound.
        TozFamilyFarm st = (TozFamilyFarm) game.getContext();
        // Equip only acts on an unlocked weapon; a press on a locked slot's equip value does
        // nothing.
        if (sprite.getIndex() < 100) {
            if (unlocked) {
                armory.setIndex(index);
                SaveData.setEquipWeapon(game, index);
                st.playSound(R.raw.weapon_equip);
            }
        } else {
            // A purchase or upgrade goes ahead only when the value from armory.getCoins() is at
            // least price; otherwise the flow switches to scene 14.
            if (armory.getCoins() >= price) {
                // Coins are taken before SaveData changes, and the branch below depends on
                // unlocked as it was before this press.
                armory.spendCoins(price);

                if (unlocked) {
                    SaveData.upgradeWeapon(game, index);
                    st.playSound(R.raw.weapon_upgrade);
                } else {
                    SaveData.lockWeapon(game, index);
                    // Each successful purchase adds one step of HaveAllWeapon progress.
                    as.incrementProgress(AchievementType.HaveAllWeapon);
                    st.playSound(R.raw.button_1);
                }
                // Buttons switch only if SaveData now reports the weapon as unlocked.
                unlocked = SaveData.isWeaponLocked(game, index);
                if (unlocked) {
                    equipButton.visible = true;
                    buyButton.visible = false;
                    upgradeButton.visible = true;
                }
                level = SaveData.getWeaponLevel(game, index);

                levelLabel.setValue(level + 1);
                // This realigns with a 1.1 offset, while the constructor used 1.
                Layout.alignRelative(levelLabel, 0, 0.5f, levelIcon, 1.1f, 0.5f);

                // For example upgrading slot 1 from level 2 to 3 sets maxed; price keeps its old
                // value but is no longer drawn.
                if (level >= 3 && index < 5) {
                    upgradeButton.visible = false;
                    maxed = true;
                }

                buildLabels();

                // After buying slot 3 for 16000 at level 0, price becomes levelCosts(3)[0] = 3700.
                if (!maxed) {
                    price =
                            index < 5 ? levelCosts(index)[level] : costForLevel(level);
                    priceLabel.setValue(price);
                    Layout.alignRelative(priceLabel, 0, 0.5f, priceIcon, 1, 0.5f);
                }

                // Hides the armory after every successful purchase or upgrade.
                armory.hide();
            } else {
                ((MenuScene) game.getOverlay(14)).setReturnScene(7);
                game.setActiveScene(14);
                st.playSound(R.raw.button_1);
            }
        }
    }

    @Override
    protected final void drawShape(GL10 gl) {
        // highlightIcon follows equipButton so it draws over it.
        if (unlocked) {
            equipButton.draw(gl);
            if (highlighted) highlightIcon.draw(gl);
            upgradeButton.draw(gl);
            levelIcon.draw(gl);
            levelLabel.draw(gl);
        } else {
            panel.draw(gl);
            lockedIcon.draw(gl);
            buyButton.draw(gl);
        }
        // maxedIcon takes the place of the price display in both views.
        if (maxed) {
            maxedIcon.draw(gl);
        } else {
            priceIcon.draw(gl);
            priceLabel.draw(gl);
        }
        if (unlocked) {
            attackText.draw(gl);
            if (!maxed) {
                nextText.draw(gl);
            }
        }
    }

    /**
     * Locked and selected shows buy only, maxed and selected shows equip only, other selected
     * slots show equip and upgrade, and deselecting hides all three.
     */
    public final void setSelected(boolean flag) {
        if (!unlocked && flag) {
            equipButton.visible = false;
            buyButton.visible = true;
            upgradeButton.visible = false;
        } else if (maxed && flag) {
            equipButton.visible = true;
            buyButton.visible = false;
            upgradeButton.visible = false;
        } else if (flag) {
            equipButton.visible = true;
            buyButton.visible = false;
            upgradeButton.visible = true;
        } else {
            equipButton.visible = false;
            buyButton.visible = false;
            upgradeButton.visible = false;
        }
    }

    public final boolean handleTouch(float x, float y, MotionEvent event) {
        x = screenToLocalX(x);
        y = screenToLocalY(y);
        // Every event is forwarded before the bounds test, so the selector also sees touches that
        // end outside the column; the result is true only inside 0..width by 0..height, edges
        // included.
        ts.onTouch(x, y, event);
        return !(x > width || x < 0 || y > height || y < 0);
    }
}
