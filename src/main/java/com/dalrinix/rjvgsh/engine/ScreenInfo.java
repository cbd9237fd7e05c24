/*
 * Maps screen pixels to a logical coordinate space whose shorter side is 480 units and sets the
 * matching orthographic projection. updateLayout must run after ScreenMetrics holds the current
 * size, and apply then loads the projection and the viewport.
 */
package com.dalrinix.rjvgsh.engine;

import android.content.pm.ActivityInfo;

import javax.microedition.khronos.opengles.GL10;

public final class ScreenInfo {
  private static final float LOGICAL_SIDE = 480.0f;

  private float scale;
  private float offsetX;
  private float offsetY;

  public float left;
  public float right;
  public float top;
  public float bottom;
  public float near;
  public float far;
  public float logicalWidth;
  public float logicalHeight;

  public ScreenInfo() {
    this.scale = 1.0f;
    this.offsetX = 0.0f;
    this.offsetY = 0.0f;
    this.near = -1.0f;
    this.far = 1.0f;
    updateLayout();
  }

  public float toWorldX(float x) {
    return this.left + x * this.scale;
  }

  public float toWorldY(float y) {
    // Pixel y grows downward while world y grows upward, so y is flipped and pixel 0 maps to the
    // top edge.
    return this.bottom + this.logicalHeight - y * this.scale;
  }

  public void updateLayout() {
    int width = ScreenMetrics.instance.getWidth();
    int height = ScreenMetrics.instance.getHeight();

    // The shorter side is always mapped to 480 logical units.
    if (ScreenMetrics.instance.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      float base = width / LOGICAL_SIDE;
      this.scale = 1.0f / base;
      this.logicalWidth = LOGICAL_SIDE;
      this.logicalHeight = height / base;
    } else if (ScreenMetrics.instance.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      float base = height / LOGICAL_SIDE;
      this.scale = 1.0f / base;
      this.logicalWidth = width / base;
      this.logicalHeight = LOGICAL_SIDE;
    }

    // Both offsets stay 0, so left and bottom are 0 and the view spans 0 to logicalWidth and 0 to
    // logicalHeight.
    this.left = -this.logicalWidth * this.offsetX;
    this.right = this.left + this.logicalWidth;
    this.bottom = -this.logicalHeight * this.offsetY;
    this.top = this.bottom + this.logicalHeight;
  }

  public void apply(GL10 gl) {
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    gl.glOrthof(this.left, this.right, this.bottom, this.top, this.near,
        this.far);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
    gl.glViewport(0, 0, ScreenMetrics.instance.getWidth(),
        ScreenMetrics.instance.getHeight());
  }
}
