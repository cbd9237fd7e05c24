/*
 * Holds scroll settings read by TouchScroller and ScrollList. The fields default to fixed
 * overscroll distances, ease durations and deceleration, and left/top/right/bottom give the
 * rectangle used for item touches.
 */
package com.dalrinix.rjvgsh.engine.scroll;

public final class ScrollConfig {

  public boolean vertical;
  public float width, height;
  public float itemLength, itemCross, gap;
  public float top, left, bottom, right;
  public float paddingStart, paddingEnd;
  public float scaleRatio = 0.5f;
  public float overscrollStart = 50;
  public float overscrollEnd = 70;
  public long startDuration = 500;
  public long endDuration = 400;
  public float deceleration = 300;
  public float speedScale = 1;
  public float snapThreshold = 0;

  /**
   * Bounds are strict, so a point exactly on an edge counts as outside.
   */
  public final boolean isInside(float x, float y) {

    if (x > left && x < right && y > top && y < bottom) {
      return true;
    }
    return false;
  }
}
