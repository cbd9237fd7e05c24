/*
 * Keeps up to ten timestamped touch points in parallel arrays, where a zero time ends the filled
 * part. addPoint drops points more than 200 ms older than the new one, or the oldest point when
 * all slots are full, then appends the new point.
 */
package com.dalrinix.rjvgsh.engine.scroll;

public final class TouchHistory {
  final float[]         xs     = new float[10];
  final float[]         ys     = new float[10];
  final long[]          times  = new long[10];
  float                 velocityX;
  float                 velocityY;

  public static TouchHistory create() {
    final TouchHistory history = new TouchHistory();
    history.times[0] = 0;
    return history;
  }

  private TouchHistory() {
  }

  /**
   * Example: with times 100, 150, 400 then 0 and a new time of 500, both 100 and 150 fall before
   * 300, so excludeIndex is 1. The arrays shift left by two, and the point lands in slot 1 with a
   * zero written to slot 2.
   */
  final void addPoint(final float px, final float py, final long time) {
    final long[] t = times;
    int i = 0;
    int excludeIndex = -1;

    for (; i < 10; i++) {
      if (t[i] == 0) {
        break;
      }

      if (t[i] < time - 200) { // exclude old points
        excludeIndex = i;
      }
    }

    if (i == 10 && excludeIndex < 0) {
      excludeIndex = 0;
    }

    if (excludeIndex == i) {
      --excludeIndex;
    }

    // drop the excluded points by shifting the rest to the front
    final float[] x = xs;
    final float[] y = ys;
    if (excludeIndex >= 0) {
      final int s = excludeIndex + 1;
      final int l = 10 - excludeIndex - 1;
      System.arraycopy(x, s, x, 0, l);
      System.arraycopy(y, s, y, 0, l);
      System.arraycopy(t, s, t, 0, l);
      i -= excludeIndex + 1;
    }

    // add the new point
    x[i] = px;
    y[i] = py;
    t[i] = time;

    if (i + 1 < 10) {
      t[i + 1] = 0;
    }
  }
}
