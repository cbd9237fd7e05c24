/*
 * Models a tile on a grid cell that can move in three ways. launch() followed by interpolate()
 * glides it from another cell into its own cell over a set time. updatePosition() bounces it
 * vertically with a shrinking amplitude, and isReady() acts as a repeating timer. The first
 * constructor places it at a free position, sets alive and primes the bounce and timer. The second
 * puts it on a cell index with a lane value and alive false. reset() returns it to its own cell
 * and restores lane, flags and timer.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public class Vehicle extends Tile
{
  public StageScreen      game;
  public ToolKind         bounds;
  public int              spriteCount;

  public int              lane;
  public int              baseLane;
  protected boolean       alive;

  public float            duration = 400.0f;
  public boolean          active;
  public boolean          landed = true;

  public long             startTime;
  public float            startX;
  public float            startY;
  public float            endX;
  public float            endY;

  protected boolean       resetPending;
  protected long          lastTime;
  protected int           interval;
  public long             timestamp;

  protected SceneRenderer tileSet;
  public HitBox           displayTarget;
  public TexturedQuad     drawTarget;

  private boolean         looping;

  /**
   * A decayAmount of 10 maps to a bounce height of 60; the value shrinks at each turning point.
   */
  private float           decayAmount   = 10.0f;

  private long            lastTick;
  private float           gravity       = 1.0f;
  private boolean         rising        = true;
  private float           bounceHeight;
  private float           limitY;

  /**
   * gravity is the bounce speed per ms and drops by 0.0025 per ms, so from 1.0 it reaches 0 after
   * 400 ms of ticks.
   */
  private float           accelStep     = -0.0025f;
  public boolean          reversed;
  public boolean          flagged;
  public float            speedX;
  public boolean          moving;

  public int              direction;

  public Vehicle(SceneRenderer scene, StageScreen game, ToolKind w, float x, float y, EntityKind animal)
  {
    this.game = game;
    this.tileSet = scene;
    this.bounds = w;
    this.animal = animal;

    // lane comes from GameBalance for this tool, and baseLane keeps it for reset().
    lane = GameBalance.getItemLimit(scene, false, bounds);

    baseLane = lane;
    looping = true;
    moving = looping;

    this.direction = -10;

    // The cell index below uses 50-wide columns, 40-tall rows, 24 cells per row and an offset of
    // 4. So x=100, y=80 gives 6 + 6*24 = 150.
    translateX = x;
    translateY = y;

    // Grid cell index derived from the position
    spriteCount = (int) (translateX / 50.0f) + 4 + ((int) (translateY / 40.0f) + 4) * 24;

    this.alive = true;

    bounceHeight = 60.0f;
    // The first bounce peak sits bounceHeight (60) above the start position.
    limitY = translateY + bounceHeight;
    lastTick = game.getElapsed();

    // interval is the period isReady() checks, taken from game.getToolDamage for this tool.
    interval = game.getToolDamage(bounds);
    
    lastTime = game.getElapsed();
  }

  public Vehicle(SceneRenderer view, StageScreen listener, ToolKind effect, int startIndex, int lane, boolean looping, int dir, EntityKind entity, boolean flag)
  {
    this.game = listener;
    this.tileSet = view;
    this.bounds = effect;
    this.spriteCount = startIndex;

    translateX = getScreenX(startIndex);
    translateY = getScreenY(startIndex);

    // The lane is the given value when flag is set, 20 on level 1, and otherwise the GameBalance
    // limit for the tool.
    if (flag)
    {
      this.lane = lane;
    }
    else
    {
      if (game.getLevelNumber() == 1)
      {
        this.lane = 20;
      }
      else
      {
        this.lane = GameBalance.getItemLimit(view, false, bounds);
      }
    }

    baseLane = this.lane;

    animal = entity;
    this.looping = looping;
    moving = this.looping;

    this.direction = dir;

    alive = false;
  }

  public void onHit(int x, int y, TextureManager textures)
  {

  }

  @Override
  protected final void drawShape(GL10 gl)
  {
  }

  public boolean handleTouch(float x, float y, MotionEvent event)
  {
    return false;
  }

  public void onMove(float x, float y)
  {
  }

  public void setLane(int lane)
  {
    this.lane = lane;
  }

  // Bounces vertically with a shrinking amplitude until the speed runs out
  protected final void updatePosition()
  {
    long currentTime = game.getElapsed();
    long delta = currentTime - lastTick;

    if (rising)
    {
      translateY = translateY + gravity * delta;

      // Past the peak, the overshooting step is undone, the height shrinks and the next limit is
      // set below. With delta 16, decayAmount 10 becomes 8.88 and the next bounce spans 53.28.
      if (translateY > limitY)
      {
        rising = false;

        decayAmount -= delta * 0.07;

        if (decayAmount <= 0.0f)
        {
          decayAmount = 0.0f;
        }

        translateY -= gravity * delta;

        bounceHeight = decayAmount / 10.0f * 60.0f;
        limitY = translateY - bounceHeight;
      }
    }
    else
    {
      translateY -= gravity * delta;

      // This mirrors the upper turning point for the lower one.
      if (translateY < limitY)
      {
        rising = true;

        decayAmount -= delta * 0.07;

        if (decayAmount <= 0.0f)
        {
          decayAmount = 0.0f;
        }

        translateY += gravity * delta;

        bounceHeight = decayAmount / 10.0f * 60.0f;
        limitY = translateY + bounceHeight;
      }
    }

    gravity = gravity + accelStep * delta;

    // Once speed reaches 0 the bounce stops moving and alive is cleared.
    if (gravity <= 0.0f)
    {
      gravity = 0.0f;
      alive = false;
    }

    lastTick = game.getElapsed();
  }

  /**
   * The sprite starts at the given cell and glides to its own cell (this.spriteCount) over
   * duration ms. landed stays false until the glide finishes.
   */
  public final void launch(int spriteCount)
  {
    moving = true;

    landed = false;

    startTime = game.getElapsed();
    startX = getScreenX(spriteCount);
    startY = getScreenY(spriteCount);
    endX = getScreenX(this.spriteCount);
    endY = getScreenY(this.spriteCount);

    translateX = startX;
    translateY = startY;

    alive = false;
  }

  public final void reset()
  {
    this.timestamp = game.getElapsed();

    translateX = getScreenX(spriteCount);
    translateY = getScreenY(spriteCount);

    // Restores the lane chosen at construction, undoing any setLane() call.
    lane = baseLane;

    flagged = false;
    reversed = false;

    landed = true;

    // After a reset, interpolate() moves only looping instances, until launch() sets moving again.
    moving = looping;

    interval = game.getToolDamage(bounds);
    lastTime = game.getElapsed();

    alive = false;

    active = false;
  }

  public final void interpolate()
  {
    if (moving)
    {
      // Progress is elapsed/duration. With the default 400, 200 ms in gives 0.5, the midpoint. At
      // 1.0 or more the position is left where it last was and the sprite is marked landed.
      float fraction = (game.getElapsed() - startTime) / duration;

      if (fraction >= 1.0f)
      {
        landed = true;
      }
      else
      {
        translateX = startX + (endX - startX) * fraction;
        translateY = startY + (endY - startY) * fraction;
      }
    }
  }

  @Override
  public final HitBox2 getKind()
  {
    return null;
  }

  public int getCapacity()
  {
    return 0;
  }

  public final boolean isReady()
  {
    // A pending reset makes the next call return true at once and restarts the period.
    if (resetPending)
    {
      lastTime = game.getElapsed();

      resetPending = false;

      return true;
    }

    long currentTime = game.getElapsed();


    // Each true result restarts the period, so with interval 500 it returns true at most once per
    // 500 ms. An interval of 0 or less makes every call true.
    if (currentTime - lastTime >= interval)
    {
      lastTime = game.getElapsed();
      return true;
    }

    return false;
  }

  public final void restartTimer()
  {
    lastTime = game.getElapsed();
  }

  public final void requestReset()
  {
    resetPending = true;
  }

}
