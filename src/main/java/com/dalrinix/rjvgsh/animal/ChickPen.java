/*
 * Models one hen house tile on the stage map. The constructor places it from its cell index, marks
 * that grid cell as holding food and works out five seat positions. It then fills those seats with
 * Animal chicks unless the map is the special defense map. The chicks list is the state every
 * other method shares: lookups and kills address a chick by its list index, update and the draw
 * passes walk it each frame, and removeDone prunes it. Drawing is split into separate background,
 * chick, door and roof passes, so the caller decides the layer order.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.animal2.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.StageController;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.game.VisibilityState;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class ChickPen extends Tile{

	/**
	 * Raw list that holds only Animal objects, cast on every read; a chick's position here is the
	 * index that findReadyChick returns and that kill and moveChick expect.
	 */
	private ArrayList chicks = new ArrayList();
	private TexturedQuad baseSprite;
	private TexturedQuad floorSprite;
	private TexturedQuad specialFloorSprite;
	private TexturedQuad roofSprite;
	private TexturedQuad doorSprite;
	private TexturedQuad ladderSprite;
	public TexturedQuad background;
	private float posX;
	private float posY;
	private float offsetX;
	private float offsetY;
	/**
	 * Five seat positions stored as [seat][x, y] and filled once in the constructor, so any seat
	 * index must stay in 0..4.
	 */
	private float slotCoords[][];
	public int houseIndex;
	public VisibilityState mode;
	private SpawnMode mapType;
	private SceneRenderer scene;
	private CellGrid slots;
	private StageScreen game;
	
	public ChickPen(SpawnMode mapType, StageScreen game, CellGrid slots, SceneRenderer scene, int houseIndex, int count)
	{
		this.game = game;
		this.slots = slots;
		this.scene = scene;
		this.mapType = mapType;
		this.houseIndex = houseIndex;
		mode = VisibilityState.Normal;
		this.kind = new HitBox2(EntityKind.HenHouse);
		
		baseSprite = scene.createItem(655361);
		floorSprite = scene.createItem(655360);
		specialFloorSprite = scene.createItem(1507328);
		roofSprite = scene.createItem(1507329);
		doorSprite = scene.createItem(1507330);
		ladderSprite = scene.createItem(1507331);
		
		// The special defense map uses a different floor sprite as its background, so its size
		// also changes the centering offset and the seat positions below.
		if (mapType == SpawnMode.SpecialDefenseMap)
		{
			this.background = this.specialFloorSprite;
		}
		else
		{
			this.background = this.floorSprite;
		}
		// the map is a grid of 24 columns of 50x40 cells, offset by 4 cells in each direction
		final float GRID_SIZE = 50;
		// Example: houseIndex 30 gives column 30 % 24 = 6 and row 30 / 24 = 1, so posX = 50 * 2 =
		// 100 and posY = 40 * -3 = -120.
		posX = GRID_SIZE * (houseIndex % 24 - 4);
		posY = 40 * (houseIndex / 24 - 4);
		// Half the spare room on each axis centers the background inside its 50x40 cell; a
		// background larger than the cell gives a negative offset.
		offsetX = 0.5f * (GRID_SIZE - background.getWidth());
		offsetY = 0.5f * (40 - background.getHeight());
		
		translateX = posX + offsetX;
		translateY = posY + offsetY;
		
		slots.getCells()[houseIndex].mode = CellKind.HAS_FOOD;
		
		// Seats 0, 3 and 4 share one row, half a chick height above the tile origin, with x steps
		// of 0.6 chick widths in the order middle, left, right. Seats 1 and 2 sit a full chick
		// height up and are shifted 0.24 chick widths from the lower row.
		slotCoords = new float[5][2];
		slotCoords[0][0] = translateX + 0.4f * (background.getWidth() - 1.8f * baseSprite.getWidth()) + 0.6f * (1 * baseSprite.getWidth());
		slotCoords[0][1] = translateY + 0.5f * baseSprite.getHeight();
		
		slotCoords[1][0] = translateX + 0.4f * (background.getWidth() - 1.2f * baseSprite.getWidth()) + 0.6f * (0 * baseSprite.getWidth());
		slotCoords[1][1] = translateY + baseSprite.getHeight();
		
		slotCoords[2][0] = translateX + 0.4f * (background.getWidth() - 1.2f * baseSprite.getWidth()) + 0.6f * (1 * baseSprite.getWidth());
		slotCoords[2][1] = translateY + baseSprite.getHeight();
		
		slotCoords[3][0] = translateX + 0.4f * (background.getWidth() - 1.8f * baseSprite.getWidth()) + 0.6f * (0 * baseSprite.getWidth());
		slotCoords[3][1] = translateY + 0.5f * baseSprite.getHeight();
		
		slotCoords[4][0] = translateX + 0.4f * (background.getWidth() - 1.8f * baseSprite.getWidth()) + 0.6f * (2 * baseSprite.getWidth());
		slotCoords[4][1] = translateY + 0.5f * baseSprite.getHeight();
		
		// On the special defense map the list starts empty, and spawnChick is then the only way
		// chicks are added.
		if (mapType != SpawnMode.SpecialDefenseMap)
			spawnChicks(game, scene, count);
		level = 3;
	}
	
	/**
	 * Chick i takes seat i, so a count above five runs past slotCoords and throws
	 * ArrayIndexOutOfBoundsException; a count of zero leaves the list empty.
	 */
	private void spawnChicks(StageScreen game, SceneRenderer scene, int count)
	{
		for (int i = 0; i < count; i++)
		{
			chicks.add(new Animal(game, scene, i, slotCoords[i][0], slotCoords[i][1], false));
		}
	}
	
	/**
	 * Walks the chicks in list order and calls onEvent(kind) on each one still InCell. For any
	 * kind other than Gorilla it stops at the first such chick and returns its index. For Gorilla
	 * every InCell chick is notified, and the index of the last one is returned. Returns -1 when
	 * no chick is InCell.
	 */
	public final int findReadyChick(EntityKind kind)
	{
		int index = -1;
		for (int i = 0; i < chicks.size(); i++)
		{
			if (((Animal)chicks.get(i)).state == ItemState.InCell)
			{
				((Animal)chicks.get(i)).onEvent(kind);
				if (kind != EntityKind.Gorilla)
					return i;
				index = i;
			}
		}
		return index;
	}
	@Override
	public final void update()
	{
		for (int i = 0; i < chicks.size(); i++)
		{
			((Animal)chicks.get(i)).update();
		}
	}
	/**
	 * Only a chick in the Lost state is released at (x, y); any other state makes this a no-op.
	 * The index must be valid for the list, or get throws.
	 */
	public final void moveChick(float x, float y, int chickIndex)
	{
		if (((Animal)chicks.get(chickIndex)).state == ItemState.Lost)
			((Animal)chicks.get(chickIndex)).release(x, y);
	}
	/**
	 * Builds a chick with the final flag true, puts it in hold at (x, y), and registers it both
	 * here and with the spawner. chickIndex only picks the seat and must be in 0..4; the chick is
	 * appended, so its list index depends on how many chicks are already in the list.
	 */
	public final void spawnChick(StageController spawner, float x, float y, int chickIndex)
	{
		Animal animal = new Animal(this.game, this.scene, chickIndex, slotCoords[chickIndex][0], slotCoords[chickIndex][1], true);
		animal.hold(x, y);
		chicks.add(animal);
		spawner.addSprite(animal);
	}
	@Override
	public final void draw(GL10 gl)
	{
		// Push and pop keep the translation from leaking into later draws. On the special defense
		// map the floor is raised a quarter of its height, the same lift used for the door and
		// roof.
		gl.glPushMatrix();
		gl.glTranslatef(translateX, translateY, 0);
		if (this.mapType == SpawnMode.SpecialDefenseMap)
			gl.glTranslatef(0, 0.25f * background.getHeight(), 0);
		background.draw(gl);
		gl.glPopMatrix();
	}
	
	public final void kill(int index)
	{
		((Animal)chicks.get(index)).state = ItemState.Death;
	}
	
	/**
	 * Chicks still InCell are skipped, so this pass draws only chicks that have left their seat.
	 */
	public final void drawChicks(GL10 gl)
	{
		for (int i=0; i < chicks.size(); i++)
		{
			if (((Animal)chicks.get(i)).state != ItemState.InCell)
			{
				((Animal)chicks.get(i)).drawWithHeld(gl);
			}
		}
	}
	
	public final int countFed()
	{
		int result = 0;
		for (int i = 0; i < chicks.size(); i++)
		{
			if (((Animal)chicks.get(i)).isAlive())
				result++;
		}
		return result;
	}
	
	public final void drawRoof(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(translateX, translateY, 0);
		// Centers the ladder horizontally on the background and lifts it to a quarter of the
		// background height, less 0.15 of the height gap. The next translate undoes both extra
		// terms, which leaves the roof at (0, 0.25 * background height) from the tile origin, the
		// same spot where drawDoor puts the door.
		gl.glTranslatef(-(ladderSprite.getWidth() - background.getWidth()) * 0.5f, 0.25f * background.getHeight() - 0.15f * (background.getHeight() - ladderSprite.getHeight()), 0);
		ladderSprite.draw(gl);
		gl.glTranslatef((ladderSprite.getWidth() - background.getWidth()) * 0.5f, 0.15f * (background.getHeight() - ladderSprite.getHeight()), 0);
		
		roofSprite.draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Drops every chick flagged mirrored, then calls returnHome on the survivors; the removal pass
	 * runs first so removed chicks are never sent home.
	 */
	public final void removeDone()
	{
		for (int i = 0; i < chicks.size(); i++)
		{
			// Steps back after a removal so the element that shifts into index i is checked.
			if (((Animal)chicks.get(i)).mirrored)
				chicks.remove(i--);
		}
		
		for (int i = 0; i < chicks.size(); i++)
		{
			((Animal)chicks.get(i)).returnHome();
		}
	}
	
	public final void drawDoor(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(translateX, translateY, 0);
		gl.glTranslatef(0, 0.25f * background.getHeight(), 0);
		doorSprite.draw(gl);
		gl.glPopMatrix();
	}
	
	public final ArrayList getChicks()
	{
		return chicks;
	}
	
	@Override
	public final float getProgress()
	{
		// The same y as the base of the door and roof: a quarter of the background height above
		// the tile origin.
		return translateY + 0.25f * background.getHeight();
	}
}
