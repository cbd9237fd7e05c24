/*
 * Models a breakable node on the map grid that loses energy when a weapon overlaps it during
 * update or a tool touch lands in onPointerHit. Both paths subtract an amount and then call
 * collect. collect locks the animation frame to the share of energy already taken, shows floating
 * text and plays a sound whenever that frame changes, and starts a wobble that update decays over
 * elapsed time. Once energy reaches zero the node is finished and depleted, and it ignores hits
 * until reset restores full energy and frame zero.
 */
package com.dalrinix.rjvgsh.animal;

import android.util.FloatMath;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.FenceData;
import com.ycyvah.hgsbrr.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class CrystalNode extends Tile
{
	private StageScreen clock;
	private int cellIndex;
	private AnimatedSprite leftSprite;
	private AnimatedSprite rightSprite;
	private AnimatedSprite previousSprite;
	private float energy;
	private float maxEnergy;
	private long lastTick;
	private boolean active;
	private boolean finished;
	private float wobblePhase = 0f;
	private float amplitude;
	private TexturedQuad glow;
	private boolean depleted;
	private boolean onRightSprite;
	private SceneRenderer screen;
	private Random random = new Random();
	
	public boolean collected;
	
	public CrystalNode(StageScreen clock, CellGrid map, SceneRenderer screen, FenceData fenceData)
	{
		this.clock = clock;
		this.screen = screen;
		this.animal = EntityKind.Crystal;
		
		cellIndex = fenceData.index;
		gridIndex = cellIndex;
		
		maxEnergy = this.clock.getAnimalHealth(animal, false);
		energy = maxEnergy;
		kind = new HitBox2(animal);
		
		leftSprite = new AnimatedSprite(this.clock, screen, 851968, 3, 0.5f, 0.0f, 100);
		rightSprite = new AnimatedSprite(this.clock, screen, 851977, 3, 0.5f, 0.0f, 100);
		leftSprite.setPosition(leftSprite.getWidth() * 0.25f, 0.0f);
		rightSprite.setPosition(leftSprite.getWidth() * 0.25f, 0.0f);
		// One of the two sprites is picked at random for each node; onRightSprite records that
		// choice and is passed to showFloatingText.
		previousSprite = random.nextBoolean() ? leftSprite : rightSprite;
		
		if(previousSprite == rightSprite)
		{
			onRightSprite = true;
		}
		
		glow = screen.createItem(131114);
		glow.setSize(0.5f, 0.5f);
		glow.setScale(0.5f, 0.5f);
		glow.setPosition(glow.getWidth() * 0.18f, glow.getHeight() * 0.1f);
		glow.alpha = 0.3f;
		
		translateX = getScreenX(cellIndex);
		translateY = getScreenY(cellIndex);
		
		// The occupied cell is marked NO_WAY so the grid treats it as blocked while the node
		// exists.
		map.getCells()[cellIndex].mode = CellKind.NO_WAY;
		previousSprite.lockFrame(0);
		amplitude = 10f;
	}
	
	private void collect()
	{
		collected = true;
		active = true;
		wobblePhase = 0f;
		amplitude = 10f;
		lastTick = clock.getElapsed();
		
		// Clamping to zero keeps the frame index below on the last frame; collected is cleared so
		// the finishing hit does not count as a collection.
		if(energy <= 0)
		{
			energy = 0;
			finished = true;
			depleted = true;
			collected = false;
		}
		// the shown frame follows the energy already taken
		final int frameIndex = previousSprite.getFrameIndex();
		// Example: maxEnergy 10, energy 4, 3 frames gives (10 - 4) / 10 * 2 = 1.2, truncated to
		// frame 1; at energy 0 it gives 2, the last frame.
		int index2 = (int)((maxEnergy - energy) / maxEnergy * (previousSprite.getFrameCount() - 1));
		previousSprite.lockFrame(index2);
		if(frameIndex != index2)
		{
			clock.showFloatingText(onRightSprite, 3, GameBalance.getGridSize(clock.getMode(), clock.getLevelNumber()), translateX, translateY);
			((TozFamilyFarm)screen.getContext()).playSound(R.raw.crystal);
		}
	}
	
	@Override
	public final void update()
	{
		if(!finished)
		{
			if(clock.isHitByWeapon(this, translateX, translateY))
			{
				energy -= clock.getPlayerSpeed();
				collect();
			}
			else
			{
				// collected stays true only for updates in which a weapon hit landed; onPointerHit
				// can also set it.
				collected = false;
			}
			
			if(active)
			{
				final long diff = clock.getElapsed() - lastTick;
				// Amplitude starts at 10 and falls 0.03 per elapsed unit, so the wobble lasts
				// about 333 units before active clears.
				amplitude -= 0.03f * diff;
				if(amplitude < 0.0f)
				{
					active = false;
				}
				else
				{
					wobblePhase += 0.07f * diff;
					// Rotation is sin(phase) * amplitude * 0.6, so at amplitude 10 the sprite
					// swings at most 6 degrees each way.
					previousSprite.rotation = 60.0f * (0.01f * (FloatMath.sin(wobblePhase) * amplitude));
					lastTick = clock.getElapsed();
				}
			}
		}
	}
	
	public final void onPointerHit(ToolKind weaponKind, float touchX, float touchY)
	{
		if(!finished)
		{
			if(clock.isHitByTool(this, weaponKind, touchX, touchY))
			{
				this.energy -= clock.getToolPower(weaponKind);
				collect();
			}
		}
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		glow.draw(gl);
		previousSprite.draw(gl);
	}
	
	public final void reset()
	{
		energy = maxEnergy;
		previousSprite.lockFrame(0);
		collected = false;
		active = false;
		wobblePhase = 0f;
		amplitude = 10f;
		finished = false;
		depleted = false;
	}
	
	@Override
	public final boolean isSelected()
	{
		// Always false, so this node never reports itself as selected.
		return false;
	}
	
	public final boolean isDepleted()
	{
		return depleted;
	}
}
