/*
 * Contract for objects driven by the scene each frame: update with the renderer, draw with GL, and
 * react to viewport changes and touches.
 */
package com.dalrinix.rjvgsh.engine;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.render.SceneRenderer;

import javax.microedition.khronos.opengles.GL10;

public interface Updatable {
  public abstract void update(SceneRenderer renderer);

  public abstract void onViewportChanged(SceneRenderer renderer, float width, float height);

  public abstract void draw(GL10 gl);

  public abstract boolean onTouch(float x, float y, MotionEvent event);
}
