/*
 * Animates one sprite thrown along a parabola from a launch point. update() recomputes the offset
 * from the time since launch, spins the sprite, and once it has gone far enough sideways fades it
 * until it is done. draw() places it at the launch point plus that offset. init() serves both the
 * constructor and reset(), so one instance can be reused for a new throw.
 */
package com.dalrinix.rjvgsh.animal;

import android.util.FloatMath;

import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ArcProjectile extends Tile
{
  private StageScreen       game;
  private SceneRenderer        view;

  private TexturedQuad sprite;

  /**
   * lastTimeA is set only in init(), so it marks the launch. lastTimeB moves on every update() and
   * gives the per-frame step for spin and fade.
   */
  private long         lastTimeA;
  private long         lastTimeB;
  private boolean      done;

  private float        speedX;
  private float        gravity;
  private float        angle;
  private float        fadeStart;
  private float        fadeAlpha;

  private float        launchX;
  private float        launchY;
  private float        offsetX;
  private float        offsetY;

  private Random       rng   = new Random();

  public ArcProjectile(StageScreen game, SceneRenderer view, boolean flipped, float x, float y)
  {
    this.game = game;
    this.view = view;

    init(flipped, x, y);
  }

  private void init(boolean flipped, float x, float y)
  {
    lastTimeA = game.getElapsed();

    if (flipped)
    {
      sprite = view.createItem(3014660);
    }
    else
    {
      sprite = view.createItem(3014659);
    }

    sprite.setOrigin(0.5f, 0.5f);

    fadeStart = 75.0f;

    done = false;

    lastTimeA = game.getElapsed();
    lastTimeB = game.getElapsed();

    launchX = x;
    launchY = y;

    offsetX = 0.0f;
    offsetY = 0.0f;

    fadeAlpha = 1.0f;

    // Horizontal speed is 40 to 59, and the angle is 0.8 to 1.2 radians in steps of 0.1.
    speedX = 40.0f + rng.nextInt(20);
    gravity = 11.0f;

    angle = 0.8f + 0.1f * rng.nextInt(5);
  }

  @Override
  public final void update()
  {
    if (done)
      return;

    long delta = game.getElapsed() - lastTimeA;
    long deltaRot = game.getElapsed() - lastTimeB;

    sprite.rotation -= 0.9f * deltaRot;

    float timeScale = 0.01f * delta;

    // Position is closed-form in t = delta/100. For speedX 50, angle 0.8 and 100 ms: x = 50*cos
    // 0.8 ≈ 34.8 and y ≈ 35.9 - 5.5 = 30.4.
    offsetX = speedX * timeScale * FloatMath.cos(angle);
    offsetY = speedX * timeScale * FloatMath.sin(angle) - timeScale * (gravity * timeScale) / 2;

    if (offsetX > fadeStart)
    {
      // At 0.0015 per ms the alpha goes from 1 to 0 in about 667 ms.
      fadeAlpha = fadeAlpha - 0.0015f * deltaRot;
      if (fadeAlpha <= 0.0f)
      {
        done = true;
      }
    }

    sprite.alpha = fadeAlpha;

    lastTimeB = game.getElapsed();
  }

  public final void reset(boolean flipped, float x, float y)
  {
    init(flipped, x, y);
  }

  @Override
  public final void draw(GL10 gl)
  {
    if (done)
      return;

    // Push and pop keep the translation from carrying into later draws.
    gl.glPushMatrix();

    gl.glTranslatef(launchX + offsetX, launchY + offsetY, 0.0f);

    sprite.draw(gl);

    gl.glPopMatrix();

  }

  public final boolean isDone()
  {
    return done;
  }

}
