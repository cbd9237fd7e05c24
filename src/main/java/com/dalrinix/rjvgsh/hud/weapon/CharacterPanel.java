/*
 * Shows a HUD panel that draws a fixed frame with one picture on top, taken from a set of six hero
 * frames or four weapon frames, plus an ammo counter in weapon mode. The constructor loads every
 * quad once and lays it out against the panel's bounds. selectFrame then reads the stick state,
 * tool level and ammo from the StageScreen and records the choice in useHero and currentFrame,
 * which drawShape uses on the next draw. getToolLevel must stay inside the array in use: 0 to 5
 * for hero frames, 0 to 3 for weapon frames.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class CharacterPanel extends ColorDrawable
{
	private boolean useHero;
	private int ammo;
	private TexturedQuad[] weaponFrames, heroFrames;
	private TexturedQuad frame, currentFrame;
	private CounterLabel ammoDigits;
	private StageScreen playerData;
	
	public CharacterPanel(StageScreen playerData, SceneRenderer context)
	{
		weaponFrames = new TexturedQuad[4];
		heroFrames = new TexturedQuad[6];
		this.playerData = playerData;
		frame = context.createItem(2883621);
		// The panel takes the frame's size, so every fractional alignment below is relative to the
		// frame's own bounds.
		width = frame.getWidth();
		height = frame.getHeight();
		
		frame.recomputeOrigin(0.5f, 0.5f);
		Layout.alignRelative(frame, 0.5f, 0.5f, this, 0.5f, 0.5f);
		
		ammoDigits = new CounterLabel(
				context.getEntry(2883622),
				-0.033f * frame.getWidth(), 10);
		ammoDigits.setSize(0, 0.5f);
		// The counter's left-middle point goes at 70% of the panel's width and 35% of its height.
		Layout.alignRelative(ammoDigits, 0, 0.5f, this, 0.7f, 0.35f);
		
		weaponFrames[0] = context.createItem(2883590);
		weaponFrames[1] = context.createItem(2883591);
		weaponFrames[2] = context.createItem(2883592);
		weaponFrames[3] = context.createItem(2883593);
		
		for (int i = 0; i < weaponFrames.length; ++i)
		{
			weaponFrames[i].setSize(0, 0.5f);
			
			Layout.alignRelative(weaponFrames[i], 0, 0.5f, this, 0.09f, 0.5f);
		}
		
		heroFrames[0] = context.createItem(2883619);
		heroFrames[1] = context.createItem(2883610);
		heroFrames[2] = context.createItem(2883594);
		heroFrames[3] = context.createItem(2883586);
		heroFrames[4] = context.createItem(2883595);
		heroFrames[5] = context.createItem(2883614);
		
		for (int i = 0; i < heroFrames.length; ++i)
		{
			heroFrames[i].setSize(0.5f, 0.5f);
			
			Layout.alignRelative(heroFrames[i], 0.5f, 0.5f, this, 0.5f, 0.5f);
		}
		
		// The panel starts on a hero frame, so getToolLevel must already be 0 to 5 when the panel
		// is built.
		currentFrame = heroFrames[playerData.getToolLevel()];
	}
	
	public final void selectFrame()
	{
		// With the stick, a hero frame chosen by tool level; otherwise a weapon frame chosen by
		// tool level plus the ammo count.
		useHero = playerData.isStickActive();
		
		if (useHero)
		{
			currentFrame = heroFrames[playerData.getToolLevel()];
		}
		else
		{
			currentFrame = weaponFrames[playerData.getToolLevel()];
		}
		
		// Ammo is read only in weapon mode. In hero mode the digits keep their last value, but
		// drawShape skips them, so that value is never shown.
		if (!useHero)
		{
			ammo = playerData.getAmmo();
			ammoDigits.setValue(ammo);
		}
	}

	@Override
	protected final void drawShape(GL10 gl)
	{
		frame.draw(gl);
		currentFrame.draw(gl);
		
		if (!useHero)
		{
			ammoDigits.draw(gl);
		}
	}
}
