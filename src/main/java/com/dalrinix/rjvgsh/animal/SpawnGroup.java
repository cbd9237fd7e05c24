/*
 * Places a tile on the grid cell given by index and marks that cell NO_WAY. It tracks the tile's
 * health and whether a weapon hit it this frame. update() refreshes the hit flag through
 * game.isHitByWeapon and clamps health at 0. reset() restores health and clears the flags.
 * updateChildren() updates the Particle list and hands dead particles back to the GameWorld pool.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.GameWorld;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SpawnGroup extends Tile
{
  public GameWorld               pool;

  public StageScreen          game;
  public CellGrid                 owner;
  public SceneRenderer               view;

  public int                  width2;
  public int                  height2;

  public boolean              hidden;
  public boolean              paused;

  public ArrayList<Particle>     children       = new ArrayList<Particle>();

  public int                  index;
  public int[]                slots;
  public int                  spawnX;
  public int                  spawnY;

  public float                health;
  public float                maxHealth;

  public boolean              flagA;
  public boolean              destroyed;
  public boolean              hitThisFrame;
  public boolean              broken;

  public Random rng = new Random();

  public SpawnGroup(StageScreen game, CellGrid cell, SceneRenderer scene, int startIndex, EntityKind animal, GameWorld pool, int spawnX, int spawnY, int width, int height)
  {
    this.owner = cell;
    this.view = scene;
    this.game = game;
    this.kind = new HitBox2(animal);

    index = startIndex;
    
    // Screen position comes from the grid index, and gridIndex keeps that same index.
    this.translateX = getScreenX(index);
    this.translateY = getScreenY(index);
    
    gridIndex = index;

    owner.getCells()[index].mode = CellKind.NO_WAY;

    // maxHealth keeps the starting weight and health is the running value. reset() copies
    // maxHealth back into health.
    maxHealth = game.getAnimalHealth(animal, false);
    health = maxHealth;

    this.pool = pool;

    this.animal = animal;

    this.spawnX = spawnX;
    this.spawnY = spawnY;

    this.width2 = width;
    this.height2 = height;
  }

  @Override
  public void update()
  {
    // hitThisFrame is recomputed on every update, so it holds only the latest result.
    if (game.isHitByWeapon(this, translateX, translateY))
    {
      hitThisFrame = true;
    }
    else
    {
      hitThisFrame = false;
    }
    
    // A negative health set elsewhere becomes 0 at the next update().
    if (health <= 0.0f)
    {
      health = 0.0f;
    }
  }

  public void onHitItem(ToolKind weapon, float x, float y)
  {

  }

  @Override
  protected void drawShape(GL10 gl)
  {

  }

  public void reset()
  {
    hitThisFrame = false;

    health = maxHealth;

    broken = false;

    flagA = false;
    destroyed = false;
  }

  public boolean isFinished()
  {
    return false;
  }

  @Override
  public final boolean isSelected()
  {
    return false;
  }

  public final void updateChildren()
  {
    Particle child;

    // The loop walks backwards, so removing the current particle does not shift the ones still to
    // visit.
    for (int i = children.size() - 1; i >= 0; i--)
    {
      child = children.get(i);

      child.update();

      if (child.isDead())
      {
        children.remove(child);
        // Dead particles leave the list and go back to the pool.
        pool.recycle(child);
      }
    }
  }

}
