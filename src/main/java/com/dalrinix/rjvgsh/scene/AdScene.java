/*
 * Runs scene 12, which holds a single toggle button and hands its update, layout, drawing and mode
 * loading to an ItemListView controller. A button press counts only while the controller is not
 * ready. Button index 1 starts the controller, and every counted press posts msg_setNOAd and plays
 * the button sound. Starting the scene posts msg_setCBAd, and isSwitchable always answers false.
 */
package com.dalrinix.rjvgsh.scene;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.hud.weapon.ItemListView;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class AdScene extends TouchScene {

	private StageScreen game;
	private ToggleSprite button;
	private ItemListView controller;
	
	public AdScene(StageScreen game, SceneRenderer render) {
		super(12, render);
		this.game = game;
		// The two created items serve as the toggle's two images. Index 1 is the value that
		// onSelected's case 1 checks for.
		button = new ToggleSprite(engine.createItem(2293783), engine.createItem(2293784), 1);
		button.setSize(0.5f, 0.5f);
		setTouchAreas(new ToggleSprite[]{button});
		// The controller is built after the touch areas are set and keeps this same button
		// instance.
		controller = new ItemListView(this, this.game, render, button);
	}
	
	@Override
	public final void onUpdate(TextureManager texture) {
		texture.queueLoad(35);
	}

	@Override 
	public final void update(SceneRenderer render) {
		controller.update();
	}

	@Override 
	public final void onViewportChanged(SceneRenderer render, float width, float height) {
		controller.layout(render);
	}
	
	@Override
	public final void onSelected(Sprite button) {
		// Once the controller reports ready, presses are ignored completely, including the sound
		// and the ad message.
		if (!controller.isReady()) {
			switch (button.getIndex()) {
				case 1:
					controller.start();
					break;
				default:
					break;
			}
			// The engine context must be a TozFamilyFarm, or this cast throws ClassCastException.
			TozFamilyFarm activity = (TozFamilyFarm) engine.getContext();
			activity.postHandlerMessage(R.id.msg_setNOAd);
			activity.playSound(R.raw.button_1);
		}
	}
	
	/**
	 * The spawn mode is passed unchanged to the controller's load.
	 */
	public final void handleEvent(SpawnMode mode) {
		controller.load(mode);
	}
	
	@Override 
	public final void draw(GL10 graph) {
		controller.draw(graph);
	}
	
	@Override
	public final void onRender(TextureManager texture) {}
	
	@Override 
	public final boolean isSwitchable(SceneRenderer render) {
		// This scene never reports itself as switchable.
		return false;
	}
	
	@Override
	public final void onStart(SceneRenderer render) {
		super.onStart(render);
		((TozFamilyFarm) engine.getContext()).postHandlerMessage(R.id.msg_setCBAd);
	}
}
