/*
 * Holds the timing of an ease back from overscroll, which TouchScroller reads each frame. start
 * shortens the end time when from is below to, so an ease that starts partway through stays
 * continuous.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import android.util.FloatMath;

final class FlingTimer {

  public long endTime;
  public float duration;
  public float limit;
  public boolean finished;

  final TouchScroller owner;

  FlingTimer(TouchScroller owner) {
    this.owner = owner;
  }

  public final void start(float from, float to, long forMs) {
    float scaledMs;

    this.finished = false;

    this.duration = forMs;
    this.limit = to;
    if (from > to) {
      this.endTime = System.currentTimeMillis() + forMs;
    } else {
      // Scaled by sqrt(from/to): from 25, to 100 and 400 ms give 200 ms, where limit·(200/400)²
      // equals 25.
      scaledMs = forMs * FloatMath.sqrt(from / to);

      this.endTime = System.currentTimeMillis() +
          (long) FloatMath.floor(scaledMs);
    }
  }

}
