/*
 * Draws the end-of-round overlay in one of two modes chosen by start(). In the endless modes it
 * shows a revive offer: the cross and banners fade out, then a circle with the cost text and two
 * HUD sprites fades in. In every other mode a backdrop darkens behind the cross and the win and
 * lost banners. update advances the fades from the ResultScene clock using lastTick, drawShape
 * picks sprites by the same promptActive flag, and render re-aligns everything to the current
 * renderer size. start must run before update so that lastTick and the fade values are set.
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
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.ResultScene;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public  final  class LifeRevivePrompt extends ColorDrawable{



	private SceneRenderer scene;
	private TexturedQuad crossSprite;
	private TexturedQuad circleSprite;
	private TexturedQuad ringSprite;
	private Sprite lostBanner;
	private Sprite winBanner;
	private Sprite hudLeft;
	private Sprite hudRight;
	private ColorQuad overlayFade;
	private TextSprite promptText;
	private StageScreen gameState;
	private ResultScene clock;
	/**
	 * True for the endless-mode offer; it selects the branch in both update and drawShape.
	 */
	private boolean promptActive;
	private boolean dropping;
	
	/**
	 * Seconds left on the fade-out of the cross and banners, from 1 down to 0; it is also used
	 * directly as their alpha.
	 */
	private float countdown;
	/**
	 * Seconds into the fade-in, from 0 to 1, used as alpha for the circle, the HUD sprites and the
	 * text.
	 */
	private float dropProgress;
	private long lastTick;
	public LifeRevivePrompt(ResultScene clock,StageScreen gameState,SceneRenderer scene, Sprite lostBanner, Sprite winBanner, Sprite hudLeft, Sprite hudRight)
	{
		this.scene = scene;
		this.clock = clock;
		this.gameState = gameState;

		this.lostBanner = lostBanner;
		this.winBanner = winBanner;
		this.hudLeft = hudLeft;
		this.hudRight = hudRight;

		circleSprite = this.scene.createItem(1245186);
		circleSprite.setSize(0.5f,0.5f);

		ringSprite = this.scene.createItem(1245185);
		ringSprite.setSize(0.5f,0.5f);

		crossSprite = this.scene.createItem(1245184);
		crossSprite.setSize(0.5f, 0.5f);

		LineState textLineState = new LineState();
		textLineState.setWrapEnabled(true);
		textLineState.setMaxWidth(0.7f * circleSprite.getWidth());

		promptText = scene.getPipeline().createEmptyText( new TextStyle(
                Assets.FONT_NAME,
				24,
				Color.rgb(117, 64, 30)), textLineState);
		promptText.setSize(0.5f, 0.5f);
		
		// Full-screen tint. Only the non-endless branch changes its alpha, so the endless offer
		// draws it with whatever color it last had.
		overlayFade = new ColorQuad(
			scene.getWidth(),
			scene.getHeight(),
			Color.argb(0xA0, 0, 0, 0));
			overlayFade.setQuadSize(scene.getWidth(), scene.getHeight());
		
		// Initial layout against the scene; render repeats most of it against the renderer each
		// frame.
		Layout.alignRelative(promptText, 0.5f, 0.5f, circleSprite, 0.5f, 0.5f);

		Layout.alignRelative(this.winBanner, 0.5f, 0.5f, scene, 0.4f, 0.4f);
		Layout.alignRelative(this.lostBanner, 0.5f, 0.5f, scene, 0.6f, 0.4f);
		Layout.alignRelative(crossSprite, 0.5f, 0.5f, scene, 0.5f, 0.5f);
		Layout.alignRelative(circleSprite, 0.5f, 0.5f, scene, 0.5f, 0.5f);
		Layout.alignRelative(ringSprite, 0.5f, 0.5f, circleSprite, 0.5f, 0.75f);
		Layout.alignRelative(this.hudLeft, 0.5f, 0.5f, circleSprite, 0.3f, 0.2f);
		Layout.alignRelative(this.hudRight, 0.5f, 0.5f, circleSprite, 0.7f, 0.2f);
	}
	
	public final void update()
	{
		if (promptActive)
		{
			long now = clock.getElapsed();
			// dt is the time in seconds since the previous update, because lastTick is reset at
			// the end of every call.
			float dt = 0.001f * (now - lastTick);
			countdown -= dt;
			// Example: starting from 1, the drop begins once 0.5 s have passed. dropProgress
			// reaches 1 about one second later, so the HUD sprites become visible roughly 1.5 s
			// after start.
			if (countdown <= 0.5f)
				dropping = true;
			if (countdown <= 0f)
				countdown = 0f;
			
			crossSprite.alpha = countdown;
			this.lostBanner.alpha = countdown;
			this.winBanner.alpha = countdown;
			
			if (dropping)
			{
				float dropDuration = 1f;
				// The frame that turns dropping on already adds its dt here.
				dropProgress += dt;
				if (dropProgress >= dropDuration)
				{
					dropProgress = dropDuration;
					this.hudLeft.visible = true;
					this.hudRight.visible = true;
				}

			}
			circleSprite.alpha = dropProgress;
			this.hudLeft.alpha = dropProgress;
			this.hudRight.alpha = dropProgress;
			promptText.alpha = dropProgress;
			lastTick = clock.getElapsed();
		}
		else
		{
			float fadeDuration = 2;
			long now = clock.getElapsed();
			// alpha rises by 2 per second, so 250 ms gives 0.5. From there the overlay stays
			// capped at half opacity, while the drawable's own alpha keeps climbing until it is
			// clamped at 1.
			alpha = (float) (fadeDuration * 0.001 * (now - lastTick) + alpha);
			if (alpha >= 0.5f)
				overlayFade.setColor(0f, 0f, 0f, 0.5f);
			else
				overlayFade.setColor(0f, 0f, 0f, alpha);

			if (alpha >= 1)
				alpha = 1;
			
			lastTick = clock.getElapsed();
		}
	}
	
	public final void render(SceneRenderer renderer)
	{
		// Re-laying out on every render means a size change after construction is followed. The
		// cross position again depends on the mode, matching the placement in start().
		overlayFade.setQuadSize(renderer.getWidth(), renderer.getHeight());

		Layout.alignRelative(this.winBanner, 0.5f, 0.5f, renderer, 0.4f, 0.4f);
		Layout.alignRelative(this.lostBanner, 0.5f, 0.5f, renderer, 0.6f, 0.4f);
		Layout.alignRelative(circleSprite, 0.5f, 0.5f, renderer, 0.5f, 0.5f);
		Layout.alignRelative(ringSprite, 0.5f, 0.5f, circleSprite, 0.5f, 0.75f);
		Layout.alignRelative(this.hudLeft, 0.5f, 0.5f, circleSprite, 0.3f, 0.2f);
		Layout.alignRelative(this.hudRight, 0.5f, 0.5f, circleSprite, 0.7f, 0.2f);

		if (gameState.getMode() == SpawnMode.DefenseEndLess || gameState.getMode() == SpawnMode.RushEndLess)
		{
			Layout.alignRelative(promptText, 0.5f, 0.5f, circleSprite, 0.5f, 0.5f);
			Layout.alignRelative(crossSprite, 0.5f, 0.5f, renderer, 0.5f, 0.5f);
		}
		else
		{
			Layout.alignRelative(crossSprite, 0.5f, 0.5f, renderer, 0.5f, 0.65f);
		}
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		// The overlay is drawn first so every sprite sits on top of it; the circle and ring appear
		// only once the drop has started.
		overlayFade.draw(gl);
		if (promptActive)
		{
			crossSprite.draw(gl);
			if (dropping)
			{
				circleSprite.draw(gl);
				ringSprite.draw(gl);
			}
			promptText.draw(gl);
			this.hudLeft.draw(gl);
			this.hudRight.draw(gl);
		}
		else
		{
			crossSprite.draw(gl);
			this.lostBanner.draw(gl);
			this.winBanner.draw(gl);
		}
	}
	
	public final void start()
	{
		// endless modes offer buying extra lives instead of the plain result banners
		if (gameState.getMode() == SpawnMode.DefenseEndLess || gameState.getMode() == SpawnMode.RushEndLess)
		{
			promptActive = true;
			countdown = 1;
			dropping = false;
			dropProgress = 0f;
			this.lostBanner.visible = false;
			this.winBanner.visible = false;
			this.hudLeft.visible = false;
			this.hudRight.visible = false;
			// Example: level number 0 asks for 100 coins, level 4 asks for 500.
			int costRequire = 100 * (gameState.getLevelNumber() + 1);
			promptText.setText("Use " + costRequire + " coins to gain 5 lives？");
			lastTick = clock.getElapsed();
			Layout.alignRelative(promptText, 0.5f, 0.5f, circleSprite, 0.5f, 0.5f);
			Layout.alignRelative(crossSprite, 0.5f, 0.5f, scene, 0.5f, 0.5f);
		}
		else
		{
			promptActive = false;

			this.lostBanner.visible = true;
			this.winBanner.visible = true;
			this.hudLeft.visible = false;
			this.hudRight.visible = false;
			// Resetting alpha to 0 makes each start darken from a clear screen.
			alpha = 0;
			overlayFade.setColor(0f, 0f, 0f, alpha);
			lastTick = clock.getElapsed();
			Layout.alignRelative(crossSprite, 0.5f, 0.5f, scene, 0.5f, 0.65f);
		}
	}
}
