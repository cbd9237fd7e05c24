/*
 * Places a static decoration at a grid index and blocks that cell. It is drawn as two clipped
 * quads picked by the fence variant: a main quad, and a half-transparent alternate drawn beneath
 * it. The constructor builds seven frame pairs and keeps only the pair at fenceData.variant. It
 * mirrors both quads horizontally when flipped, converts the index to world coordinates, and then
 * positions the alternate relative to the main quad.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.d.scene.sprite.ClippedQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.world.FenceData;

import javax.microedition.khronos.opengles.GL10;

public final class LevelTile extends Tile
{
	private int index;
	private TexturedQuad normalSprite;
	private TexturedQuad altSprite;
	private boolean flipped;
	private TexturedQuad[] frames = new TexturedQuad[7];
	private TexturedQuad[] altFrames = new TexturedQuad[7];
	private ClippedQuad[] frameSprites = new ClippedQuad[7];
	private ClippedQuad[] altSprites = new ClippedQuad[7];
	
	public boolean selected = false;
	
	public LevelTile(CellGrid map, SceneRenderer screen, FenceData fenceData)
	{
		level = 1;
		width = 50f;
		height = 40f;
		setSize(0.5f, 0.5f);
		
		index = fenceData.index;
		frames[0] = screen.createItem(3473408);
		frames[1] = screen.createItem(3473409);
		frames[2] = screen.createItem(3473410);
		frames[3] = screen.createItem(3473414);
		frames[4] = screen.createItem(3473415);
		frames[5] = screen.createItem(3473416);
		frames[6] = screen.createItem(3473417);
		
		// Each frame is wrapped in a ClippedQuad clipped to the frame's full size; the alternate
		// set below trims 3.9 units off the width.
		for(int i = 0; i < frames.length; i++)
		{
			frameSprites[i] = new ClippedQuad(frames[i].getMesh());
			frameSprites[i].setClipSize(frames[i].getWidth(), frames[i].getHeight());
		}
		
		altFrames[0] = screen.createItem(3473411);
		altFrames[1] = screen.createItem(3473412);
		altFrames[2] = screen.createItem(3473413);
		altFrames[3] = screen.createItem(3473418);
		altFrames[4] = screen.createItem(3473419);
		altFrames[5] = screen.createItem(3473420);
		altFrames[6] = screen.createItem(3473421);
		
		for(int i = 0; i < altFrames.length; i++)
		{
			altSprites[i] = new ClippedQuad(altFrames[i].getMesh());
			altSprites[i].setClipSize(altFrames[i].getWidth() - 3.9f, altFrames[i].getHeight());
		}
		
		// variant indexes the seven-element arrays, so it must lie between 0 and 6.
		normalSprite = frameSprites[fenceData.variant];
		altSprite = altSprites[fenceData.variant];
		normalSprite.setSize(0.5f, 0.5f);
		altSprite.setSize(0.5f, 0.5f);
		flipped = fenceData.flipped;
		
		// A negative x scale mirrors both quads horizontally.
		if(flipped)
		{
			normalSprite.setScale(-1f, 1f);
			altSprite.setScale(-1f, 1f);
		}
		
		// the grid is 24 cells wide
		translateX = 50f * ((index % 24) - 4);
		translateY = 40f * ((index / 24) - 4);
		gridIndex = index;
		
		map.getCells()[index].mode = CellKind.NO_WAY;
		altSprite.alpha = 0.5f;
		
		// Variant 1 is raised to 0.98 of the height, and all other variants to 1.15.
		if(fenceData.variant == 1)
		{
			normalSprite.setPosition(width, 0.98f * height);
		}
		else
		{
			normalSprite.setPosition(width, 1.15f * height);
		}
		// Centres altSprite on the point at half the width and 60% of the height of normalSprite,
		// so it follows wherever the main quad was placed.
		Layout.alignRelative(altSprite, 0.5f, 0.5f, normalSprite, 0.5f, 0.6f);
	}

	@Override
	protected final void drawShape(GL10 gl)
	{
		altSprite.draw(gl);
		normalSprite.draw(gl);
	}
}
