/*
 * A Sprite that draws one of two DrawableNodes: the normal node when idle, and the second node for
 * both the pressed and selected looks. Its size is taken from the normal node, and the index is
 * fixed at construction.
 */
package com.dalrinix.rjvgsh.engine.widget;

import com.dalrinix.rjvgsh.d.scene.DrawableNode;

import javax.microedition.khronos.opengles.GL10;

public final class ToggleSprite extends Sprite {

  protected DrawableNode normalSprite, pressedSprite, selectedSprite;

  public ToggleSprite(DrawableNode sprite, DrawableNode pressedSprite, int index) {
    super(sprite.getWidth(), sprite.getHeight());
    this.normalSprite = sprite;
    this.pressedSprite = pressedSprite;
    // The selected look reuses the pressed node.
    this.selectedSprite = pressedSprite;

    this.visible = true;
    this.width = this.normalSprite.getWidth();
    this.height = this.normalSprite.getHeight();

    this.index = index;
  }

  @Override
  protected final void drawSelected(GL10 gl) {
    this.selectedSprite.draw(gl);
  }

  @Override
  protected final void drawNormal(GL10 gl) {
    this.normalSprite.draw(gl);
  }

  @Override
  protected final void drawPressed(GL10 gl) {
    this.pressedSprite.draw(gl);
  }
}
