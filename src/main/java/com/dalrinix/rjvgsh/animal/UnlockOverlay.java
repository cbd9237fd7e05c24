/*
 * Shows a purchase prompt over the farm screen: a dimmed full-screen quad, a panel with two text
 * lines, the price as a coin icon plus counter, and yes and no buttons. refresh pulls the selected
 * plot's price from the parent. Touches are turned into local coordinates and passed to the button
 * selector, and a chosen button calls plantSelected or stopPlanting on the parent. onResize
 * repeats the layout against the new renderer.
 */
package com.dalrinix.rjvgsh.animal;

import android.graphics.Color;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class UnlockOverlay extends ColorDrawable implements SelectionListener
{
	private SceneRenderer screen;
	
	private FarmScene parent;
	
	private ColorQuad dimmer;
	
	private TextSprite line1;
	private TextSprite line2;
	
	private TexturedQuad panel;
	
	private ToggleSprite yesButton;
	private ToggleSprite noButton;
	
	private TouchSelector buttons;
	
	private TexturedQuad coinIcon;
	private CounterLabel coinLabel;
	
	public UnlockOverlay(FarmScene caller, SceneRenderer renderer)
	{
		parent = caller;
		screen = renderer;
		
		width = screen.getWidth();
		height = screen.getHeight();
		
		// Black at alpha 120 of 255, about 47% opaque, covering the whole screen.
		dimmer = new ColorQuad(width, height, Color.argb(120, 0, 0, 0));
		dimmer.setSize(0.5f, 0.5f);
		dimmer.setQuadSize(width, height);
		Layout.alignRelative(dimmer, 0.5f, 0.5f, screen, 0.5f, 0.5f);
		
		panel = screen.createItem(1835022);
		panel.setSize(0.5f, 0.5f);
		Layout.alignRelative(panel, 0.5f, 0.5f, screen, 0.5f, 0.5f);
		
		// Both lines use the same font at size 27 in white.
		line1 = screen.getPipeline().createText(new TextStyle(Assets.FONT_NAME, 27, Color.WHITE));
		line1.setText("It will cost you ");
		line1.setSize(0.0f, 0.5f);
		// Text starts 14% in from the panel's left; line1 sits at 80% of the panel height and
		// line2 at 65%.
		Layout.alignRelative(line1, 0.0f, 0.5f, panel, 0.14f, 0.80f);
		
		line2 = screen.getPipeline().createText(new TextStyle(Assets.FONT_NAME, 27, Color.WHITE));
		line2.setText("to unlock this world.");
		line2.setSize(0.0f, 0.5f);
		Layout.alignRelative(line2, 0.0f, 0.5f, panel, 0.14f, 0.65f);
		
		// Button indices 1 and 2 are what onSelected switches on.
		yesButton = makeButton(1835030, 1);
		yesButton.setSize(0.5f, 0.5f);
		Layout.alignRelative(yesButton, 0.5f, 0.5f, panel, 0.30f, 0.25f);
		
		noButton = makeButton(1835023, 2);
		noButton.setSize(0.5f, 0.5f);
		Layout.alignRelative(noButton, 0.5f, 0.5f, panel, 0.70f, 0.25f);
		
		coinIcon = screen.createItem(2883587);
		coinIcon.setSize(0.5f, 0.5f);
		// The icon is placed after the end of line1, and the counter after the icon, so the price
		// follows the first line of text.
		Layout.alignRelative(coinIcon, 0.0f, 0.5f, line1, 1.0f, 0.5f);
		
		// coinLabel is placed only in refresh and onResize, so refresh must run before it is first
		// drawn.
		coinLabel = new CounterLabel(screen.getEntry(2883588), -coinIcon.getWidth() * 0.1f, 10);
		coinLabel.setSize(0.0f, 0.5f);
		
		ToggleSprite[] targets = {yesButton, noButton};
		buttons = new TouchSelector(targets, this);
	}
	
	/**
	 * The two states use the sprite spriteID and the one after it, spriteID + 1.
	 */
	private ToggleSprite makeButton(int spriteID, int index)
	{
		ToggleSprite button = new ToggleSprite(screen.createItem(spriteID), screen.createItem(spriteID + 1), index);
		return button;
	}

	/**
	 * The value is set before the counter is anchored and placed, so the layout uses the new
	 * digits.
	 */
	public final void refresh()
	{
		coinLabel.setValue(parent.getSelectedYield());
		coinLabel.setSize(0.0f, 0.5f);
		Layout.alignRelative(coinLabel, 0.0f, 0.5f, coinIcon, 1.0f, 0.5f);
	}

	public final void onTouch(float screenX, float screenY, MotionEvent event)
	{
		// Touch points arrive in screen space; converting them to this overlay's local space makes
		// them match the buttons' positions.
		float x = screenToLocalX(screenX);
		float y = screenToLocalY(screenY);
		
		buttons.onTouch(x, y, event);
	}
	
	/**
	 * Keeps the new renderer, so later sounds use its context. The panel is placed before text and
	 * buttons, line1 before coinIcon, and coinIcon before coinLabel, because each is placed
	 * relative to the one before.
	 */
	public final void onResize(SceneRenderer layout)
	{
		screen = layout;
		
		width = layout.getWidth();
		height = layout.getHeight();
		
		setSize(0.5f, 0.5f);
		
		dimmer.setQuadSize(width, height);
		Layout.alignRelative(dimmer, 0.5f, 0.5f, layout, 0.5f, 0.5f);
		
		Layout.alignRelative(panel, 0.5f, 0.5f, layout, 0.5f, 0.5f);
		
		Layout.alignRelative(line1, 0.0f, 0.5f, panel, 0.14f, 0.80f);
		Layout.alignRelative(line2, 0.0f, 0.5f, panel, 0.14f, 0.65f);
		
		Layout.alignRelative(yesButton, 0.5f, 0.5f, panel, 0.30f, 0.25f);
		Layout.alignRelative(noButton, 0.5f, 0.5f, panel, 0.70f, 0.25f);
		
		Layout.alignRelative(coinIcon, 0.0f, 0.5f, line1, 1.0f, 0.5f);
		Layout.alignRelative(coinLabel, 0.0f, 0.5f, coinIcon, 1.0f, 0.5f);
	}
	
	/**
	 * Yes tries the purchase and no closes the overlay; the click sound plays for any index.
	 */
	@Override
	public final void onSelected(Sprite item) 
	{
		switch (item.getIndex())
		{
			case 1:
				parent.plantSelected();
				break;
			case 2:
				parent.stopPlanting();
				break;
		}
		((TozFamilyFarm) screen.getContext()).playSound(R.raw.button_1);
	}
	
	/**
	 * Drawn back to front, with the dimmer first so everything else sits above it.
	 */
	@Override
	protected final void drawShape(GL10 gl)
	{
		dimmer.draw(gl);
		
		panel.draw(gl);
		
		line1.draw(gl);
		
		coinIcon.draw(gl);
		coinLabel.draw(gl);
		
		line2.draw(gl);
		
		noButton.draw(gl);
		yesButton.draw(gl);
	}
}
