/*
 * Runs a scrollable screen of eight world plots with a coin counter, two menu buttons and a
 * purchase overlay. Touches go to the scroll list and buttons, or only to the overlay while a plot
 * is selected. startPlanting opens the overlay, and plantSelected spends coins, unlocks the pack
 * and its first level, then starts a slide. update, called per frame, fades the warning alpha,
 * swings each plot, and moves translateY for the grow and shrink slides using clock time since the
 * previous call. Billing callbacks credit coins through a static pending pack number.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.hud.weapon.BoxCard;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.FarmMenuScene;
import com.dalrinix.rjvgsh.scene.MenuScene;
import com.dalrinix.rjvgsh.scene.StageSelectScene;
import com.dalrinix.rjvgsh.engine.scroll.ItemProvider;
import com.dalrinix.rjvgsh.engine.scroll.Marker;
import com.dalrinix.rjvgsh.engine.scroll.ScrollConfig;
import com.dalrinix.rjvgsh.engine.scroll.ScrollList;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TapListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.game.sprites.TozFamilyFarm;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class FarmScene extends ColorDrawable implements com.billing.store.BillingHelper.Listener, Marker, ItemProvider, SelectionListener
{
	private SceneRenderer screen;
	private StageSelectScene clock;
	
	private TouchSelector touchHandler;
	
	private TexturedQuad[] plantSprites;
	private BoxCard[] plots;
	private ScrollList viewport;
	
	private TexturedQuad backdropSprite;
	
	private TexturedQuad cornerTag;
	
	private ToggleSprite meterLeft;
	private ToggleSprite meterRight;
	private TexturedQuad frame;
	private TexturedQuad arrowA;
	private TexturedQuad arrowB;
	private CounterLabel conveyor;
	
	/**
	 * True while the unlock overlay is shown; it routes touches and drawing to the overlay.
	 */
	private boolean plotSelected;
	private UnlockOverlay unlockOverlay;
	
	/**
	 * Set when the left button opens its scene; it blocks button selections and makes update fade
	 * alpha to zero.
	 */
	private boolean warning;
	
	private boolean growing;
	private boolean shrinking;
	private boolean transitioning;
	
	/**
	 * Clock time of the previous update, used to size each transition step.
	 */
	private long lastFrameTime;
	
	/**
	 * Current slide speed in translateY units per clock unit; setTransition seeds it and update
	 * accelerates it up to a cap.
	 */
	private float animSpeed;
	
	public FarmScene(StageSelectScene time, SceneRenderer renderer)
	{
		// Registers this scene with the billing helper so it calls back into a().
		com.billing.store.BillingHelper.setListener(this);
		
		plantSprites = new TexturedQuad[8];
		plots = new BoxCard[8];
		
		screen = renderer;
		clock = time;
		
		width = screen.getWidth();
		height = screen.getHeight();
		
		for (int i = 0; i < plantSprites.length; i++)
		{
			if (SaveData.isLevelPackLocked(renderer, i)) {
				plantSprites[i] = screen.createItem(1835012);
			} else {
				plantSprites[i] = screen.createItem(1835012); // locked
			}
			plantSprites[i].setSize(0.5f, 0.5f);
		}
		
		// Each card gets its index and the sprite at the same index, so plantSprites and plots
		// must keep the same length.
		for (int i = 0; i < plots.length; i++) {
			plots[i] = new BoxCard(this, time, renderer, i, plantSprites[i]); 
		}
		
		unlockOverlay = new UnlockOverlay(this, renderer);
		unlockOverlay.setSize(0.5f, 0.5f);
		unlockOverlay.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.5f);
		
		meterLeft = new ToggleSprite(screen.createItem(1835008), screen.createItem(1835009), 888);
		meterLeft.alignTo(0.5f, 1.0f, width * 0.1f, height);
		
		meterRight = new ToggleSprite(screen.createItem(1835033), screen.createItem(1835034), 999);
		meterRight.alignTo(0.5f, 1.0f, width * 0.42f, height * 0.95f);
		
		frame = screen.createItem(1835011);
		frame.setSize(0.5f, 0.5f);
		frame.alignTo(0.5f, 1.0f, width * 0.42f, height);
		
		// arrowA is placed inside meterRight at 30% across, arrowB just past arrowA, and the
		// counter after arrowB, so each must be placed after the one it hangs from; onResize
		// repeats this order.
		arrowA = screen.createItem(2883587);
		arrowA.setSize(0.5f, 0.5f);
		Layout.alignRelative(arrowA, 0.5f, 0.5f, meterRight, 0.3f, 0.5f);
		
		arrowB = screen.createItem(2883589);
		arrowB.setSize(0.5f, 0.5f);
		Layout.alignRelative(arrowB, 0.5f, 0.5f, arrowA, 1.2f, 0.5f);
		
		conveyor = new CounterLabel(screen.getEntry(2883588), -arrowA.getWidth() * 0.1f, 10);
		conveyor.setSize(0.0f, 0.5f);
		Layout.alignRelative(conveyor, 0.0f, 0.5f, arrowB, 1.1f, 0.5f);
		
		backdropSprite = screen.createItem(1835010);
		backdropSprite.setSize(0.5f, 0.5f);
		screen.fitItem(backdropSprite);
		Layout.alignRelative(backdropSprite, 0.5f, 0.5f, screen, 0.5f, 0.5f);
		
		cornerTag = screen.createItem(1835032);
		cornerTag.setSize(0.5f, 1.0f);
		Layout.alignRelative(cornerTag, 0.5f, 1.0f, this, 0.825f, 1.0f);
		
		// Only the two meters are touch targets here; their indices 888 and 999 are what
		// onSelected switches on.
		ToggleSprite[] toggles = {meterLeft, meterRight};
		touchHandler = new TouchSelector(toggles, this);
		
		// The first card's size is used as the item size for every card, with a gap of a tenth of
		// its width between items.
		ScrollConfig config = ScrollList.createConfig(width, height, plots[0].getWidth(), plots[0].getHeight(), plots[0].getWidth() * 0.1f);
		config.vertical = true;
		config.deceleration = 1000.0f;
		config.speedScale = 0.6f;
		config.paddingEnd = 20.0f;
		config.paddingStart = 20.0f;
		
		viewport = new ScrollList(this, config);
		// Snapping is off and the scroll starts at offset 0.
		viewport.disableSnap();
		viewport.setScroll(0.0f);
	}
	
	/**
	 * Adds to the saved coin total, shows the new total, then saves it; a negative amount
	 * subtracts, and a sum past Integer.MAX_VALUE wraps.
	 */
	private void addGold(int amount)
	{
		int total = SaveData.getTotalCoins(screen) + amount;
		conveyor.setValue(total);
		SaveData.setTotalCoins(screen, total);
	}
	
	@Override
	public final TapListener getItem(int i) {
		return plots[i];
	}
	
	/**
	 * Credits coins for the pack number the billing helper reports: packs 1 to 5 give 8000, 24000,
	 * 60000, 140000 and 240000, and any other value adds nothing. The pack number is only read
	 * here, not cleared.
	 */
	@Override
	public final void a()
	{
		if (com.billing.store.BillingHelper.pendingPack == 1) {
			addGold(8000);
		}
		
		if (com.billing.store.BillingHelper.pendingPack == 2) {
			addGold(24000);
		}
		
		if (com.billing.store.BillingHelper.pendingPack == 3) {
			addGold(60000);
		}
		
		if (com.billing.store.BillingHelper.pendingPack == 4) {
			addGold(140000);
		}
		
		if (com.billing.store.BillingHelper.pendingPack == 5) {
			addGold(240000);
		}
	}
	
	public final void onTouch(float screenX, float screenY, MotionEvent event) 
	{
		// While a slide runs, every touch is ignored.
		if (!transitioning)
		{
			if (!plotSelected)
			{
				viewport.onTouchEvent(screenX, screenY, event);
				touchHandler.onTouch(screenX, screenY, event);
			}
			else
			{
				unlockOverlay.onTouch(screenX, screenY, event);
			}
		}
	}
	
	/**
	 * Repeats the constructor layout against the new size in the same dependency order and
	 * rebuilds the scroll list, which also puts the scroll back at 0.
	 */
	public final void onResize(SceneRenderer layout)
	{
		width = layout.getWidth();
		height = layout.getHeight();
		
		unlockOverlay.alignTo(0.5f, 0.5f, width * 0.5f, height * 0.5f);
		
		meterLeft.alignTo(0.5f, 1.0f, width * 0.1f, height);
		
		meterRight.alignTo(0.5f, 1.0f, width * 0.42f, height * 0.95f);
		
		frame.alignTo(0.5f, 1.0f, width * 0.42f, height);
		
		Layout.alignRelative(arrowA, 0.5f, 0.5f, meterRight, 0.3f, 0.5f);
		
		Layout.alignRelative(arrowB, 0.5f, 0.5f, arrowA, 1.2f, 0.5f);
		
		Layout.alignRelative(conveyor, 0.0f, 0.5f, arrowB, 1.1f, 0.5f);
		
		layout.fitItem(backdropSprite);
		Layout.alignRelative(backdropSprite, 0.5f, 0.5f, layout, 0.5f, 0.5f);
		
		Layout.alignRelative(cornerTag, 0.5f, 1.0f, this, 0.825f, 1.0f);
		
		ScrollConfig config = ScrollList.createConfig(width, height, plots[0].getWidth(), plots[0].getHeight(), plots[0].getWidth() * 0.1f);
		config.vertical = true;
		config.deceleration = 1000.0f;
		config.speedScale = 0.6f;
		config.paddingEnd = 20.0f;
		config.paddingStart = 20.0f;
		
		viewport = new ScrollList(this, config);
		viewport.disableSnap();
		viewport.setScroll(0.0f);
		
		unlockOverlay.onResize(layout);
	}
	
	/**
	 * Ignored while busy. 888 switches to scene 15, sets warning (blocking further taps until
	 * update fades alpha out or clearWarning runs) and advances overlay 1; 999 tells overlay 14 to
	 * return to scene 8 and opens it. The click sound plays for any index once not busy.
	 */
	@Override
	public final void onSelected(Sprite item) 
	{
		if (!isBusy())
		{
			switch (item.getIndex())
			{
				case 888:
					screen.setActiveScene(15);
					warning = true;
					((FarmMenuScene) screen.getOverlay(1)).advance();
					break;
				case 999:
					((MenuScene) screen.getOverlay(14)).setReturnScene(8);
					screen.setActiveScene(14);
					break;
			}
			((TozFamilyFarm) screen.getContext()).playSound(R.raw.button_1);
		}
	}

	@Override
	public final int getCount() {
		return plots.length;
	}
	
	/**
	 * Drawn back to front: backdrop, bottom bar, corner tag, then the scrolling plots, with the
	 * overlay last so it covers everything.
	 */
	@Override
	protected final void drawShape(GL10 gl)
	{
		backdropSprite.draw(gl);
		
		meterLeft.draw(gl);
		
		frame.draw(gl);
		meterRight.draw(gl);
		
		arrowA.draw(gl);
		arrowB.draw(gl);
		conveyor.draw(gl);
		
		cornerTag.draw(gl);
		
		viewport.draw(gl);
		
		if (plotSelected) {
			unlockOverlay.draw(gl);
		}
	}
	
	public final void resetState()
	{
		growing = false;
		shrinking = false;
		transitioning = false;
		translateY = 0.0f;
	}
	
	/**
	 * Grow starts at 0 with speed 0.1 and rises to half the height; shrink starts at full height
	 * with speed 0.5 and falls to 0.
	 */
	public final void setTransition(boolean grow, boolean shrink)
	{
		growing = grow;
		shrinking = shrink;
		transitioning = true;
		// Reading the clock here makes the first update's step measure from the start of the
		// slide.
		lastFrameTime = clock.getElapsed();
		
		if (growing)
		{
			translateY = 0.0f;
			animSpeed = 0.1f;
		}
		else if (shrinking)
		{
			translateY = height;
			animSpeed = 0.5f;
		}
	}
	
	/**
	 * selectedIndex must be set before refresh, which reads the price through getSelectedYield.
	 */
	public final void startPlanting(int i) 
	{
		plotSelected = true;
		selectedIndex = i;
		if (plotSelected) {
			unlockOverlay.refresh();
		}
	}
	public final void stopPlanting() {
		plotSelected = false;
	}
	
	public final boolean isBusy() {
		return warning || transitioning;
	}
	
	/**
	 * Re-reads coins from save data, refreshes each plot and closes the overlay.
	 */
	public final void reset()
	{
		conveyor.setValue(SaveData.getTotalCoins(screen));
		
		for (int i = 0; i < plots.length; i++) {
			plots[i].refreshBox();
		}
		plotSelected = false;
	}
	
	public final void update()
	{
		// alpha drops 0.01 per call, so from 1.0 it takes about 100 calls to reach 0 and clear the
		// warning.
		if (warning)
		{
			alpha -= 0.01f;
			
			if (alpha <= 0.0f)
			{
				alpha = 0.0f;
				warning = false;
			}
		}
		
		for (int i = 0; i < plots.length; i++) {
			plots[i].updateSwing();
		}
		
		// Clock units since the last update; every movement below is scaled by it.
		long diff = clock.getElapsed() - lastFrameTime;
		
		// Speed gains 0.005 per unit, capped at 1. For example from 0.1 with diff 16, speed
		// becomes 0.18 and translateY rises by 2.88; at half the height the slide ends.
		if (growing)
		{
			animSpeed += diff * 0.005f;
			
			if (animSpeed >= 1.0f) {
				animSpeed = 1.0f;
			}
			
			translateY += diff * animSpeed;
			
			if (translateY >= height * 0.5f)
			{
				translateY = height * 0.5f;
				transitioning = false;
				growing = false;
			}
		}
		
		// Speed gains 0.01 per unit up to 3.5; when translateY reaches 0 the slide ends and scene
		// 8 becomes active.
		if (shrinking)
		{
			animSpeed += diff * 0.01f;
			
			if (animSpeed >= 3.5f) {
				animSpeed = 3.5f;
			}
			
			translateY -= diff * animSpeed;
			
			if (translateY <= 0.0f)
			{
				translateY = 0.0f;
				transitioning = false;
				shrinking = false;
				
				screen.setActiveScene(8);
			}
		}
		
		// Stored after both branches so the next diff covers only the next frame.
		lastFrameTime = clock.getElapsed();
	}
	
	public final void clearWarning()
	{
		alpha = 1.0f;
		warning = false;
	}
	
	public final void raiseWarning()
	{
		warning = true;
		growing = false;
		shrinking = false;
	}

	/**
	 * Buys the selected plot when saved coins are at least its price: deducts the price, unlocks
	 * the pack and its first level at selectedIndex*15 (plot 2 unlocks level 30), tells overlay 2
	 * the choice, starts the grow slide and switches to scene 23. Otherwise opens overlay 14 set
	 * to return to scene 8.
	 */
	public final void plantSelected()
	{
		int yieldWillHave = SaveData.getTotalCoins(screen);
		int costToBuy = plots[selectedIndex].getUnlockPrice();
		
		if (yieldWillHave >= costToBuy)
		{
			int total = yieldWillHave - costToBuy;
			SaveData.setTotalCoins(screen, total);
			SaveData.unlockLevelPack(screen, selectedIndex);
			SaveData.unlockLevel(screen, selectedIndex * 15);
			
			((AdConfirmScene) screen.getOverlay(2)).selectItem(selectedIndex);
			setTransition(true, false);
			screen.setActiveScene(23);
		}
		else
		{
			((MenuScene) screen.getOverlay(14)).setReturnScene(8);
			screen.setActiveScene(14);
		}
	}
	
	public final boolean isPlanting() {
		return plotSelected;
	}
	
	public final int getSelectedYield() {
		return plots[selectedIndex].getUnlockPrice();
	}
	
	/**
	 * Plot offered in the overlay; set by startPlanting and read by plantSelected and
	 * getSelectedYield.
	 */
	private int selectedIndex;
}
