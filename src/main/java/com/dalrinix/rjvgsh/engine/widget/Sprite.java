/*
 * Base for touchable sprites with three looks. drawShape picks drawSelected, drawPressed or
 * drawNormal from the flags, and subclasses override those hooks. press, release and reset toggle
 * pressed. contains hit-tests a screen point against the size widened by margins.
 */
package com.dalrinix.rjvgsh.engine.widget;

import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;

import javax.microedition.khronos.opengles.GL10;

public abstract class Sprite extends ColorDrawable {

  protected float marginRight, marginLeft, marginTop, marginBottom;
  protected boolean pressed = false, selected;

  /**
   * -1 until setIndex or a subclass assigns it.
   */
  protected int index = -1;

  public Sprite() {
    this.visible = true;
  }

  public Sprite(float width, float height) {
    this.width = width;
    this.height = height;
    this.visible = true;
  }

  public final int getIndex() {
    return this.index;
  }

  public final void setMargins(float left, float top, float right, float bottom) {
    this.marginBottom = bottom;
    this.marginTop = top;
    this.marginLeft = left;
    this.marginRight = right;
  }

  public final void setIndex(int index) {
    this.index = index;
  }

  @Override
  protected void drawShape(GL10 gl)  {
    if (!this.visible) {
      return;
    }

    // Selected takes precedence over pressed when both are set.
    if (this.selected) {
      this.drawSelected(gl);
    } else if (this.pressed) {
      this.drawPressed(gl);
    } else {
      this.drawNormal(gl);
    }
  }

  public void setSelected(boolean enabled) {
    this.selected = enabled;
  }

  protected void drawSelected(GL10 gl) { }

  public boolean contains(float x, float y) {
    // Invisible or selected sprites take no hits. Margins widen each side: width 100 with margins
    // 10 left and 5 right accepts local x from -10 to 105.
    if (!this.visible || this.selected) {
      return false;
    }

    x = this.screenToLocalX(x);
    if (x < -this.marginLeft || x > this.width + this.marginRight) {
      return false;
    }

    y = this.screenToLocalY(y);
    if (y < -this.marginBottom || y > this.height + this.marginTop) {
      return false;
    }

    return true;
  }

  public final void press() {
    this.pressed = true;
  }

  protected void drawNormal(GL10 gl) { }

  public final void release() {
    this.pressed = false;
  }

  protected void drawPressed(GL10 gl) { }

  /**
   * Same effect as release: only the pressed flag is cleared.
   */
  public final void reset() {
    this.pressed = false;
  }
}
