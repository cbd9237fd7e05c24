/*
 * Shows a row of three star tiles for one level, sized from an entry's width and height. The level
 * number is index*rowSpacing+slot; the stored star count 0 to 3 picks how many tiles use the first
 * of two sprites, and the row is hidden while the next level is locked. setIndex only changes
 * visibility, while setState replaces the tiles and visibility directly.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.render.SceneRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class PlotRow extends ColorDrawable
{
	private TexturedQuad[] tiles;
	
	private ColorQuad label;
	
	private SceneRenderer screen;
	
	private int slot;
	
	/**
	 * Levels per index; multiplied by index to get the level number.
	 */
	private int rowSpacing;
	
	private int index;
	
	private boolean hidden;

	public PlotRow(SceneRenderer renderer, int slot, int inScene, float entryWidth, float entryHeight)
	{
		screen = renderer;
		width = entryWidth * 1.5f;
		height = entryHeight * 0.3f;
		
		tiles = new TexturedQuad[3];
		
		this.slot = slot;
		this.rowSpacing = inScene;
		
		// index is still 0 here, so the star count read is the one for level slot.
		setTiles(renderer, SaveData.getLevelStar(renderer, (((this.index) * this.rowSpacing) + this.slot)));
		
		label = new ColorQuad(width, height);
		label.setColors(new int[]{
			0x484498,
			0x3086D3
		});
	}
	
	/**
	 * Stage n gives the first n tiles the first sprite and the rest the second; for example stage
	 * 2 gives two of the first and one of the second.
	 */
	private void setTiles(SceneRenderer renderer, int stage)
	{
		switch (stage)
		{
			case 0:
				tiles[0] = renderer.createItem(720911);
				tiles[1] = renderer.createItem(720911);
				tiles[2] = renderer.createItem(720911);
				break;
			case 1:
				tiles[0] = renderer.createItem(720910);
				tiles[1] = renderer.createItem(720911);
				tiles[2] = renderer.createItem(720911);
				break;
			case 2:
				tiles[0] = renderer.createItem(720910);
				tiles[1] = renderer.createItem(720910);
				tiles[2] = renderer.createItem(720911);
				break;
			case 3:
				tiles[0] = renderer.createItem(720910);
				tiles[1] = renderer.createItem(720910);
				tiles[2] = renderer.createItem(720910);
				break;
		}
		
		// Tiles sit at 32.5%, 50% and 67.5% of the width, at height 0.
		tiles[0].alignTo(0.5f, 0.5f, width * 0.325f, height * 0.0f);
		tiles[1].alignTo(0.5f, 0.5f, width * 0.500f, height * 0.0f);
		tiles[2].alignTo(0.5f, 0.5f, width * 0.675f, height * 0.0f);
	}
	
	public final void setIndex(int i)
	{
		index = i;
		// The row is hidden while the next level (index*rowSpacing+slot+1) is still locked.
		hidden = SaveData.isLevelLocked(screen, (((index) * rowSpacing) + slot) + 1);
	}
	
	/**
	 * Takes the star count and visibility from the caller without reading save data; index is left
	 * unchanged.
	 */
	public final void setState(SceneRenderer renderer, int level, boolean hidden)
	{
		setTiles(renderer, level);
		this.hidden = hidden;
	}
	
	@Override
	protected final void drawShape(GL10 gl)
	{
		if (!hidden)
		{
			tiles[0].draw(gl);
			tiles[1].draw(gl);
			tiles[2].draw(gl);
		}
	}
}
