/*
 * Shows one weapon category's upgrade offer: level, price, current and next attack and bullet
 * figures, and one buy button. handleTouch converts touches to panel coordinates and passes them
 * to a TouchSelector, which calls onSelected on this panel. onSelected either spends the price
 * from the SelectionScene's coins, raises the saved level and refreshes every label, or, when
 * coins fall short, switches the renderer to scene 14. The price always comes from priceFor with
 * the level read from SaveData, so the two stay in step.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import android.view.MotionEvent;

import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class WeaponUpgradePanel extends ColorDrawable
                               implements SelectionListener {
    protected TouchSelector touchGroup;

    // weapon upgrade menu -- shows current weapon stats and lets the player
    // purchase the next upgrade level
    private SceneRenderer factory;
    private SelectionScene wallet;
    private int weaponIndex;        // index of the weapon category being upgraded

    private TexturedQuad frameSprite;
    private CounterLabel priceLabel;
    private TexturedQuad iconSprite;
    private CounterLabel levelLabel;
    private ToggleSprite clickButton;

    /**
     * Stored level from SaveData; the level label shows level + 1, so a stored 0 reads as 1.
     */
    private int level;
    private int price;

    private ColorQuad shade;

    private TextSprite atkText;
    private TextSprite bulletsText;
    private TextSprite nextAtkText;
    private TextSprite nextBulletsText;

    public WeaponUpgradePanel(SelectionScene screen, SceneRenderer renderer, int weapon) {
        factory = renderer;
        wallet = screen;
        weaponIndex = weapon;

        this.width = 0.21739131f * factory.getWidth();
        this.height = 0.7f * factory.getHeight();

        iconSprite = renderer.createItem(0x2D001F);
        iconSprite.setSize(0.5f, 0.5f);
        iconSprite.setScale(0.75f);

        frameSprite = renderer.createItem(0x2C0003);
        frameSprite.setSize(0.5f, 0.5f);
        frameSprite.setScale(0.7f);
        frameSprite.alignTo(0.5f, 0.5f, width * 0.15f, height * 0.2f);

        clickButton = new ToggleSprite(factory
        							     .createItem(0x2D002B),
        							   factory.createItem(0x2D002C),
        							   weaponIndex + 1000);

        clickButton.setSize(0.5f, 0.5f);

        ToggleSprite[] tsa = {clickButton};
        // The selector reports presses of this single button to onSelected.
        touchGroup = new TouchSelector(tsa, this);

        level = SaveData.getGunLevel(renderer, weaponIndex);
        // The price is for the next upgrade from the current level.
        price = priceFor(weaponIndex, level);

        priceLabel = new CounterLabel(renderer.getEntry(0x2C0026),
        						      -0.03f * width, 10);
        priceLabel.recomputeOrigin(0.0f, 0.5f);
        priceLabel.setValue(price);

        levelLabel = new CounterLabel(renderer.getEntry(0x2D0020),
        							  -0.03f * width, 10);
        levelLabel.recomputeOrigin(0.0f, 0.5f);
        levelLabel.setScale(0.75f);

        levelLabel.setValue(level + 1);

        atkText = renderer.getPipeline().createText(
        		new TextStyle(Assets.FONT_NAME, 17, 0xfff0e8db));
        atkText.setSize(0, 0.5f);

        nextAtkText = renderer.getPipeline().createText(
        		new TextStyle(Assets.FONT_NAME, 17, 0xffc48c52));
        nextAtkText.setSize(0, 0.5f);

        bulletsText = renderer.getPipeline().createText(
        		new TextStyle(Assets.FONT_NAME, 17, 0xfff0e8db));
        bulletsText.setSize(0, 0.5f);

        nextBulletsText = renderer.getPipeline().createText(
        		new TextStyle(Assets.FONT_NAME, 17, 0xffc48c52));
        nextBulletsText.setSize(0, 0.5f);

        // set text content for the stat labels
        refreshLabels();

        shade = new ColorQuad(width, height);
        shade.setColor(0xff000000);

        // This placement replaces the one made when the frame was created; the price and level
        // labels are then placed relative to the frame and icon.
        frameSprite.alignTo(0.5f, 0.5f, width * 0.3f, height * 0.2f);
        Layout.alignRelative(priceLabel, 0, 0.5f, frameSprite, 1, 0.5f);
        clickButton.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.1f);
        iconSprite.alignTo(0, 0.5f, width * 0.025f, height * 0.88f);
        Layout.alignRelative(levelLabel, 0, 0.5f, iconSprite, 1.1f, 0.5f);

        atkText.alignTo(0, 1, width * 0.025f, height * 0.85f);
        nextAtkText.alignTo(0, 1, width * 0.025f, height * 0.8f);
        bulletsText.alignTo(0, 1, width * 0.025f, height * 0.73f);
        nextBulletsText.alignTo(0, 1, width * 0.025f, height * 0.68f);
    }

    /**
     * 100 per level on top of a base of 200, 250, 300 or 400 for weapons 0 to 3, so weapon 2 at
     * level 3 costs 3 * 100 + 300 = 600. Any other index prices at 0.
     */
    private static int priceFor(int weapon, int level) {
        int resultAmt = 0;

        switch (weapon) {
        	case 0:
        		resultAmt = level * 100 + 200;
        		break;

        	case 1:
        		resultAmt = level * 100 + 250;
        		break;

        	case 2:
        		resultAmt = level * 100 + 300;
        		break;

        	case 3:
        		resultAmt = level * 100 + 400;
        		break;

        	default:
        		resultAmt = 0;
        		break;
        }

        return resultAmt;
    }

    /**
     * Maps the weapon index to its ToolKind and asks GameBalance for current (false) and next
     * (true) figures. Attack is the duration divided by 10 and cut to an int, so 257 shows as 25.
     * An index outside 0 to 3 passes a null kind.
     */
    private void refreshLabels() {
        ToolKind t = null;

        switch (weaponIndex) {
        	case 0:
        		t = ToolKind.HandGun;
        		break;

        	case 1:
        		t = ToolKind.Rifle;
        		break;

        	case 2:
        		t = ToolKind.MachineGun;
        		break;

        	case 3:
        		t = ToolKind.Cannon;
        		break;

        	default:
        		break;
        }

        atkText.setText("Atk : " + (int)
        				(GameBalance.getItemDuration(
        						t, false, factory) / 10.0f));

        nextAtkText.setText("Next Atk : " + (int)
        					(GameBalance.getItemDuration(
        							t, true, factory) / 10.0f));

        bulletsText.setText("Bullets : " +
        					GameBalance.getItemLimit(
        							factory, false, t));

        nextBulletsText.setText("Next : " +
        						GameBalance.getItemLimit(
        								factory, true, t));
    }

    @Override
    public final void onSelected(Sprite button) {
        // The renderer's context must be a TozFamilyFarm, or this cast throws before any coin
        // check.
        TozFamilyFarm tof = (TozFamilyFarm)factory.getContext();

        // check if the player can afford this upgrade
        if (wallet.getCoins() >= price) {
            wallet.spendCoins(price);
            SaveData.upgradeGun(factory, weaponIndex);

            // update price label and stat labels to reflect the new tier
            level = SaveData.getGunLevel(factory, weaponIndex);
            price = priceFor(weaponIndex, level);

            priceLabel.setValue(price);
            levelLabel.setValue(level + 1);

            // realign everything after the label update
            frameSprite.alignTo(0.5f, 0.5f, width * 0.3f, height * 0.2f);
            Layout.alignRelative(priceLabel, 0, 0.5f, frameSprite, 1, 0.5f);
            Layout.alignRelative(levelLabel, 0, 0.5f, iconSprite, 1.1f, 0.5f);

            refreshLabels();

            wallet.hide();
            tof.playSound(R.raw.weapon_upgrade);
        } else {
            // not affordable -- open the menu overlay
            MenuScene menu = (MenuScene)factory.getOverlay(14);
            menu.setReturnScene(7);

            factory.setActiveScene(14);

            tof.playSound(R.raw.button_1);
        }
    }

    /**
     * Drawn in this order, so the stat texts come last and overlap anything drawn before them.
     */
    protected final void drawShape(GL10 gl) {
        frameSprite.draw(gl);
        priceLabel.draw(gl);
        iconSprite.draw(gl);
        levelLabel.draw(gl);
        clickButton.draw(gl);

        atkText.draw(gl);
        nextAtkText.draw(gl);
        bulletsText.draw(gl);
        nextBulletsText.draw(gl);
    }

    public final void setHighlighted(boolean visible) {
        // Only the buy button's visibility changes; the rest of the panel still draws.
        clickButton.visible = visible;
    }

    /**
     * Every event reaches the selector, even outside the panel. The result is true only for points
     * within 0 to width and 0 to height, edges included.
     */
    public final boolean handleTouch(float x, float y, MotionEvent event) {
        boolean flag = false;

        // the touch is consumed when it lands on the panel
        float ex = screenToLocalX(x);
        float ey = screenToLocalY(y);

        touchGroup.onTouch(ex, ey, event);

        if (ex > width || ex < 0 || ey > height || ey < 0) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }
}
