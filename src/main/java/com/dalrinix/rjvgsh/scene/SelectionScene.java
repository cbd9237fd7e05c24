/*
 * Runs scene 7, which wraps a StageSelectScene and passes nearly every call through to it. This
 * covers drawing, updating, touches, coin and page changes, and the confirm step. Every touch goes
 * straight to the content through onTouch, so onSelected has nothing to do. Texture group 45 is
 * queued for loading on update, and groups 11 and 18 are queued for release on render. onStart
 * posts msg_setNOAd before refreshing the content's state.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.StageSelectScene;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class SelectionScene extends TouchScene {

	private StageSelectScene content;
	
	public SelectionScene(StageScreen game, SceneRenderer render, AchievementScene scene) {
		super(7, render);
		content = new StageSelectScene(this, game, render, scene);
		content.setSize(0.5f, 0.5f);
		// Centred on the engine's screen size and re-centred in onViewportChanged.
		content.alignTo(0.5f, 0.5f, 0.5f * engine.getWidth(), 0.5f * engine.getHeight());
	}
	
	public final void show() {
		content.startTransition(false, true);
	}
	
	public final void spendCoins(int amount) {
		content.deductCoins(amount);
	}
	
	public final void setPage(SpawnMode mode, int stageIndex, int pageMode) {
		content.setPage(mode, stageIndex, pageMode);
	}

	@Override 
	public final void draw(GL10 graph) {
		content.draw(graph);
	}

	@Override 
	public final void update(SceneRenderer render) {
		content.update();
	}

	@Override 
	public final void onViewportChanged(SceneRenderer render, float width, float height) {
		// This repeats the constructor's centring using the engine's current size, then reattaches
		// the content to the renderer passed in.
		content.alignTo(0.5f, 0.5f, 0.5f * engine.getWidth(), 0.5f * engine.getHeight());
		content.attachGraph(render);
	}
	
	/**
	 * Left empty because onTouch already hands every touch to the content.
	 */
	@Override public final void onSelected(Sprite sprite) {}
	
	@Override 
	public final boolean onTouch(float x, float y, MotionEvent event) {
		content.dispatchTouch(x, y, event);
		// Returns true for every event, so this scene consumes all touches whether or not the
		// content used them.
		return true;
	}
	
	/**
	 * Returns the content's coin count.
	 */
	public final int getCoins() {
		return content.getCoins();
	}
	
	/**
	 * The index is passed on as the slot to highlight.
	 */
	public final void setIndex(int index) {
		content.highlightSlot(index);
	}
	
	@Override
	public final void onUpdate(TextureManager texture) {
		texture.queueLoad(45);
	}

	@Override
	public final void onRender(TextureManager texture) {
		texture.queueRelease(11);
		// Both releases are queued on each render callback, next to the load queued in onUpdate.
		texture.queueRelease(18);
	}
	
	@Override
	public final void onStart(SceneRenderer renderer) {
		super.onStart(renderer);
		((TozFamilyFarm) engine.getContext()).postHandlerMessage(R.id.msg_setNOAd);
		// The refresh runs after the base start and after the ad message has been posted.
		content.refreshState();
	}
	
	public final void hide() {
		// Hiding only refreshes the coin label, and the content stays drawn.
		content.refreshCoinLabel();
	}
	
	public final void setCount(int count) {
		content.setLevel(count);
	}
	
	public final void reset() {
		// Restarts the content's coin count animation or tally through startCoinCount.
		content.startCoinCount();
	}
	
	@Override
	public final boolean isSwitchable(SceneRenderer render) {
		// onConfirm runs on every switch check, before the base class gives its answer.
		content.onConfirm();
		return super.isSwitchable(render);
	}
}
