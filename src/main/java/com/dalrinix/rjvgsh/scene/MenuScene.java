package com.dalrinix.rjvgsh.scene;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.engine.widget.LockableSprite;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shop menu with a background panel and five product buttons indexed 0 to 4.
 */
public final class MenuScene extends TouchScene {

	private float width;
	private int returnScene;
	private float height;
	private Sprite panel;
	private TexturedQuad background;
	private ToggleSprite button0;
	private ToggleSprite button1;
	private ToggleSprite button2;
	private ToggleSprite button3;
	private ToggleSprite button4;
	
	public MenuScene(SceneRenderer render) {
		super(14, render);
		width = render.getWidth();
		height = render.getHeight();
		background = render.createItem(2228224);
		render.fitItem(background);
		background.alignTo(0.5f, 0.5f, 0.5f * width, 0.5f * height);
		// The panel carries index 10, which onSelected treats as the panel itself rather than a
		// product.
		panel = new LockableSprite(70.0f, 70.0f, 10);
		button0 = createButton(0);
		button1 = createButton(1);
		button2 = createButton(2);
		button3 = createButton(3);
		button4 = createButton(4);
		// Positions are fractions of screen size, e.g. on an 800x480 screen button0 sits at (256,
		// 288). onViewportChanged must repeat the same fractions to keep the layout in step.
		panel.alignTo(0.5f, 0.5f, 0.95f * width, 0.9f * height);
		button0.alignTo(0.5f, 0.5f, 0.32f * width, 0.6f * height);
		button1.alignTo(0.5f, 0.5f, 0.66f * width, 0.6f * height);
		button2.alignTo(0.5f, 0.5f, 0.18f * width, 0.13f * height);
		button3.alignTo(0.5f, 0.5f, 0.5f * width, 0.13f * height);
		button4.alignTo(0.5f, 0.5f, 0.82f * width, 0.13f * height);
		// The panel is listed first so it is touchable, but draw never draws it.
		setTouchAreas(new Sprite[]{panel, button0, button1, button2, button3, button4});
	}
	
	private ToggleSprite createButton(int index) {
		return new ToggleSprite(engine.createItem(2949139), engine.createItem(2949140), index);
	}
	
	public final void setReturnScene(int returnScene) {
		this.returnScene = returnScene;
	}
	
	@Override
	public final void onUpdate(TextureManager texture) {
		texture.queueLoad(34);
	}

	@Override 
	public final void update(SceneRenderer render) {}

	@Override 
	public final void onViewportChanged(SceneRenderer render, float width, float height) {
		// Sizes are reread from the renderer rather than taken from the parameters.
		this.width = render.getWidth();
		this.height = render.getHeight();
		render.fitItem(background);
		background.alignTo(0.5f, 0.5f, 0.5f * this.width, 0.5f * this.height);
		panel.alignTo(0.5f, 0.5f, 0.95f * this.width, 0.9f * this.height);
		button0.alignTo(0.5f, 0.5f, 0.32f * this.width, 0.6f * this.height);
		button1.alignTo(0.5f, 0.5f, 0.66f * this.width, 0.6f * this.height);
		button2.alignTo(0.5f, 0.5f, 0.18f * this.width, 0.13f * this.height);
		button3.alignTo(0.5f, 0.5f, 0.5f * this.width, 0.13f * this.height);
		button4.alignTo(0.5f, 0.5f, 0.82f * this.width, 0.13f * this.height);
	}

	@Override
	public final void onSelected(Sprite button) {
		TozFamilyFarm game = (TozFamilyFarm) engine.getContext();
		// index 10 is the background panel, the buttons select a product
		if (button.getIndex() == 10) {
			// Return scene 4 suspends scene 0 when leaving through the panel, matching isSwitchable.
			if (returnScene == 4) {
				((StageScreen) engine.getOverlay(0)).setSuspended();
			}
		} else {
			// Button indexes 0 to 4 index productIds directly, so productIds needs at least five
			// entries.
			TozFamilyFarm.purchaseCoins(TozFamilyFarm.productIds[button.getIndex()]);
		}
		game.playSound(R.raw.button_1);
	}
	
	@Override
	public final void onRender(TextureManager texture) {}
	
	@Override 
	public final void draw(GL10 graph) {
		background.draw(graph);
		button0.draw(graph);
		button1.draw(graph);
		button2.draw(graph);
		button3.draw(graph);
		button4.draw(graph);
	}
	
	@Override
	public final void onStart(SceneRenderer render) {
		super.onStart(render);
		((TozFamilyFarm) engine.getContext()).postHandlerMessage(R.id.msg_setNOAd);
	}
	
	@Override
	public final boolean isSwitchable(SceneRenderer render) {
		// Before switching back, return scene 4 suspends scene 0, then the stored scene becomes the
		// current scene.
		if (returnScene == 4) {
			((StageScreen) engine.getOverlay(0)).setSuspended();
		}
		// setReturnScene must be called before switching, or this returns to scene 0, the int default.
		engine.setActiveScene(returnScene);
		return super.isSwitchable(render);
	}
}
