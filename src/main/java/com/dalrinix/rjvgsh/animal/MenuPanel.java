/*
 * Main menu screen made of a background, four toggle buttons and a MainMenu overlay, which it
 * updates, draws and forwards touches to. Button presses arrive through onSelected from the
 * TouchSelector and are ignored while a transition runs. startTransition, fadeOut and fadeIn set
 * flags and lastTime. Each update then moves position, scale or alpha by the time elapsed since
 * the previous update until a bound is reached. At that point some transitions switch the active
 * scene and post an ad message to the activity.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.scene.FarmMenuScene;
import com.dalrinix.rjvgsh.scene.PanelScene;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.game.SaveData;
import com.jaldeza.ads.AdsManager;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class MenuPanel extends ColorDrawable implements SelectionListener
{
	private boolean movingLeft;
	private boolean movingRight;
	private boolean slidingUp;
	private boolean slidingDown;
	private boolean brightening;
	private boolean dimming;
	private boolean animating;
	
	private float speed;
	private long lastTime;
	private float scale = 1f;
	
	private ToggleSprite playButton;
	private ToggleSprite muteButton;
	private ToggleSprite unmuteButton;
	private ToggleSprite exitButton;
	
	private TouchSelector buttonGroup;
	private TexturedQuad background;
	private MainMenu overlay;
	
	private SceneRenderer screen;
	private FarmMenuScene game;
	private TozFamilyFarm activity;
	
	public MenuPanel(TozFamilyFarm activity, FarmMenuScene game, SceneRenderer screen)
	{
		this.screen = screen;
		this.game = game;
		this.width = screen.getWidth();
		this.height = screen.getHeight();
		this.activity = activity;
		
		// create buttons
		playButton = createButton(786438, 2);
		playButton.setSize(0.5f, 0.5f);
		muteButton = createButton(786444, 6);
		muteButton.setSize(0.5f, 0.5f);
		unmuteButton = createButton(786442, 7);
		unmuteButton.setSize(0.5f, 0.5f);
		exitButton = createButton(786432, 8);
		exitButton.setSize(0.5f, 0.5f);
		ToggleSprite[] buttons = {playButton, muteButton, unmuteButton, exitButton};
		buttonGroup = new TouchSelector(buttons, this);
		
		// background
		background = screen.createItem(786435);
		background.setSize(0.5f, 0.5f);
		screen.fitItem(background);
		
		overlay = new MainMenu(activity, game, screen);
		
		// Mute and unmute share one spot, and only one is visible, matching the saved sound
		// setting.
		if(SaveData.isSoundOn(screen))
		{
			muteButton.visible = true;
			unmuteButton.visible = false;
		}
		else
		{
			muteButton.visible = false;
			unmuteButton.visible = true;
		}
		
		Layout.alignRelative(background, 0.5f, 0.5f, screen, 0.5f, 0.5f);
		Layout.alignRelative(playButton, 0.5f, 0.5f, screen, 0.85f, 0.92f);
		Layout.alignRelative(muteButton, 0.5f, 0.5f, screen, 0.95f, 0.92f);
		Layout.alignRelative(unmuteButton, 0.5f, 0.5f, screen, 0.95f, 0.92f);
		
		// The overlay is anchored by its top-centre to the top edge at 35% of the screen width.
		Layout.alignRelative(overlay, 0.5f, 0.0f, screen, 0.35f, 0.0f);
		Layout.alignRelative(exitButton, 0.5f, 0.5f, screen, 0.1f, 0.6f);
	}
	
	// the pressed image uses the resource id following the normal one
	private ToggleSprite createButton(int index, int order)
	{
		return new ToggleSprite(screen.createItem(index), screen.createItem(index + 1), order);
	}
	
	public final void update()
	{
		overlay.update();
		
		if(animating)
		{
			// diff is in the units of game.getElapsed(); lastTime is refreshed only while animating, so
			// callers must reset it when starting a transition.
			final long diff = game.getElapsed() - lastTime;
			
			if(dimming)
			{
				// Scale grows 0.01 per unit while alpha drops 0.002 per unit, so from full alpha
				// the fade takes 500 units and scale reaches about 6.
				scale += 0.01f * diff;
				setScale(scale);
				
				alpha -= 0.002f * diff;
				if(alpha <= 0.0f)
				{
					alpha = 0.0f;
					dimming = false;
					animating = false;
					screen.setActiveScene(8);
				}
			}
			
			if(brightening)
			{
				// Scale shrinks toward 1 and is clamped there while alpha rises; when alpha
				// reaches 1 the panel switches to scene 1.
				scale -= 0.018f * diff;
				if(scale <= 1)
				{
					scale = 1f;
				}
				setScale(scale);
				
				alpha += 0.002f * diff;
				if(alpha >= 1.0f)
				{
					brightening = false;
					animating = false;
					screen.setActiveScene(1);
					alpha = 1.0f;
					activity.postHandlerMessage(R.id.msg_setRBAd);
				}
			}
			
			if(movingRight)
			{
				// Example: speed 0.1 and diff 16 give speed 0.42 and a step of 6.72; speed is
				// capped at 5.
				speed += 0.020f * diff;
				if(speed >= 5.0f)
				{
					speed = 5.0f;
				}
				translateX += speed * diff;
				if(translateX >= width * 0.5f)
				{
					translateX = width * 0.5f;
					animating = false;
					screen.setActiveScene(1);
					activity.postHandlerMessage(R.id.msg_setRBAd);
				}
			}
			
			if(movingLeft)
			{
				// Leftward and upward motion accelerate more slowly, cap at 1, and end without
				// switching scene.
				speed += 0.005f * diff;
				if(speed >= 1.0f)
				{
					speed = 1.0f;
				}
				translateX -= speed * diff;
				if(translateX <= -width * 0.5f)
				{
					translateX = -width * 0.5f;
					animating = false;
				}
			}
			
			if(slidingDown)
			{
				speed += 0.020f * diff;
				if(speed >= 5.0f)
				{
					speed = 5.0f;
				}
				
				translateY -= speed * diff;
				// Sliding down stops at half the height.
				if(translateY <= height * 0.5f)
				{
					translateY = height * 0.5f;
					animating = false;
					slidingDown = false;
					screen.setActiveScene(1);
					activity.postHandlerMessage(R.id.msg_setRBAd);
				}
			}
			
			if(slidingUp)
			{
				speed += 0.005f * diff;
				if(speed >= 1.0f)
				{
					speed = 1.0f;
				}
				translateY += speed * diff;
				// Sliding up ends at the full height.
				if(translateY >= height * 1.0f)
				{
					translateY = height * 1.0f;
					animating = false;
					slidingUp = false;
				}
			}
			
			lastTime = game.getElapsed();
		}
		
	}
	
	public final void onTouch(float x, float y, MotionEvent event)
	{
		// The buttons receive each touch before the overlay does.
		buttonGroup.onTouch(x, y, event);
		overlay.onTouch(x, y, event);
	}
	
	/**
	 * Re-reads the screen size and repeats the constructor's layout; keep both layouts in step
	 * when items change.
	 */
	public final void setScreen(SceneRenderer screen)
	{
		this.screen = screen;
		this.width = screen.getWidth();
		this.height = screen.getHeight();
		this.setSize(0.5f, 0.5f);
		screen.fitItem(background);
		
		Layout.alignRelative(background, 0.5f, 0.5f, screen, 0.5f, 0.5f);
		Layout.alignRelative(playButton, 0.5f, 0.5f, screen, 0.85f, 0.92f);
		Layout.alignRelative(muteButton, 0.5f, 0.5f, screen, 0.95f, 0.92f);
		Layout.alignRelative(unmuteButton, 0.5f, 0.5f, screen, 0.95f, 0.92f);
		Layout.alignRelative(overlay, 0.5f, 0.0f, screen, 0.35f, 0.0f);
		Layout.alignRelative(exitButton, 0.5f, 0.5f, screen, 0.1f, 0.6f);
	}
	
	@Override
	public final void onSelected(Sprite button)
	{
		if(!animating)
		{
			switch(button.getIndex())
			{
			case 2:
				AdsManager.rateApp2();
				break;
				
			case 6:
				// Mute zeroes both volumes, pauses sounds, swaps the button visibility and saves
				// the setting; unmute reverses each step.
				activity.setVolumes(0f, 0f);
				activity.pauseSounds();
				muteButton.visible = false;
				unmuteButton.visible = true;
				SaveData.setSoundOn(screen, false);
				break;
				
			case 7:
				activity.setVolumes(10f, 10f);
				activity.setStageTrack(false);
				unmuteButton.visible = false;
				muteButton.visible = true;
				SaveData.setSoundOn(screen, true);
				break;
				
			case 8:
				// Exit switches to scene 19, opens the panel at overlay slot 11, and slides this
				// panel up from half height.
				screen.setActiveScene(19);
				PanelScene selector = (PanelScene)screen.getOverlay(11);
				this.startTransition(false, true, false, false);
				selector.open();
				break;
			}
			
			// The click sound plays for any selection made while idle, including indexes that
			// match no case.
			activity.playSound(R.raw.button_1);
		}
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		background.draw(gl);
		
		playButton.draw(gl);
		muteButton.draw(gl);
		unmuteButton.draw(gl);
		exitButton.draw(gl);
		
		overlay.draw(gl);
	}
	
	/**
	 * The start position and speed come from the first true flag, checked in the order right,
	 * left, up, down.
	 */
	public final void startTransition(boolean moveLeft, boolean slideUp, boolean moveRight, boolean slideDown)
	{
		dimming = false;
		brightening = false;
		animating = true;
		
		movingRight = moveRight;
		movingLeft = moveLeft;
		slidingUp = slideUp;
		slidingDown = slideDown;
		
		if(movingRight)
		{
			translateX = -width * 0.5f;
			speed = 0.1f;
		}
		else if(movingLeft)
		{
			translateX = width * 0.5f;
			speed = 0.0f;
		}
		else if(slideUp)
		{
			translateY = height * 0.5f;
			speed = 0.1f;
		}
		else if(slideDown)
		{
			translateY = height * 1.5f;
			speed = 1.0f;
		}
		
		lastTime = game.getElapsed();
	}
	
	public final void reset()
	{
		overlay.reset();
	}
	
	public final void fadeOut()
	{
		animating = true;
		dimming = true;
		brightening = false;
		lastTime = game.getElapsed();
		movingLeft = movingRight = false;
	}
	
	public final void fadeIn()
	{
		animating = true;
		brightening = true;
		dimming = false;
		lastTime = game.getElapsed();
		// Like reset, this also resets the overlay.
		overlay.reset();
	}
	
	public final boolean isAnimating()
	{
		return animating;
	}
}
