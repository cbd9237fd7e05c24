/*
 * Shows the upgrade card for one trap slot: its level, the next upgrade's price, and stat lines
 * for the current and next level, with a single button that spends coins from the wallet scene.
 * The constructor builds and places the sprites, maps trapIndex 0 to 4 onto a ToolKind and fills
 * in the labels. bindMode computes the price from the stored level and refreshes the counters and
 * labels. handleTouch passes touches in panel coordinates to the TouchSelector, which reports a
 * button press back through onSelected; a successful purchase saves the new level and runs
 * bindMode again. bindMode has to run before any purchase, because upgradeCost stays 0 until it
 * does.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import android.view.MotionEvent;

import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.SelectionScene;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class TrapUpgradePanel extends ColorDrawable implements
		SelectionListener
{
	private ToggleSprite upgradeButton;
	private TexturedQuad panelFrame;
	private TexturedQuad iconBack; // For icon background
	private TextSprite attackLabel, nextAttackLabel, clipLabel, nextClipLabel,
			frozenLabel, nextFrozenLabel;
	private SceneRenderer context;
	private int trapIndex, upgradeLevel;
	private CounterLabel levelDigits, costDigits;
	private TouchSelector buttons;
	private SelectionScene wallet;
	private int upgradeCost;
	private SpawnMode mode;
	private ColorQuad background;
	private ToolKind trapKind;
	
	public TrapUpgradePanel(SceneRenderer context, SelectionScene wallet,
			int trapIndex)
	{
		this.context = context;
		this.wallet = wallet;
		this.trapIndex = trapIndex;
		// The panel is 2/11 of the renderer's width and 70% of its height, and the alignTo calls
		// below place sprites at fractions of these.
		width = 2 / 11f * context.getWidth();
		height = 0.7f * context.getHeight();
		background = new ColorQuad(width, height);
		background.setColor(-16777216);
		
		upgradeLevel = SaveData.getToolLevel(context, trapIndex);
		
		panelFrame = context.createItem(2949151);
		panelFrame.setSize(0.5f, 0.5f);
		panelFrame.setScale(0.75f);
		panelFrame.alignTo(0.5f, 0.5f, 0.15f * width, 0.88f * height);
		levelDigits = new CounterLabel(
				context.getEntry(2949152),
				-0.035f * width, 10);
		levelDigits.setSize(0.0f, 0.5f);
		levelDigits.setScale(0.75f);
		// The stored level counts from 0 while the display counts from 1, so level 0 shows as 1.
		levelDigits.setValue(upgradeLevel + 1);
		levelDigits.alignTo(0.0f, 0.5f, 0.22f * width, 0.88f * height);
		costDigits = new CounterLabel(
				context.getEntry(2883622), -0.035f * width, 10);
		costDigits.setSize(0.0f, 0.5f);
		upgradeButton = new ToggleSprite(
				context.createItem(2949163),
				context.createItem(2949164), 2);
		upgradeButton.setSize(0.5f, 0.5f);
		upgradeButton.alignTo(0.5f, 0.5f, 0.5f * width, 0.1f * height);
		
		// Selector driving the upgrade button
		ToggleSprite[] toggles = new ToggleSprite[] { upgradeButton };
		
		buttons = new TouchSelector(toggles, this);
		
		iconBack = context.createItem(2883587);
		iconBack.setSize(0.5f, 0.5f);
		iconBack.setScale(0.7f);
		iconBack.alignTo(0.5f, 0.5f, 0.25f * width, 0.2f * height);
		
		attackLabel = context.getPipeline().createText(
				new TextStyle(Assets.FONT_NAME,
						17, -988965));
		
		attackLabel.setSize(0.0f, 0.5f);
		
		nextAttackLabel = context.getPipeline().createText(
				new TextStyle(Assets.FONT_NAME,
						17, -3896238));
		
		nextAttackLabel.setSize(0.0f, 0.5f);
		
		clipLabel = context.getPipeline().createText(
				new TextStyle(Assets.FONT_NAME,
						17, -988965));
		
		clipLabel.setSize(0.0f, 0.5f);
		
		nextClipLabel = context.getPipeline().createText(
				new TextStyle(Assets.FONT_NAME,
						17, -3896238));
		
		nextClipLabel.setSize(0.0f, 0.5f);
		
		frozenLabel = context.getPipeline().createText(
				new TextStyle(Assets.FONT_NAME,
						17, -988965));
		
		frozenLabel.setSize(0.0f, 0.5f);
		
		nextFrozenLabel = context.getPipeline().createText(
				new TextStyle(Assets.FONT_NAME,
						17, -3896238));
		
		nextFrozenLabel.setSize(0.0f, 0.5f);
		
		// Init trap kind
		switch (trapIndex)
		{
		case 0:
			trapKind = ToolKind.LandMine;
			break;
		case 1:
			trapKind = ToolKind.ShouJia;
			break;
		case 2:
			trapKind = ToolKind.Bomb;
			break;
		case 3:
			trapKind = ToolKind.ICE;
			break;
		case 4:
			trapKind = ToolKind.ZhaYaoTong;
			break;
		default:
			break;
		}
		
		refreshLabels();
		
		attackLabel.alignTo(0, 1, 0.05f * width, 0.85f * height);
		nextAttackLabel.alignTo(0, 1, 0.05f * width, 0.8f * height);
		clipLabel.alignTo(0, 1, 0.05f * width, 0.725f * height);
		nextClipLabel.alignTo(0, 1, 0.05f * width, 0.675f * height);
		// The frozen lines sit at the same spots as the clip lines. drawShape shows the clip pair
		// only for trapIndex 1 and the frozen pair only for trapIndex 3, so the two pairs never
		// appear together.
		frozenLabel.alignTo(0, 1, 0.05f * width, 0.725f * height);
		nextFrozenLabel.alignTo(0, 1, 0.05f * width, 0.675f * height);
		
	}
	
	private void refreshLabels()
	{
		// Balance data is loaded again on every refresh, before any value is read from it.
		GameBalance.loadLevels(context);
		
		// Attack values are the item price divided by 10 and cut to an int; for example, a price
		// of 255 shows "Atk : 25".
		attackLabel.setText("Atk : "
				+ (int) (GameBalance.getItemPrice(trapKind, false) / 10f));
		nextAttackLabel.setText("Next : "
				+ (int) (GameBalance.getItemPrice(trapKind, true) / 10f));
		
		// Only the matching kind updates its extra pair. For other kinds the clip and frozen
		// labels keep their old text and are not drawn.
		if (trapKind == ToolKind.ShouJia)
		{
			clipLabel.setText("Clip : "
					+ GameBalance.getShieldTier(trapKind, false, context));
			
			nextClipLabel.setText("Next : "
					+ GameBalance.getShieldTier(trapKind, true, context));
		}
		
		if (trapKind == ToolKind.ICE)
		{
			frozenLabel.setText("Frozen : "
					+ GameBalance.getBaseHealth(false) / 1000f + "s");
			
			nextFrozenLabel.setText("Next : "
					+ GameBalance.getBaseHealth(true) / 1000f + "s");
		}
	}

	@Override
	public final void onSelected(Sprite sender)
	{
		TozFamilyFarm game = (TozFamilyFarm)context.getContext();
		
		switch (sender.getIndex())
		{
		case 2:
			// The wallet's coins are compared with the cost; on a shortfall the scene switches to
			// overlay 14, set to return to scene 7, and nothing is spent.
			if (wallet.getCoins() >= upgradeCost)
			{
				// The level is raised before bindMode so that the next price uses the new level.
				// For trap 0 at level 2, the price paid is 400 and the next one is 3*100+200 =
				// 500. bindMode then re-reads the level that upgradeTool has just saved.
				upgradeLevel += 1;
				wallet.spendCoins(upgradeCost);
				SaveData.upgradeTool(context, trapIndex);
				bindMode(mode);
				
				// Play weapon upgrade effect
				game.playSound(R.raw.weapon_upgrade);
			}
			else
			{
				((MenuScene)context.getOverlay(14))
						.setReturnScene(7);
				
				context.setActiveScene(14);
				
				game.playSound(R.raw.button_1);
			}
			break;

		default:
			break;
		}
	}
	
	public final void bindMode(SpawnMode mode)
	{
		this.mode = mode;
		
		switch (trapIndex)
		{
		case 0:
			// The price grows by 100 per level from a base that runs from 200 for trap 0 up to 600
			// for trap 4; for example, trap 2 at level 3 costs 3*100+400 = 700.
			upgradeCost = upgradeLevel * 100 + 200;
			break;
		case 1:
			upgradeCost = upgradeLevel * 100 + 300;
			break;
		case 2:
			upgradeCost = upgradeLevel * 100 + 400;
			break;
		case 3:
			upgradeCost = upgradeLevel * 100 + 500;
			break;
		case 4:
			upgradeCost = upgradeLevel * 100 + 600;
			break;
		default:
			upgradeCost = 0;
			break;
		}
		
		costDigits.setValue(upgradeCost);
		
		// The price above uses upgradeLevel as it stood before this reload, which is why
		// onSelected raises the field first.
		upgradeLevel = SaveData.getToolLevel(context, trapIndex);
		
		levelDigits.setValue(upgradeLevel + 1);
		
		levelDigits.alignTo(0.0f, 0.5f, 0.22f * width, 0.88f * height);
		
		// costDigits is aligned only here, to the right of the icon background.
		Layout.alignRelative(costDigits, 0, 0.5f, iconBack, 1.1f, 0.5f);
		
		refreshLabels();
	}

	@Override
	protected final void drawShape(GL10 gl)
	{
		upgradeButton.draw(gl);
		iconBack.draw(gl);
		costDigits.draw(gl);
		panelFrame.draw(gl);
		levelDigits.draw(gl);
		
		attackLabel.draw(gl);
		nextAttackLabel.draw(gl);
		
		if (trapIndex == 1)
		{
			clipLabel.draw(gl);
			nextClipLabel.draw(gl);
		}
		
		if (trapIndex == 3)
		{
			frozenLabel.draw(gl);
			nextFrozenLabel.draw(gl);
		}
	}
	
	public final void setHighlighted(boolean selected)
	{
		// Only the upgrade button's visibility changes; the rest of the panel draws either way.
		if (selected)
		{
			upgradeButton.visible = true;
		}
		else
		{
			upgradeButton.visible = false;
		}
	}
	
	public final boolean handleTouch(float inputX,
			float inputY, MotionEvent ev)
	{
		float localX = screenToLocalX(inputX);
		float localY = screenToLocalY(inputY);
		
		// The selector gets every touch, even one outside the panel, before the bounds test runs.
		buttons.onTouch(localX, localY, ev);
		
		// True when the touch lies inside this panel
		return !(localX > width || localX < 0 || localY > height 
				|| localY < 0);
	}
}
