/*
 * Keeps a tray of up to five item slots, one per tool kind the player holds, each with a count
 * label. loadItems and addItem fill the counts and append icon and counter in pairs to the
 * parallel slots and slotCounters lists. updateSlotPositions then gives each kind the base x of
 * its list index, which drives the hit tests in handleTouch and canTapAt and the position from
 * getSlotX. A drag over a stocked slot takes one item and sets busy, after which update lowers the
 * tray and drops emptied slots; update also runs the slide, retract and flash timers, and
 * onButtonEvent flips between expanded and collapsed.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.animal.Obstacle;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class ItemTray {
	// -- displays the item inventory tray --
	private static final ToolKind[] typeOrder = { ToolKind.LandMine, ToolKind.ShouJia, ToolKind.Bomb, ToolKind.Bomb, ToolKind.ZhaYaoTong };

	/**
	 * Base x of each kind's slot, copied from slotBaseX, or 0x7FFFFFFF when the kind has no slot;
	 * as a float that value puts the kind's touch band far past any on-screen x, so no touch
	 * matches it.
	 */
	private float shouJiaX, landMineX, bombX, zhaYaoTongX, iceX;
	/**
	 * Set once a drag takes an item; while it holds, update lowers the tray and removes emptied
	 * slots, and onButtonEvent ignores buttons. A touch release or a drag that takes nothing
	 * clears it.
	 */
	private boolean busy;
	private int bombCount, shouJiaCount, landMineCount, zhaYaoTongCount, iceCount;
	private boolean touchHandled; // one fire per touch
	private boolean retracting;
	private boolean sliding;
	/**
	 * True while the tray is expanded with toggles[1] shown; false once collapsed, which also
	 * makes handleTouch ignore touches.
	 */
	private boolean showingFirst;
	private boolean bombFlash, shouJiaFlash, landMineFlash, zhaYaoTongFlash, iceFlash;
	private long bombTime, shouJiaTime, landMineTime, zhaYaoTongTime, iceTime;
	private boolean refreshPending;
	private boolean shouJiaAdded, landMineAdded, bombAdded, zhaYaoTongAdded, iceAdded;
	private ArrayList<TexturedQuad> slots;
	private ArrayList<CounterLabel> slotCounters;
	private float[] slotX; // current x position of each slot
	/**
	 * Holds the left edge of each slot minus one spaced slot width, so a slot's touch band is
	 * slotBaseX[i] + 1.05w to slotBaseX[i] + 2.05w. That band is where the slot sits once fully expanded
	 * at slotTargetX[i].
	 */
	private float[] slotBaseX; // base x position of each slot, used for hit tests
	private float[] slotTargetX; // x position of each slot when fully expanded
	/**
	 * Code returned by handleTouch: 1 bomb, 2 zhaYaoTong, 3 landMine, 4 shouJia, 5 ice, 6 when
	 * nothing was taken.
	 */
	private int selectedResult;
	private ToggleSprite[] toggles;
	float touchDownX = 0.0F;
	float touchDownY = 0.0F;
	private StageScreen game;
	private TexturedQuad slotFrame, selectedSlotFrame;
	private float slotY;
	private float startX;
	private TexturedQuad bombIcon, shouJiaIcon, landMineIcon, zhaYaoTongIcon, iceIcon;
	private CounterLabel bombCounter, shouJiaCounter, landMineCounter, zhaYaoTongCounter, iceCounter;
	private float iconOffsetX; // shared offset for icon + counter text

	public ItemTray(StageScreen game, SceneRenderer gw) {
		slots = new ArrayList<TexturedQuad>();
		slotX = new float[5];
		slotBaseX = new float[5];
		slotTargetX = new float[5];
		slotCounters = new ArrayList<CounterLabel>();
		// 6 means no selection, as in clearSelection. The tray starts expanded and sliding out,
		// with toggles[0] hidden below.
		selectedResult = 6;
		toggles = new ToggleSprite[2];
		showingFirst = true;
		sliding = true;

		this.game = game;
		slotFrame = gw.createItem(0x2C0015);
		selectedSlotFrame = gw.createItem(0x2C0016);

		// initial Y coordinate of the tray frame
		slotY = 1.2F * -slotFrame.getHeight();
		startX = 0.2F * slotFrame.getWidth();

		bombIcon = gw.createItem(0x2C000D);
		shouJiaIcon = gw.createItem(0x2C000C);
		landMineIcon = gw.createItem(0x2C000E);
		zhaYaoTongIcon = gw.createItem(0x2C000F);
		iceIcon = gw.createItem(0x2C0010);

		toggles[0] = new ToggleSprite(gw.createItem(0x2C0011), gw.createItem(0x2C0012), 0xA);
		toggles[1] = new ToggleSprite(gw.createItem(0x2C0013), gw.createItem(0x2C0014), 0xB);
		toggles[0].visible = false;

		bombCounter = new CounterLabel(gw.getEntry(0x2C0026), 0.0F, 0xA);
		bombCounter.setSize(1.0F, -0.1F);
		shouJiaCounter = new CounterLabel(gw.getEntry(0x2C0026), 0.0F, 0xA);
		shouJiaCounter.setSize(1.0F, -0.1F);
		landMineCounter = new CounterLabel(gw.getEntry(0x2C0026), 0.0F, 0xA);
		landMineCounter.setSize(1.0F, -0.1F);
		zhaYaoTongCounter = new CounterLabel(gw.getEntry(0x2C0026), 0.0F, 0xA);
		zhaYaoTongCounter.setSize(1.0F, -0.1F);
		iceCounter = new CounterLabel(gw.getEntry(0x2C0026), 0.0F, 0xA);
		iceCounter.setSize(1.0F, -0.1F);

		iconOffsetX = selectedSlotFrame.getWidth();
		layoutSlots();
		updateCounters();
	}

	/**
	 * Sets the start, base and expanded x positions of every slot.
	 */
	private void layoutSlots() {
		// Each slot starts collapsed at startX; its expanded x is i+1 spacings of 1.05 widths out
		// and its base x one spacing less. With width 100 and startX 20, slot 0 gets base 20 and
		// target 125, slot 4 base 440 and target 545.
		for (int i = 0; i < slotX.length; i++)
		{
			slotX[i] = startX;
			slotTargetX[i] = startX + slotFrame.getWidth() * 1.05F * (i + 1);
			slotBaseX[i] = startX + slotFrame.getWidth() * 1.05F * i;
		}
	}

	private void updateCounters() {
		// sync counter labels to live inventory counts
		bombCounter.setValue(bombCount);
		shouJiaCounter.setValue(shouJiaCount);
		landMineCounter.setValue(landMineCount);
		zhaYaoTongCounter.setValue(zhaYaoTongCount);
		iceCounter.setValue(iceCount);
	}

	private void clearSelection() {
		selectedResult = 6;
		busy = false;
	}

	/**
	 * Gives each listed icon the base x position of its slot index.
	 */
	private void updateSlotPositions() {
	    // Only kinds present in slots are updated, so callers that remove a kind set its sentinel
	    // themselves. Index order decides each band, so removing one slot shifts every later kind
	    // one spacing left.
	    for (int i = 0; i < slots.size(); i++)
			if (slots.get(i) == shouJiaIcon)
			{
				shouJiaX = slotBaseX[i];
			}
			else
			if (slots.get(i) == landMineIcon)
			{
				landMineX = slotBaseX[i];
			}
			else
			if (slots.get(i) == bombIcon)
			{
				bombX = slotBaseX[i];
			}
			else
			if (slots.get(i) == zhaYaoTongIcon)
			{
				zhaYaoTongX = slotBaseX[i];
			}
			else
			if (slots.get(i) == iceIcon)
			{
				iceX = slotBaseX[i];
			}
	}

	public final int handleTouch(float x, float y, MotionEvent me) {
		// Reset each call so any path that takes nothing returns 6; touches are ignored while
		// animating or collapsed.
		selectedResult = 6;
		if (sliding || retracting || !showingFirst)
		{
			return selectedResult;
		}
		// Action codes are MotionEvent's ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2); any
		// other action returns 6.
		switch (me.getAction()) {
		case 0:
			touchDownX = x;
			touchDownY = y;
			break;

		case 1:
			busy = false;
			touchHandled = false;
			break;

		case 2:
			// An item is taken on a move, not a tap: the touch must drift more than 5 from its
			// down point, and touchHandled limits it to one item per gesture until release.
			if (!touchHandled && (Math.abs(x - touchDownX) > 5F || Math.abs(y - touchDownY) > 5F))
			{
				if (y < slotY + slotFrame.getHeight())
				{
					// Bands are checked in the order shouJia, landMine, bomb, zhaYaoTong, ice, and
					// the first containing x wins. A band runs from 1.05 to 2.05 widths past the
					// base x, the slot's expanded position: width 100 and base 20 give 125 to 225,
					// ends excluded.
					if (x > shouJiaX + slotFrame.getWidth() * 1.05F && x < shouJiaX + slotFrame.getWidth() * 2.05F)
					{
						if (shouJiaCount != 0)
						{
							selectedResult = 4;
							busy = true;
							shouJiaCount--;
							shouJiaFlash = true;
							// Stamps the flash start; update clears the flash 300 elapsed units
							// later and draw shows the selected frame until then.
							shouJiaTime = game.getElapsed();
						}
						else
						{
							clearSelection();
						}
					}
					else
					if (x > landMineX + slotFrame.getWidth() * 1.05F && x < landMineX + slotFrame.getWidth() * 2.05F)
					{
						if (landMineCount != 0)
						{
							selectedResult = 3;
							busy = true;
							landMineCount--;
							landMineFlash = true;
							landMineTime = game.getElapsed();
						}
						else
						{
							clearSelection();
						}
					}
					else
					if (x > bombX + slotFrame.getWidth() * 1.05F && x < bombX + slotFrame.getWidth() * 2.05F)
					{
						if (bombCount != 0)
						{
							selectedResult = 1;
							busy = true;
							bombCount--;
							bombFlash = true;
							bombTime = game.getElapsed();
						}
						else
						{
							clearSelection();
						}
					}
					else
					if (x > zhaYaoTongX + slotFrame.getWidth() * 1.05F && x < zhaYaoTongX + slotFrame.getWidth() * 2.05F)
					{
						if (zhaYaoTongCount != 0)
						{
							selectedResult = 2;
							busy = true;
							zhaYaoTongCount--;
							zhaYaoTongFlash = true;
							zhaYaoTongTime = game.getElapsed();
						}
						else
						{
							clearSelection();
						}
					}
					else
					if (x > iceX + slotFrame.getWidth() * 1.05F && x < iceX + slotFrame.getWidth() * 2.05F)
					{
						if (iceCount != 0)
						{
							selectedResult = 5;
							busy = true;
							iceCount--;
							iceFlash = true;
							iceTime = game.getElapsed();
						}
						else
						{
							clearSelection();
						}
					}
					else
					{
						clearSelection();
					}
					if (busy)
					{
						updateCounters();
					}
					// Set for any move above the limit, hit or miss, so later moves in this
					// gesture are ignored.
					touchHandled = true;
				}
			}
			break;
		}
		return selectedResult;
	}

	public final void update() {
		// advance slot slide animation and retract/expand tracks per state flags
		if (busy)
		{
			// While busy the tray sinks 8 per call to -1.2 heights, its starting floor; otherwise
			// it rises 8 per call to 0.2 heights.
			slotY -= 8F;
			if (slotY < -1.2F * slotFrame.getHeight())
			{
			    slotY = -1.2F * slotFrame.getHeight();
			}

			// Each empty kind leaves both lists at once to keep them paired, its added flag clears
			// so addSlotFor can list it again, and its x becomes the sentinel so no band or
			// getSlotX uses a stale slot.
			if (bombCount == 0) {
				// remove depleted slots from the active list
				slots.remove(bombIcon);
				slotCounters.remove(bombCounter);
				bombAdded = false;
				bombX = 0x7FFFFFFF;
			}
			if (shouJiaCount == 0)
			{
				slots.remove(shouJiaIcon);
				slotCounters.remove(shouJiaCounter);
				shouJiaAdded = false;
				shouJiaX = 0x7FFFFFFF;
			}
			if (landMineCount == 0)
			{
				slots.remove(landMineIcon);
				slotCounters.remove(landMineCounter);
				landMineAdded = false;
				landMineX = 0x7FFFFFFF;
			}
			if (zhaYaoTongCount == 0)
			{
				slots.remove(zhaYaoTongIcon);
				slotCounters.remove(zhaYaoTongCounter);
				zhaYaoTongAdded = false;
				zhaYaoTongX = 0x7FFFFFFF;
			}
			if (iceCount == 0)
			{
				slots.remove(iceIcon);
				slotCounters.remove(iceCounter);
				iceAdded = false;
				iceX = 0x7FFFFFFF;
			}
			updateSlotPositions();
		}
		else
		{
			slotY += 8F;
			if (slotY >= slotFrame.getHeight() * 0.2F)
			{
			    slotY = slotFrame.getHeight() * 0.2F;
			}
		}
		if (refreshPending)
		{
			// hide the tray when the total item count is zero
			int i = bombCount + shouJiaCount + landMineCount + zhaYaoTongCount + iceCount;
			// With no items at all the tray collapses: the slide stops, a retract starts and the
			// collapsed button is shown.
			if (i == 0)
			{
				sliding = false;
				retracting = true;
				showingFirst = false;
				toggles[0].visible = true;
				toggles[1].visible = false;
			}
			refreshPending = false;
		}
		if (retracting)
		{
			// All slots move 25 per call toward startX and clamp there; the retract ends when the
			// last, farthest slot arrives.
			for (int j = 0; j < slotX.length; j++)
			{
			    slotX[j] -= 25F;
				if (slotX[j] <= startX)
				{
					slotX[j] = startX;
				}
				if (slotX[slotX.length - 1] <= startX)
				{
					retracting = false;
				}
			}
		}
		if (sliding)
		{
			// Each slot moves 25 per call toward its own target; the last has the farthest, so
			// once it arrives all have. Width 100 and startX 20 take (545 - 20) / 25 = 21 calls.
			for (int j = 0; j < slotX.length; j++)
			{
				slotX[j] += 25F;
				if (slotX[j] >= slotTargetX[j])
				{
					slotX[j] = slotTargetX[j];
				}
				if (slotX[slotX.length - 1] >= slotTargetX[slotX.length - 1])
				{
					sliding = false;
				}
			}
		}
		if (bombFlash)
		{
			if (game.getElapsed() - bombTime >= 300L)
			{
				bombFlash = false;
			}
		}
		if (shouJiaFlash)
		{
			if (game.getElapsed() - shouJiaTime >= 300L)
			{
				shouJiaFlash = false;
			}
		}
		if (landMineFlash)
		{
			if (game.getElapsed() - landMineTime >= 300L)
			{
				landMineFlash = false;
			}
		}
		if (zhaYaoTongFlash)
		{
			if (game.getElapsed() - zhaYaoTongTime >= 300L)
			{
				zhaYaoTongFlash = false;
			}
		}
		if (iceFlash)
		{
			if (game.getElapsed() - iceTime >= 300L)
			{
				iceFlash = false;
			}
		}
	}

	public final void onButtonEvent(Sprite button) {
		if (sliding || retracting || busy)
		{
			return;
		}
		if (showingFirst)
		{
			// 0xB and 0xA are the values given to toggles[1] and toggles[0] when built, so only
			// the shown button acts in each state.
			if (0xB == button.getIndex())
			{
				showingFirst = false;
				retracting = true;
			    toggles[0].visible = true;
			    toggles[1].visible = false;
			}
		}
		else
		if (0xA == button.getIndex())
		{
			showingFirst = true;
			sliding = true;
			toggles[1].visible = true;
			toggles[0].visible = false;
		}
	}

	/**
	 * Adds one of the kind, flashes its slot and lists it if needed; other kinds leave counts
	 * unchanged. A collapsed tray expands again so the new item shows.
	 */
	public final void addItem(ToolKind index) {
		// increment the appropriate counter and trigger appropriate flash timer
	    switch (index) {
		case LandMine:
			landMineFlash = true;
			landMineCount++;
			landMineTime = game.getElapsed();
			addSlotFor(ToolKind.LandMine);
			break;

		case Bomb:
			bombFlash = true;
			bombCount++;
			bombTime = game.getElapsed();
			addSlotFor(ToolKind.Bomb);
			break;

		case ZhaYaoTong:
			zhaYaoTongFlash = true;
			zhaYaoTongCount++;
			zhaYaoTongTime = game.getElapsed();
			addSlotFor(ToolKind.ZhaYaoTong);
			break;

		case ShouJia:
			shouJiaFlash = true;
			shouJiaCount++;
			shouJiaTime = game.getElapsed();
			addSlotFor(ToolKind.ShouJia);
			break;

		case ICE:
			iceFlash = true;
			iceCount++;
			iceTime = game.getElapsed();
			addSlotFor(ToolKind.ICE);
			break;

		default:
			break;
		}
		updateCounters();
		if (!showingFirst)
		{
			sliding = true;
			retracting = false;
			showingFirst = true;
			toggles[1].visible = true;
			toggles[0].visible = false;
		}
	}

	/**
	 * Rebuilds the tray from a level's objects, each of which must be an Obstacle or the cast
	 * throws. Slot order follows the first listed object of each kind, and refreshPending lets the
	 * next update collapse the tray if nothing arrived.
	 */
	public final void loadItems(ArrayList build) {
		// reset all state, then add slots and counts for the listed objects
		busy = false;
		sliding = true;
		retracting = false;
		showingFirst = true;
		startX = 0.2F * slotFrame.getWidth();
		slotY = -1.2F * slotFrame.getHeight();
		landMineCount = bombCount = iceCount = zhaYaoTongCount = shouJiaCount = 0;
		refreshPending = true;
		selectedResult = 6;
		for (int i = 0; i < slotX.length; i++)
		{
		    slotX[i] = startX;
		}

		toggles[1].visible = true;
		toggles[0].visible = false;
		bombAdded = shouJiaAdded = landMineAdded = zhaYaoTongAdded = iceAdded = false;
		slots.clear();
		slotCounters.clear();

		iceX = zhaYaoTongX = bombX = landMineX = shouJiaX = 0x7FFFFFFF;

		for (int i = 0; i < build.size(); i++)
		{
			Obstacle ok = (Obstacle) build.get(i);
			// Only objects with state -10 that are not deployed get a slot. A slot is added even
			// when the object has not arrived, but its count goes up only if it has arrived.
			if (ok.layer != -10 || ok.isDeployed())
			{
				continue;
			}
			ToolKind type = ok.toolKind;
			addSlotFor(type);
			if (ok.arrived)
			{
			    switch (type) {
				case LandMine:
					landMineCount++;
					break;

				case Bomb:
					bombCount++;
					break;

				case ZhaYaoTong:
					zhaYaoTongCount++;
					break;

				case ShouJia:
					shouJiaCount++;
					break;

				case ICE:
					iceCount++;
					break;

				default:
					break;
				}
			}
		}

		updateCounters();

		iceFlash = zhaYaoTongFlash = landMineFlash = shouJiaFlash = bombFlash = false;
	}

	/**
	 * Draws each listed slot at its x position with its counter label
	 * next to it, then the tray toggle button.
	 */
	public final void draw(GL10 g) {
		// slots, slotCounters and slotX share index i, so icon, counter and x come from one
		// position; glPopMatrix undoes each slot's translation.
		for (int i = 0; i < slots.size(); i++)
		{

			g.glPushMatrix();

			g.glTranslatef(slotX[i], slotY, 0.0F);

			boolean selected = shouJiaFlash && slots.get(i) == shouJiaIcon || landMineFlash && slots.get(i) == landMineIcon || bombFlash && slots.get(i) == bombIcon || zhaYaoTongFlash && slots.get(i) == zhaYaoTongIcon || iceFlash && slots.get(i) == iceIcon;
			if (selected)
			{
			    selectedSlotFrame.draw(g);
			}
			else
			{
			    slotFrame.draw(g);
			}
			slots.get(i).draw(g);

			g.glTranslatef(iconOffsetX, 0.0F, 0.0F);
			slotCounters.get(i).draw(g);

			g.glPopMatrix();
		}
		g.glPushMatrix();
		// The toggle sits at startX, 0.05 heights below the tray: toggles[1] when expanded,
		// toggles[0] when collapsed.
		g.glTranslatef(startX, (slotY - 0.05F * slotFrame.getHeight()), 0.0F);
		if (showingFirst)
		{
		    toggles[1].draw(g);
		}
		else
		{
		    toggles[0].draw(g);
		}
		g.glPopMatrix();
	}

	/**
	 * Same vertical limit, bands and check order as handleTouch, but only reports whether the
	 * first band hit has stock, taking nothing.
	 */
	public final boolean canTapAt(float x, float y) {
		if (y >= slotY + slotFrame.getHeight())
		{
			return false;
		}
		if (x > shouJiaX + slotFrame.getWidth() * 1.05F && x < shouJiaX + slotFrame.getWidth() * 2.05F)
		{
			return shouJiaCount != 0;
		}
		if (x > landMineX + slotFrame.getWidth() * 1.05F && x < landMineX + slotFrame.getWidth() * 2.05F)
		{
			return landMineCount != 0;
		}
		if (x > bombX + slotFrame.getWidth() * 1.05F && x < bombX + slotFrame.getWidth() * 2.05F)
		{
			return bombCount != 0;
		}
		if (x > zhaYaoTongX + slotFrame.getWidth() * 1.05F && x < zhaYaoTongX + slotFrame.getWidth() * 2.05F)
		{
			return zhaYaoTongCount != 0;
		}
		if (x > iceX + slotFrame.getWidth() * 1.05F && x < iceX + slotFrame.getWidth() * 2.05F)
		{
			return iceCount != 0;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns 1.5 widths past the base x, 0.45 widths into the expanded slot; width 100 and base
	 * 20 give 170.
	 */
	public final float getSlotX(ToolKind index) {
		float result = 0.0F;
		switch (index) {
		case LandMine:
			result = landMineX + slotFrame.getWidth() * 1.5F;
			break;

		case Bomb:
			result = bombX + slotFrame.getWidth() * 1.5F;
			break;

		case ZhaYaoTong:
			result = zhaYaoTongX + slotFrame.getWidth() * 1.5F;
			break;

		case ShouJia:
			result = shouJiaX + slotFrame.getWidth() * 1.5F;
			break;

		case ICE:
			result = iceX + slotFrame.getWidth() * 1.5F;
			break;

		default:
			result = 0.0F;
			break;
		}

		// Only the exact sentinel matches here. If the kind has no slot, the returned x is where
		// the next slot would go, the one at index slots.size(). With five listed slots that index
		// is 5, past the end of slotBaseX.
		if (result == 0x7FFFFFFF)
		{
			// A kind with no slot holds the float 2^31, where floats are 256 apart, so adding 1.5
			// widths leaves it unchanged while that is under 128.
			result = slotBaseX[slots.size()] + slotFrame.getWidth() * 1.5F;
		}

		return result;
	}

	public final ToggleSprite[] getButtons() {
		return toggles;
	}

	public final float getCenterY() {
		return slotY + 0.5F * slotFrame.getHeight();
	}

	/**
	 * The added flags keep each kind to one entry, so slots never exceeds five, the length of the
	 * position arrays. Positions are recomputed even when nothing was added.
	 */
	public final void addSlotFor(ToolKind kind) {
		// skip kinds that already have a slot
		if (kind == ToolKind.ShouJia && !shouJiaAdded)
		{
			shouJiaAdded = true;
			slots.add(shouJiaIcon);
			slotCounters.add(shouJiaCounter);
		}
		else
		if (kind == ToolKind.LandMine && !landMineAdded)
		{
			landMineAdded = true;
			slots.add(landMineIcon);
			slotCounters.add(landMineCounter);
		}
		else
		if (kind == ToolKind.Bomb && !bombAdded)
		{
			bombAdded = true;
			slots.add(bombIcon);
			slotCounters.add(bombCounter);
		}
		else
		if (kind == ToolKind.ZhaYaoTong && !zhaYaoTongAdded)
		{
			zhaYaoTongAdded = true;
			slots.add(zhaYaoTongIcon);
			slotCounters.add(zhaYaoTongCounter);
		}
		else
		if (kind == ToolKind.ICE && !iceAdded)
		{

			iceAdded = true;
			slots.add(iceIcon);
			slotCounters.add(iceCounter);
		}
		updateSlotPositions();
	}

	public final void markDirty() {
		refreshPending = true;
	}

	public final int[] getCounts() {
		// Order is landMine, shouJia, bomb, ice, zhaYaoTong, unlike elsewhere in this class, so
		// callers must index by it.
		return (new int[] { landMineCount, shouJiaCount, bombCount, iceCount, zhaYaoTongCount });
	}
}
