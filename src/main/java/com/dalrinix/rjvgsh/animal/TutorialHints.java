/*
 * Shows one-time tutorial hints. reset chooses which hints are active, tick advances their timers
 * from the game clock and ends each one, and drawShape draws at most one hint group per frame.
 * Each hint ends after a fixed time and then clears its flag in SaveData through the scene. All
 * hints share one stateStart, which reset sets and the weapon hint restarts when the stick is
 * released, so hints active at the same time affect each other's timing. The weapon hint can also
 * pause the game clock, and isFinished reports that.
 */
package com.dalrinix.rjvgsh.animal;

import android.graphics.Color;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class TutorialHints extends ColorDrawable {

	private SceneRenderer scene;
	private TexturedQuad arrowSprite;
	private TexturedQuad boxSprite;
	private TexturedQuad oneKeyChest;
	private TexturedQuad threeKeyChest;
	private TexturedQuad dragSprite;
	private TexturedQuad animalSprite;
	private TexturedQuad weaponSprite;
	private TexturedQuad weaponInfoSprite;
	private TexturedQuad dropSprite;
	private TextSprite boxText;
	private TextSprite oneKeyText;
	private TextSprite threeKeysText;
	private TextSprite dragText;
	private TextSprite animalText;
	private TextSprite weaponText;
	private TextSprite weaponInfoText;
	private TextSprite dropText;
	/**
	 * One flag per hint: alertShown for the animal hint, pointerVisible for the drag hint with its
	 * moving arrow, timerShown for the fading box hint, boxShown for the two chest hints, and
	 * resultVisible for the three weapon hints.
	 */
	private boolean alertShown;
	private boolean pointerVisible;
	private boolean timerShown;
	private boolean boxShown;
	private boolean resultVisible;
	private long stateStart;
	private long lastTick;
	private StageScreen game;
	/**
	 * arrowAngle and arrowOffset are used as the arrow's x and y position.
	 */
	private float arrowAngle;
	private float arrowOffset;
	/**
	 * Alpha of the box hint, falling from 1 to 0.
	 */
	private float timerFraction = 1.0f;
	private boolean finished;
	/**
	 * actionDone is set on the first tick the stick is not active; actionRequested is set by
	 * requestAction.
	 */
	private boolean actionDone;
	private boolean actionRequested;
	
	public TutorialHints(SceneRenderer scene, StageScreen game)
	{
		this.scene = scene;
		this.game = game;
		
		arrowSprite = this.scene.createItem(1441796);
		arrowSprite.setSize(0.5f, 0.5f);
		
		boxSprite = this.scene.createItem(1441793);
		boxSprite.setSize(0.5f, 0);
		
		oneKeyChest = this.scene.createItem(1441793);
		oneKeyChest.setSize(0.5f, 0);
		
		threeKeyChest = this.scene.createItem(1441793);
		threeKeyChest.setSize(0.5f, 0);
		
		dragSprite = this.scene.createItem(1441792);
		dragSprite.setSize(0.5f, 0);
		
		animalSprite = this.scene.createItem(1441792);
		animalSprite.setSize(0.5f, 0);
		
		weaponSprite = this.scene.createItem(1441793);
		weaponSprite.setSize(0.5f, 0);
		
		weaponInfoSprite = this.scene.createItem(1441794);
		weaponInfoSprite.setSize(0.5f, 0);
		
		dropSprite = this.scene.createItem(1441795);
		dropSprite.setSize(0.5f, 0);
		
		Layout.alignRelative(boxSprite, 0.5f, 0.5f, scene, 0.67f, 0.55f);
		Layout.alignRelative(oneKeyChest, 0.5f, 0.5f, scene, 0.65f, 0.75f);
		Layout.alignRelative(threeKeyChest, 0.5f, 0.5f, scene, 0.37f, 0.73f);
		Layout.alignRelative(dragSprite, 0.5f, 0, scene, 0.5f, 0.5f);
		Layout.alignRelative(animalSprite, 0.5f, 0, scene, 0.5f, 0.5f);
		Layout.alignRelative(weaponSprite, 0.5f, 0.5f, scene, 0.66f, 0.68f);
		Layout.alignRelative(dropSprite, 0.5f, 0, scene, 0.78f, 0.2f);
		Layout.alignRelative(weaponInfoSprite, 0.5f, 0.5f, scene, 0.5f, 0.77f);
		
		// The same LineState is passed to the box text and both chest texts, so all three wrap at
		// 0.93 of the box panel width. Each later group gets a new LineState sized to its own
		// panel.
		LineState lineState = new LineState();
		lineState.setWrapEnabled(true);
		lineState.setMaxWidth(0.93f *  boxSprite.getWidth());
		
		boxText = scene.getPipeline().createEmptyText( new TextStyle(
                Assets.FONT_NAME,
				23,
				Color.WHITE), lineState);

		boxText.setText("Box can only be smashed by guns and item.");
		boxText.setSize(0.5f, 0.5f);
		Layout.alignRelative(boxText, 0.5f, 0.5f, boxSprite, 0.525f, 0.55f);
		
		oneKeyText = scene.getPipeline().createEmptyText( new TextStyle(
                Assets.FONT_NAME,
				23,
				Color.WHITE), lineState);

		oneKeyText.setText("Use one key to open the chest with one keyhole.");
		oneKeyText.setSize(0.5f, 0.5f);
		Layout.alignRelative(oneKeyText, 0.5f, 0.5f, oneKeyChest, 0.525f, 0.55f);
		
		threeKeysText = scene.getPipeline().createEmptyText(new TextStyle(
                Assets.FONT_NAME,
				23,
				Color.WHITE), lineState);

		threeKeysText.setText("Use three keys to open the chest with three keyholes.");
		threeKeysText.setSize(0.5f, 0.5f);
		Layout.alignRelative(threeKeysText, 0.5f, 0.5f, threeKeyChest, 0.525f, 0.55f);
		
		lineState = new LineState();
		lineState.setWrapEnabled(true);
		lineState.setMaxWidth(0.95f *  animalSprite.getWidth());
		
		dragText = scene.getPipeline().createEmptyText(new TextStyle(
                Assets.FONT_NAME,
				24,
				Color.WHITE), lineState);

		dragText.setText("Drag the item from the toolbar and place somewhere to protect chicks from attack.");
		dragText.setSize(0.5f, 0.5f);
		Layout.alignRelative(dragText, 0.5f, 0.5f, dragSprite, 0.5f, 0.5f);
		
		animalText = scene.getPipeline().createEmptyText( new TextStyle(
                Assets.FONT_NAME,
				24,
				Color.WHITE), lineState);

		animalText.setText("Hit the animals to protect your chicks.");
		animalText.setSize(0.5f, 0.5f);
		Layout.alignRelative(animalText, 0.5f, 0.5f, animalSprite, 0.5f, 0.5f);
		
		lineState = new LineState();
		lineState.setWrapEnabled(true);
		lineState.setMaxWidth(0.95f *  weaponSprite.getWidth());
		
		weaponText = scene.getPipeline().createEmptyText(new TextStyle(
                Assets.FONT_NAME,
				24,
				Color.WHITE), lineState);

		weaponText.setText("Tap the weapon to pick it up, tap the screen to use the weapon.");
		weaponText.setSize(0.5f, 0.5f);
		Layout.alignRelative(weaponText, 0.5f, 0.5f, weaponSprite, 0.53f, 0.58f);
		
		weaponInfoText =scene.getPipeline().createEmptyText( new TextStyle(
                Assets.FONT_NAME,
				24,
				Color.WHITE), lineState);

		weaponInfoText.setText("Here you can see the weapon you use and the bulllets it contains.");
		weaponInfoText.setSize(0.5f, 0.5f);
		Layout.alignRelative(weaponInfoText, 0.5f, 0.5f, weaponInfoSprite, 0.53f, 0.42f);
		
		lineState = new LineState();
		lineState.setWrapEnabled(true);
		lineState.setMaxWidth(0.9f *  dropSprite.getWidth());
		
		dropText = scene.getPipeline().createEmptyText(new TextStyle(
                Assets.FONT_NAME,
				24,
				Color.WHITE), lineState);

		dropText.setText("Click this button to drop your weapon");
		dropText.setSize(0.5f, 0.5f);
		Layout.alignRelative(dropText, 0.5f, 0.5f, dropSprite, 0.5f, 0.5f);
	}
	
	public final void tick()
	{
		if (alertShown)
		{
			// The animal hint lasts 5 s from reset; drawShape uses the same limit.
			if (game.getElapsed() - stateStart > 5000)
			{
				alertShown = false;
				SaveData.clearFirstGame(scene);
			}
		}
		
		if (this.resultVisible)
		{
			// The first tick after requestAction pauses the game clock and marks finished; the
			// finished flag stops it from pausing again.
			if (actionRequested && !finished)
			{
				this.game.pauseClock();
				finished = true;
			}
			
			// Runs on the first tick the stick is not active and restarts stateStart, so the 12 s
			// limit and the weapon draw stages count from that moment.
			if (!this.game.isStickActive() && !actionDone)
			{
				actionDone = true;
				stateStart = game.getElapsed();
			}
			
			if (game.getElapsed() - stateStart > 12000 && resultVisible)
			{
				resultVisible = false;
				SaveData.clearHelpWeapon(scene);
			}
		}
		
		if (pointerVisible)
		{
			// After 1 s the arrow moves 2 units per tick on both axes, so its speed depends on the
			// tick rate, not on elapsed time. Once x passes 500 it jumps back to 0.42 of the scene
			// width with y at 0.
			if (game.getElapsed() - stateStart > 1000)
			{
				float speed = 2;
				arrowAngle += speed;
				arrowOffset += speed;
				
				if (arrowAngle > 500)
				{
					arrowAngle = 0.42f * scene.getWidth();
					arrowOffset = 0;
				}
				arrowSprite.setPosition(arrowAngle, arrowOffset);
			}
			
			// The drag hint ends 6 s after reset.
			if (game.getElapsed() - stateStart > 6000)
			{
				pointerVisible = false;
				SaveData.clearHelpTool(scene);
			}
		}
		
		if (timerShown)
		{
			// Example: the fade starts 4 s after reset. 500 ms later timerFraction is 0.5, and
			// after 1000 ms it is clamped to 0, which ends the hint.
			if (game.getElapsed() - stateStart > 4000)
			{
				long interval = (game.getElapsed() - lastTick);
				float factor = 1;
				timerFraction -= 0.001f * interval * factor;
				if (timerFraction <= 0)
					timerFraction = 0;
				
				lastTick = game.getElapsed();
				
				if (timerFraction == 0)
				{
					timerShown = false;
					SaveData.clearHelpWoodenBox(scene);
				}
				boxSprite.alpha = timerFraction;
				this.boxText.alpha = timerFraction;
			}
			else
			{
				// Before the 4 s mark lastTick keeps following the clock, so the first fade step
				// covers a single frame instead of the whole wait.
				lastTick = game.getElapsed();
			}
		}
		
		if (boxShown)
		{
			// The chest hints end 8 s after reset.
			if (game.getElapsed() - stateStart > 8000)
			{
				boxShown = false;
				SaveData.clearHelpTreasureChest(scene);
			}
		}
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		// The if-else chain draws only the first active hint, in this order: drag, animal, weapon,
		// box, chests.
		if (pointerVisible)
		{
			// The drag panel appears only after 2 s, although the arrow starts moving at 1 s.
			if (game.getElapsed() - stateStart > 2000)
			{
				arrowSprite.draw(gl);
				dragSprite.draw(gl);
				dragText.draw(gl);
			}
		}
		else if (alertShown)
		{
			if (game.getElapsed() - stateStart < 5000)
			{
				animalSprite.draw(gl);
				animalText.draw(gl);
			}
		}
		else if (resultVisible)
		{
			// After the stick release the weapon hint runs in stages: the info panel during the
			// first 4 s, nothing from 4 to 6.5 s, then the drop button hint while the stick stays
			// inactive. Before the release, the pick-up hint shows once an action has been
			// requested.
			if (game.getElapsed() - stateStart > 6500 && actionDone && !this.game.isStickActive())
			{
				dropSprite.draw(gl);
				dropText.draw(gl);
			}
			else if (game.getElapsed() - stateStart < 4000 && actionDone)
			{
				weaponInfoSprite.draw(gl);
				this.weaponInfoText.draw(gl);
			}
			else if (actionRequested && !actionDone)
			{
				weaponSprite.draw(gl);
				weaponText.draw(gl);
			}
		}
		else if (timerShown)
		{
			boxSprite.draw(gl);
			boxText.draw(gl);
		}
		else if(boxShown)
		{
			// Shows the one-key chest before 3.5 s, nothing between 3.5 and 4.5 s, and the
			// three-key chest from 4.5 s until tick ends the hint at 8 s.
			if (game.getElapsed() - stateStart > 4500)
			{
				threeKeyChest.draw(gl);
				threeKeysText.draw(gl);
			}
			else if (game.getElapsed() - stateStart < 3500)
			{
				oneKeyChest.draw(gl);
				oneKeyText.draw(gl);
			}
		}
	}
	
	/**
	 * Starts a new hint session: the flags come from the arguments, every timer restarts from now,
	 * the box fade returns to full and the arrow goes back to its start point.
	 */
	public final void reset(boolean alert, boolean pointer, boolean timer, boolean box, boolean result)
	{
		alertShown = alert;
		pointerVisible = pointer;
		timerShown = timer;
		boxShown = box;
		stateStart = game.getElapsed();
		timerFraction = 1.0f;
		lastTick = game.getElapsed();
		arrowAngle = 0.42f * scene.getWidth();
		arrowOffset = 0;
		arrowSprite.setPosition(arrowAngle, arrowOffset);
		resultVisible = result;
		finished = false;
		actionDone = false;
		actionRequested = false;
	}
	
	public final boolean isFinished()
	{
		return finished;
	}
	
	/**
	 * Marks an action as requested whatever hint is active, and returns whether the weapon hint is
	 * showing.
	 */
	public final boolean requestAction()
	{
		actionRequested = true;
		return resultVisible;
	}
	
	/**
	 * Hides every hint without clearing any SaveData flag, and sets finished so that isFinished
	 * returns true.
	 */
	public final void finish()
	{
		this.alertShown = false;
		pointerVisible = false;
		timerShown = false;
		boxShown = false;
		resultVisible = false;
		finished = true;
		actionDone = false;
		actionRequested = false;
	}	
}
