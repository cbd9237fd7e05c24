/*
 * Sprite variant whose setSelected sets a disabled flag instead of the selected look; while
 * disabled, contains reports no hit.
 */
package com.dalrinix.rjvgsh.engine.widget;

import javax.microedition.khronos.opengles.GL10;

public final class LockableSprite extends Sprite {

  protected boolean disabled;

  public LockableSprite() {}

  public LockableSprite(float width, float height, int index) {
    super(width, height);
    this.setIndex(index);
  }

  @Override
  protected final void drawShape(GL10 gl) {
    if (this.disabled || !this.visible) {
      return;
    }

    if (!this.pressed) {
      return;
    }
  }

  @Override
  public final void setSelected(boolean disabled) {
    this.disabled = disabled;
  }

  @Override
  protected final void drawSelected(GL10 gl) {}

  @Override
  public final boolean contains(float x, float y) {
    // The disabled flag overrides the base hit test; otherwise Sprite's margin-extended bounds
    // check applies.
    if (this.disabled) {
      return false;
    }

    return super.contains(x, y);
  }
}
