/*
 * Copies the item sizes, view size and orientation from a ScrollConfig when built; dirty starts
 * false. Later changes to that config are not seen here.
 */
package com.dalrinix.rjvgsh.engine.scroll;

public final class ScrollState {

  protected boolean dirty;
  protected float height;
  protected float width;
  protected boolean vertical;
  protected float itemCross;
  protected float itemLength;

  public ScrollState(ScrollConfig config) {
    super();
    this.itemLength = config.itemLength;
    this.itemCross = config.itemCross;
    this.vertical = config.vertical;
    this.width = config.width;
    this.height = config.height;
    this.dirty = false;
  }
}
