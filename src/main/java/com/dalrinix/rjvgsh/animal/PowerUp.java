/*
 * Keeps a hittable tile with a health value, a bar sprite and three pulsing decoration sprites.
 * init() builds the sprites once. activate() re-arms the state flags and refills the bar, and
 * reset() sets motion, start delay and looping for a new run. onHit() lets the game confirm a tool
 * hit, then records the tool, when it struck and how long its effect lasts, and lowers health.
 * animateFlicker() pulses the decorations by the time since its previous call.
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.engine.scroll.ScrollBar;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import java.util.Random;

public class PowerUp extends Tile
{

  public StageScreen         game;

  protected SpawnMode        motion;
  public CellGrid              owner;
  public int              dropCount;

  protected ScrollBar     sprite;
  protected TexturedQuad             icon;
  protected boolean          looping;
  protected boolean          frozen;
  public boolean          disabled;
  public boolean          paused;
  public boolean          active       = true;
  public boolean          visible4;
  public boolean          hitFlag;
  public boolean          enabled       = true;
  public boolean          ready;
  public boolean          rested;

  public Random           rng          = new Random();

  public ToolKind         item;
  public float            health;

  protected SceneRenderer track;

  protected boolean       hit;
  protected boolean       done;
  protected long          startMs;

  public long             hitTime;
  public long             startTime;

  protected TexturedQuad[] flickerSprites = new TexturedQuad[3];
  protected boolean[]     flickerState = new boolean[3];

  protected long          iceTime;
  
  /**
   * Length of the current hit effect in ms; onHit() sets it from the shared duration values below.
   */
  public int durationMs = 200;

  protected long          lastFlicker;

  public float            maxHealth;
  public float            moveInterval;

  /**
   * These are static, so changing one changes it for every instance.
   */
  public static int   slowDuration = 200;
  public static int   mediumDuration = 1600;
  public static int   longDuration = 4000;

  public int           targetCell;

  /**
   * startDelay is truncated to whole milliseconds for startMs.
   */
  public PowerUp(StageScreen game, CellGrid cell, SceneRenderer scene, EntityKind animal, float startDelay, boolean looping)
  {
    init(game, cell, scene, animal, looping);

    startMs = (long) (startDelay);
  }

  private void init(StageScreen game, CellGrid cell, SceneRenderer scene, EntityKind animal, boolean looping)
  {
    this.game = game;
    track = scene;
    owner = cell;

    this.kind = new HitBox2(animal);
    this.animal = animal;

    level = 2;

    ready = true;

    this.looping = looping;

    hit = false;

    sprite = new ScrollBar(scene.getEntry(131100), scene.getEntry(131099), scene.getEntry(131100).width);
    icon = scene.createItem(131083);
    icon.setOrigin(0.5f, 0.5f);

    for (int i = 0; i < flickerSprites.length; i++)
    {
      flickerSprites[i] = scene.createItem(131084);
      flickerSprites[i].setOrigin(0.5f, 0.5f);

      // Each decoration starts with a random direction and alpha, so the three pulse out of step.
      flickerState[i] = rng.nextBoolean();

      flickerSprites[i].alpha = rng.nextFloat();
    }

    flickerSprites[0].rotation = 30;
    flickerSprites[1].rotation = 5;
    flickerSprites[2].rotation = -15;
  }

  public void reset(SpawnMode motion, int[] startPoints, float startDelay, boolean carriesKey, boolean looping)
  {
    this.motion = motion;

    ready = true;

    startMs = (long) (startDelay);

    this.looping = looping;

    frozen = false;
  }

  public void onHit(ToolKind weapon, float x, float y)
  {
    // A hit counts only while enabled and not disabled, and only if game.isHitByTool confirms the
    // tool reached this tile at x, y.
    if (enabled && !disabled)
    {
      if (game.isHitByTool(this, weapon, x, y))
      {
        hitFlag = true;
        hitTime = game.getElapsed();

        if (weapon == ToolKind.Bomb)
        {
          // While frozen by an ICE hit, a Bomb keeps the longer ICE duration instead of cutting it
          // to mediumDuration. The LandMine and ZhaYaoTong branches behave the same way.
          if (!frozen)
          {
            durationMs = mediumDuration;
          }
          
          item = ToolKind.Bomb;
        }
        else if (weapon == ToolKind.LandMine)
        {
          if (!frozen)
          {
            durationMs = mediumDuration;
          }

          item = ToolKind.LandMine;
        }
        else if (weapon == ToolKind.ICE)
        {
          // ICE always sets the longest duration and records iceTime. frozen stays true until
          // activate() or reset() clears it.
          durationMs = longDuration;

          item = ToolKind.ICE;

          frozen = true;

          iceTime = game.getElapsed();
        }
        else if (weapon == ToolKind.ZhaYaoTong || weapon == ToolKind.InvincibleBomb)
        {
          if (!frozen)
          {
            durationMs = mediumDuration;
          }

          item = ToolKind.ZhaYaoTong;
        }

        // Each hit subtracts the weapon cost from health, and the result never drops below 0.
        health = health - game.getToolPower(weapon);

        if (health <= 0)
        {
          health = 0;
        }

        hit = true;
      }
    }
  }

  public void activate()
  {
    visible4 = true;
    rested = true;

    hitFlag = false;

    enabled = true;
    disabled = false;

    done = false;

    startTime = game.getElapsed();

    paused = false;

    frozen = false;

    // Puts the bar back to full.
    sprite.setProgress(1.0f);
  }

  public final boolean isDone()
  {
    return done;
  }

  public final void animateFlicker()
  {
    // Alpha moves 0.005 per ms, so a full swing from 0 to 1 takes 200 ms, and a 16 ms frame moves
    // it by 0.08. On the frame it turns around, a sprite can pass slightly below 0 or above 1.
    long delta = game.getElapsed() - lastFlicker;

    for (int i = 0; i < flickerSprites.length; i++)
    {
      if (flickerState[i])
      {
        flickerSprites[i].alpha += delta * 0.005f;
      }
      else
      {
        flickerSprites[i].alpha -= delta * 0.005f;
      }

      // The direction flips at each limit, so every decoration pulses back and forth.
      if (flickerSprites[i].alpha <= 0.0f)
      {
        flickerState[i] = true;
      }
      else if (flickerSprites[i].alpha >= 1.0f)
      {
        flickerState[i] = false;
      }
    }

    lastFlicker = game.getElapsed();
  }

  @Override
  public final boolean isSelected()
  {
    return !disabled;
  }
}
