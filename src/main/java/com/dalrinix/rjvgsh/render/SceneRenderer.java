/*
 * Root scene node sized to the screen's logical area. It owns the TextureManager, a TextCache
 * built over texture item 0, and a SceneManager, and forwards scene and texture calls to them.
 * time runs once per frame: it applies pending scene transitions and turns the wall-clock gap into
 * a clamped frame delta and a running elapsed total.
 */
package com.dalrinix.rjvgsh.render;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.dalrinix.rjvgsh.engine.ScreenInfo;
import com.dalrinix.rjvgsh.geom.TextCache;
import com.dalrinix.rjvgsh.d.scene.Placeable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scene.AbstractScene;
import com.game.sprites.graphics.texture.Texture;

import java.util.HashMap;
import java.util.Map;

/**
 * Root placeable that spans the screen, anchored by its negative left/bottom edges. It owns frame
 * timing, scenes and textures.
 */
public final class SceneRenderer extends Placeable
{
  /**
   * When set, time ignores the clock and reports FRAME_LIMIT milliseconds for every frame.
   */
  public static boolean DEBUG = false;
  public static int FRAME_LIMIT = 50;
  static final float[] scratch = new float[2];
  protected Context context;
  protected Handler handler;
  protected ScreenInfo screen;
  /**
   * Set at construction and by requestRefresh; the next time call restarts the frame clock, so
   * that frame's delta is zero.
   */
  protected boolean ready;
  private TextCache pipeline;
  private long elapsed;
  private long frameTime;
  private long startTime;
  private float deltaSeconds;
  private boolean paused;
  private Map itemMap;
  private TextureManager loader;
  private SceneManager sceneManager;

  public SceneRenderer(Activity activity, Handler handler, SlotResolver resolver, ScreenInfo screen, TextureManager manager)
  {
    this(activity, handler, resolver, manager);
    setScreen(screen);
  }

  /**
   * Leaves screen unset, so the public constructor calls setScreen afterwards. Page 0 is queued
   * for loading, and the TextCache takes item 0 from that page.
   */
  private SceneRenderer(Activity activity, Handler handler, SlotResolver resolver, TextureManager loader)
  {
    context = activity;
    this.handler = handler;
    itemMap = new HashMap();
    this.loader = loader;
    this.loader.queueLoad(0);
    pipeline = new TextCache(getEntry(0));
    sceneManager = new SceneManager(this, resolver, loader);
    ready = true;
  }

  /**
   * Returns the delta in milliseconds. Example: calls at 1000 and then 1250 give 250, clamped to
   * 100, while a clock going backwards gives 0.
   */
  public final long time(long now)
  {
    synchronized(this) {
      sceneManager.applyTransition();
      if(ready) {
        startTime = now;
        ready = false;
      }
      if(DEBUG) {
        frameTime = FRAME_LIMIT;
        startTime = now;
      } else {
        // Clamp the frame delta to 0..100 ms
        frameTime = now - startTime;
        startTime = now;
        if(frameTime < 0L) {
          frameTime = 0L;
        } else if(frameTime > 100L) {
          frameTime = 100L;
        }
      }
      // Example: a 100 ms delta becomes 0.1 seconds.
      deltaSeconds = frameTime / 1000.0F;
      elapsed = frameTime + elapsed;
      return frameTime;
    }
  }

  public final AbstractScene getCurrentScene()
  {
    return sceneManager.getCurrentScene();
  }

  public final void setActiveScene(int sceneId)
  {
    sceneManager.pushScene(sceneId);
  }

  /**
   * fitItem, fillItem, resize, scaleX and scaleY all read screen, so it must be set before they
   * run.
   */
  public final void setScreen(ScreenInfo screen)
  {
    this.screen = screen;
    width = screen.logicalWidth;
    height = screen.logicalHeight;
    anchorX = -screen.left;
    anchorY = -screen.bottom;
  }

  /**
   * Textures wider than 5:3 get one uniform scale from the screen height, while others are
   * stretched on each axis. Example: a 1000 by 500 texture has ratio 2, so only the height decides
   * its scale.
   */
  public final void fitItem(TexturedQuad sprite)
  {
    Texture texture = sprite.getMesh();
    if(texture.width / texture.height > 1.6666666F) {
      sprite.setScale(screen.logicalHeight / texture.height);
    } else {
      sprite.setScale(screen.logicalWidth / texture.width, screen.logicalHeight / texture.height);
    }
  }

  public final void addScene(AbstractScene scene)
  {
    sceneManager.registerScene(scene);
  }

  public final void setPaused(boolean paused)
  {
    this.paused = paused;
  }

  /**
   * Indices are consecutive, so a run crosses into the next page if it passes a multiple of 65536.
   * getItem returns null for an unknown page, and that null goes into the quad.
   */
  public final TexturedQuad[] spawnItems(int index, int count)
  {
    TexturedQuad[] sprites = new TexturedQuad[count];
    for(int i = 0; i < count; i++) {
      sprites[i] = new TexturedQuad(loader.getItem(index + i));
    }
    return sprites;
  }

  public final TexturedQuad[] spawnItemsFrom(int[] indices)
  {
    int length = indices.length;
    TexturedQuad[] sprites = new TexturedQuad[length];
    for(int i = 0; i < length; i++) {
      sprites[i] = new TexturedQuad(loader.getItem(indices[i]));
    }
    return sprites;
  }

  public final AbstractScene getOverlay(int index)
  {
    return sceneManager.findScene(index);
  }

  public final void setStartTime(long time)
  {
    startTime = time;
  }

  public final void fillItem(TexturedQuad sprite)
  {
    Texture texture = sprite.getMesh();
    // Matches the screen width and leaves the vertical scale at 1.
    sprite.setScale(screen.logicalWidth / texture.width, 1.0F);
  }

  public final Texture getEntry(int index)
  {
    return loader.getItem(index);
  }

  public final TexturedQuad createItem(int index)
  {
    return new TexturedQuad(loader.getItem(index));
  }

  /**
   * Re-reads the current screen's size and edges, then passes the new viewport to the scenes.
   */
  public final void resize()
  {
    width = screen.logicalWidth;
    height = screen.logicalHeight;
    anchorX = -screen.left;
    anchorY = -screen.bottom;
    sceneManager.onViewportChanged(width, height);
  }

  public final void releaseCaches()
  {
    sceneManager.startInitialScene();
  }

  public final TextCache getPipeline()
  {
    return pipeline;
  }

  public final void resetPipeline()
  {
    pipeline.reset();
  }

  public final TextureManager getLoader()
  {
    return loader;
  }

  public final float scaleX(float value)
  {
    return screen.toWorldX(value);
  }

  public final void requestRefresh()
  {
    ready = true;
  }

  public final float scaleY(float value)
  {
    return screen.toWorldY(value);
  }

  public final void resetTimer()
  {
    frameTime = 0L;
    sceneManager.suspendInactive();
    loader.markDirty();
    pipeline.reset();
  }

  public final Resources getResources()
  {
    return context.getResources();
  }

  public final Context getContext()
  {
    return context;
  }

  public final boolean isAttached()
  {
    return sceneManager.getCurrentScene().isSwitchable(this);
  }
}
